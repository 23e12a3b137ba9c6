/*
 * Checked exception whose message names the missing scenario.
 */
package in.zeta.apollo.permissions.scenario.model;

public final class ScenarioNotFoundException extends Exception {

  public ScenarioNotFoundException(String scenarioName) {
    super("Scenario not found: " + scenarioName);
  }
}
