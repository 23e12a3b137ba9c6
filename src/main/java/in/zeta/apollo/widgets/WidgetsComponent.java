package in.zeta.apollo.widgets;

import dagger.Subcomponent;

/**
 * The widgets part of the object graph, kept by the application.
 */
@Subcomponent
public interface WidgetsComponent {
}
