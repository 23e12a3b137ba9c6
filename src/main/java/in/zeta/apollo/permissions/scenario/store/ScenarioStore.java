/*
 * Records which permission scenarios have been shown, keeping one boolean per scenario name in a
 * key-value store named "permission_scenario_store". shouldShowScenario returns the negation of
 * the stored flag, and markScenarioShown sets that flag to true, so once a name is marked it
 * reports as not to be shown.
 */
package in.zeta.apollo.permissions.scenario.store;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.android.commons.kvstore.KVStore;

import javax.inject.Inject;

public final class ScenarioStore {
  private static final String STORE_NAME = "permission_scenario_store";
  public static final Companion Companion = new Companion(null);
  private final KVStore scenarioStore;

  @Inject
  public ScenarioStore(Context context) {
    this.scenarioStore = new BasicKVStore(context, STORE_NAME);
  }

  public final boolean shouldShowScenario(String scenarioName) {
    return !scenarioStore.getBoolean(scenarioName);
  }

  public final void markScenarioShown(String scenarioName) {
    scenarioStore.putBoolean(scenarioName, true);
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
