/*
 * Reports a templating error in two ways: it logs the error at debug level and records an
 * analytics event named after the template ID, with the template ID and the error message in a
 * Bundle.
 */
package in.zeta.android.zetletstore;

import android.os.Bundle;

import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import timber.log.Timber;

import javax.inject.Inject;

public class TemplateErrorReporter {

    private final ZetaAnalyticsManager zetaAnalyticsManager;

    @Inject
    public TemplateErrorReporter(ZetaAnalyticsManager zetaAnalyticsManager) {
        this.zetaAnalyticsManager = zetaAnalyticsManager;
    }

    public void reportTemplatingError(String templateId, Throwable error) {
        Timber.d(error, "Encountered templating error for templateID: " + templateId);

        Bundle bundle = new Bundle();
        bundle.putString("templateID", templateId);
        // A null error throws NullPointerException here, after logging, and no analytics event is
        // sent.
        bundle.putString("error", error.getMessage());
        zetaAnalyticsManager.logEvent(templateId, bundle);
    }
}
