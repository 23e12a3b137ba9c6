package in.zeta.apollo.workflow;

/**
 * Module of the workflow part of the graph. WorkFlowManagerComponent serves nothing and injects
 * nothing, so the module holds no bindings.
 */
@dagger.Module
public class WorkFlowManagerModule {
}
