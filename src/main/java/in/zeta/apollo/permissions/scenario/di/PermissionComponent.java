package in.zeta.apollo.permissions.scenario.di;

import dagger.Subcomponent;

import in.zeta.apollo.permissions.scenario.PermissionManager;

/**
 * Gives code outside the injection graph the permission manager.
 */
@Subcomponent
public interface PermissionComponent {

    PermissionManager permissionManager();
}
