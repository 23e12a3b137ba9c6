package in.zeta.apollo.workflow.di;

import dagger.Subcomponent;

/**
 * The workflow part of the object graph, kept by the application.
 */
@Subcomponent
public interface WorkFlowManagerComponent {
}
