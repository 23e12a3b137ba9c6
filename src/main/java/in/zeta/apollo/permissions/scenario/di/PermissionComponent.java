package in.zeta.apollo.permissions.scenario.di;

import in.zeta.apollo.permissions.scenario.PermissionManager;

/**
 * Gives code outside the injection graph the permission manager.
 */
public interface PermissionComponent {

    PermissionManager permissionManager();
}
