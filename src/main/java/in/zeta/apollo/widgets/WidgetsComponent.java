package in.zeta.apollo.widgets;

/**
 * The widgets part of the object graph, kept by the application.
 */
public interface WidgetsComponent {
}
