package in.zeta.apollo.widgets;

/**
 * The zapp web view part of the object graph, kept by the application.
 */
public interface ZappWebViewComponent {
}
