package in.zeta.apollo.widgets;

import dagger.Subcomponent;

/**
 * The zapp web view part of the object graph, kept by the application.
 */
@Subcomponent
public interface ZappWebViewComponent {
}
