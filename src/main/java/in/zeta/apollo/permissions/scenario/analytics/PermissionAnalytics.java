/*
 * Reports permission-scenario analytics events through the injected AnalyticsManager. Each public
 * track method starts from a bundle that holds the scenario name under "item_name", adds its own
 * fields, and logs an event whose name joins the "Perm" prefix with a suffix.
 */
package in.zeta.apollo.permissions.scenario.analytics;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.permissions.scenario.PermissionManager;

import javax.inject.Inject;

public final class PermissionAnalytics {

  /**
   * This prefix is joined with PROMPTED, ACTION or EMPTY to give event names such as
   * "PermPrompted" and "PermAction".
   */
  private static final String UNIVERSAL_PERMISSION_PREFIX = "Perm";
  private static final String PROMPTED = "Prompted";
  private static final String ACTION = "Action";
  private static final String EMPTY = "Empty";
  private static final String EVENT_PARAM_PERMISSION_NAME = "permission_name";
  public static final Companion Companion = new Companion(null);
  private final AnalyticsManager zetaAnalyticsManager;

  @Inject
  public PermissionAnalytics(AnalyticsManager zetaAnalyticsManager) {
    this.zetaAnalyticsManager = zetaAnalyticsManager;
  }

  public final void trackPrompted(String permission, String scenarioName) {
    Bundle bundle = createBundle(scenarioName);
    bundle.putString(EVENT_PARAM_PERMISSION_NAME, permission);
    zetaAnalyticsManager.logEvent(UNIVERSAL_PERMISSION_PREFIX + PROMPTED,
        bundle);
  }

  public final void trackAction(String permission, String scenarioName,
      PermissionManager.Callback.Result result) {
    Bundle bundle = createBundle(scenarioName);
    bundle.putString("permission_name", permission);
    // Logs the enum constant's name, so renaming a Result constant changes the logged value. A
    // null result throws NullPointerException here, before any event is logged.
    bundle.putString("action", result.name());
    zetaAnalyticsManager.logEvent(UNIVERSAL_PERMISSION_PREFIX + ACTION,
        bundle);
  }

  /**
   * Logs "PermEmpty" with only the scenario name and no permission field.
   */
  public final void trackEmpty(String scenarioName) {
    Bundle bundle = createBundle(scenarioName);
    zetaAnalyticsManager.logEvent(UNIVERSAL_PERMISSION_PREFIX + EMPTY,
        bundle);
  }

  private final Bundle createBundle(String scenarioName) {
    Bundle bundle = new Bundle();
    bundle.putString("item_name", scenarioName);
    return bundle;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
