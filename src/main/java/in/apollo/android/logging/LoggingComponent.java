/*
 * Dagger subcomponent whose inject call fills the web view session logs viewer activity's injected
 * fields.
 */
package in.apollo.android.logging;

import dagger.Subcomponent;

import in.apollo.android.logging.ui.WebviewSessionLogsViewerActivity;

@Subcomponent
public interface LoggingComponent {
    void inject(WebviewSessionLogsViewerActivity target);
}
