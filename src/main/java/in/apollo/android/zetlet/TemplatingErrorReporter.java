/*
 * Reports a templating failure twice: as a debug log that carries the throwable, and as an
 * analytics event named after the template id, whose bundle holds the id and the error message.
 */
package in.apollo.android.zetlet;

import android.os.Bundle;

import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Inject;

import timber.log.Timber;

public class TemplatingErrorReporter {
    private final ZetaAnalyticsManager zetaAnalyticsManager;

    @Inject
    public TemplatingErrorReporter(ZetaAnalyticsManager zetaAnalyticsManager) {
        this.zetaAnalyticsManager = zetaAnalyticsManager;
    }

    public void reportTemplatingError(String id, Throwable t) {
        Timber.d(t, "Encountered templating error for templateID: " + id);
        Bundle bundle = new Bundle();
        bundle.putString("templateID", id);
        bundle.putString("error", t.getMessage());
        // The event name is the template id itself, not a fixed error name.
        zetaAnalyticsManager.logEvent(id, bundle);
    }
}
