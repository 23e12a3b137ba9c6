package in.zeta.apollo.workflow.di;

/**
 * The workflow part of the object graph, kept by the application.
 */
public interface WorkFlowManagerComponent {
}
