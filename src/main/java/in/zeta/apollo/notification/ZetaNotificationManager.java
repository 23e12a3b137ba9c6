/*
 * Wraps the system NotificationManager. notify() makes sure the default channel exists on Android
 * O and later before posting, and cancel() removes a posted notification by the same id.
 */
package in.zeta.apollo.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Posts and cancels the app's notifications. Every notification goes to the "DEFAULT" channel,
 * which is created on first use on Android O and later.
 */
public class ZetaNotificationManager {
  private static final String DEFAULT_CHANNEL_ID = "DEFAULT";

  private final Context context;
  private final NotificationManager notificationManager;

  public ZetaNotificationManager(Context context) {
    this.context = context;
    this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * The channel lookup runs on every call, but the channel is created only while it is missing,
   * named after the app's label, with default importance. For example, notify(7, a) then notify(7,
   * b) on Android O creates the channel once, and b replaces a because both use id 7.
   */
  public void notify(int id, Notification notification) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
      CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
      notificationManager.createNotificationChannel(
          new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
    }
    notificationManager.notify(id, notification);
  }

  /**
   * Removes the notification posted with this id; the channel is left in place.
   */
  public void cancel(int id) {
    notificationManager.cancel(id);
  }
}
