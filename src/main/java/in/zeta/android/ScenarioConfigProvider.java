/*
 * Adapts AppConfigManager to the ScenarioConfigSource interface, returning its permission
 * scenarios and permission groups straight from the manager on every call, with no caching here.
 */
package in.zeta.android;

import in.apollo.android.config.AppConfigManager;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.config.ScenarioConfigSource;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public final class ScenarioConfigProvider implements
    ScenarioConfigSource {

  private final AppConfigManager appConfigService;

  @Inject
  public ScenarioConfigProvider(AppConfigManager appConfigService) {
    this.appConfigService = appConfigService;
  }

  @Override
  public Map<String, PermissionScenario> getScenarios() {
    return appConfigService.getPermissionScenarios();
  }

  @Override
  public ArrayList<String> getPermissionGroups() {
    return appConfigService.getPermissionGroups();
  }
}
