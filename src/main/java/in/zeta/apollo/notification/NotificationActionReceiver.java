/*
 * Handles taps and dismissals of posted notifications. buildActionIntent() packs the notification
 * id, analytics id, target intent, action label and analytics JSON into an explicit broadcast to
 * this receiver. onReceive() unpacks them, cancels the notification, starts the target activity if
 * one was given, and reports the action through NotificationReporter.
 */
package in.zeta.apollo.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import in.zeta.android.commons.di.ServiceLocator;

public class NotificationActionReceiver extends BroadcastReceiver {
  private static final String ARG_NOTIFICATION_ID = "notification_id";
  private static final String ARG_ANALYTICS_ID = "analytics_id";
  private static final String ARG_ACTION_INTENT = "notification_intent";
  private static final String ARG_ACTION = "action";
  private static final String ITEM_NAME = "analytics";

  @Override
  public void onReceive(Context context, Intent intent) {
    ZetaNotificationManager notificationManager = ((NotificationAppComponent) ServiceLocator.get()).getNotificationComponent().zetaNotificationManager();
    // A missing id falls back to -1, which is still passed to cancel.
    int id = intent.getIntExtra(ARG_NOTIFICATION_ID, -1);
    notificationManager.cancel(id);
    Intent actionIntent = intent.getParcelableExtra(ARG_ACTION_INTENT);
    if (actionIntent != null) {
      // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK; setFlags
      // replaces any flags the target intent already had.
      actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(actionIntent);
    }

    String analyticsId = intent.getStringExtra(ARG_ANALYTICS_ID);
    String action = intent.getStringExtra(ARG_ACTION);
    // The reported URL is the target intent's data, or null for dismissals, which carry no target
    // intent.
    String url = (actionIntent != null && actionIntent.getData() != null) ? actionIntent.getData().toString() : null;
    String pushAnalytics = intent.getStringExtra(ITEM_NAME);
    new NotificationReporter(context).reportAction(analyticsId, action, url, pushAnalytics);
  }

  public static Intent buildActionIntent(Context context, Intent actionIntent, int notificationId,
                                         String analyticsId, String action, JsonObject pushAnalytics) {
    Intent intent = new Intent(context, NotificationActionReceiver.class);
    intent.putExtra(ARG_NOTIFICATION_ID, notificationId);
    intent.putExtra(ARG_ANALYTICS_ID, analyticsId);
    intent.putExtra(ARG_ACTION_INTENT, actionIntent);
    intent.putExtra(ARG_ACTION, action);
    // The JSON is stored in its string form and parsed back by NotificationReporter; null stays
    // null.
    intent.putExtra(ITEM_NAME, pushAnalytics != null ? pushAnalytics.toString() : null);
    return intent;
  }
}
