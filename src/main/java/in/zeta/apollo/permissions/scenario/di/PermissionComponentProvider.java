package in.zeta.apollo.permissions.scenario.di;

/**
 * Implemented by the application object registered with ServiceLocator.
 */
public interface PermissionComponentProvider {

    PermissionComponent getPermissionComponent();
}
