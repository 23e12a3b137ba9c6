/*
 * Supplies the dependency graph with a single PermissionManager, built from the application
 * context and the scenario source, scenario store and analytics bound elsewhere in the graph.
 */
package in.zeta.apollo.permissions;

import android.content.Context;

import dagger.Provides;

import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.analytics.PermissionAnalytics;
import in.zeta.apollo.permissions.scenario.config.ScenarioConfigSource;
import in.zeta.apollo.permissions.scenario.store.ScenarioStore;

import javax.inject.Singleton;

/**
 * The permission manager; the scenario source comes from the app.
 */
@dagger.Module
public class PermissionsModule {

    /**
     * The singleton scope matters because the manager's constructor registers activity lifecycle
     * callbacks on the application, so every extra instance would register another set.
     */
    @Provides
    @Singleton
    public PermissionManager providePermissionManager(Context context, ScenarioConfigSource scenarioConfigSource,
                                                      ScenarioStore scenarioStore,
                                                      PermissionAnalytics permissionAnalytics) {
        return new PermissionManager(context, scenarioConfigSource, scenarioStore, permissionAnalytics);
    }
}
