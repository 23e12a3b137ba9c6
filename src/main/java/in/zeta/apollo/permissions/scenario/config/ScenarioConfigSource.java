package in.zeta.apollo.permissions.scenario.config;

import in.zeta.apollo.permissions.scenario.model.PermissionScenario;

import java.util.ArrayList;
import java.util.Map;

/**
 * Where the permission scenarios come from, keyed by scenario name.
 */
public interface ScenarioConfigSource {

    Map<String, PermissionScenario> getScenarios();

    ArrayList<String> getPermissionGroups();
}
