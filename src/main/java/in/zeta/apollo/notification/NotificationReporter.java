/*
 * Turns notification actions into analytics events. reportAction() fetches the analytics manager
 * from the service locator on first use and passes the action to reportEvent(). reportEvent()
 * parses the analytics JSON string and logs one event for "Dismissed", one for "Displayed", and
 * one shared event for either click action. putEventAttributes() copies the click event's name and
 * attributes into a Bundle, and NotificationDisplayer uses it as well.
 */
package in.zeta.apollo.notification;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

class NotificationReporter {

  private Context context;
  private ZetaAnalyticsManager zetaAnalyticsManager;

  NotificationReporter(Context context) {
    this.context = context;
  }

  void reportAction(String analyticsId, String action, String url, String pushAnalytics) {
    if (zetaAnalyticsManager == null) {
      zetaAnalyticsManager = ((NotificationAppComponent) ServiceLocator.get()).getNotificationComponent().zetaAnalyticsManager();
    }
    if (StringUtils.isBlank(analyticsId)) {
      reportEvent(pushAnalytics, action);
    } else {
      reportEvent(pushAnalytics, action);
    }
  }

  /**
   * Nothing is logged when the analytics string is null or the action is any other value. This
   * method expects the manager to have been set by reportAction(). A null action throws once
   * analytics are present.
   */
  void reportEvent(String pushAnalytics, String action) {
    JsonObject pushAnalyticsJson = null;

    if (pushAnalytics != null) {
      pushAnalyticsJson = new Gson().fromJson(pushAnalytics, JsonObject.class);

      Bundle bundle = new Bundle();
      putEventAttributes(pushAnalyticsJson, bundle);

      if (action.equals("Dismissed")) {
        bundle.remove("event_name");
        zetaAnalyticsManager.logEvent("Name_Announce_Push_Dismissed", bundle);
      }
      // Click events keep event_name in the bundle, unlike dismissed and displayed events.
      if (action.equals("ActionClicked") || action.equals("ContentClicked")) {
        zetaAnalyticsManager.logEvent("Name_Announce_Push_Clicked", bundle);
      }
      if (action.equals("Displayed")) {
        bundle.remove("event_name");
        zetaAnalyticsManager.logEvent("Name_Announce_Push_Displayed", bundle);
      }
    }

  }

  void putEventAttributes(JsonObject pushAnalyticsJson, Bundle bundle) {
    if (pushAnalyticsJson != null) {
      Gson gson = new Gson();
      try {
        // Expects {"click": {"eventName": ..., "eventAttributes": {...}}}. A missing key, a wrong
        // type or a null attribute value throws into the catch, leaving in the bundle whatever was
        // already put there.
        JsonObject clickJson = pushAnalyticsJson.get("click").getAsJsonObject();
        JsonObject eventAttributes = clickJson.get("eventAttributes").getAsJsonObject();

        bundle.putString("event_name", clickJson.get("eventName").getAsString());

        // Gson reads numbers in this map as doubles, so an attribute value of 2 is stored as the
        // string "2.0".
        for (Map.Entry<?, ?> field : ((Map<?, ?>) gson.fromJson(eventAttributes, new HashMap<String, Object>().getClass())).entrySet()) {
          bundle.putString((String) field.getKey(), field.getValue().toString());
        }
      } catch (Exception e) {
        Timber.e(e.toString());
      }
    }
  }
}
