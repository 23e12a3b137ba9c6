/*
 * Builds and posts device notifications in two forms. showSimpleNotification() posts a plain text
 * notification that opens an activity. showNotification() builds a richer one from a
 * PushNotification, with title and text, timestamp, alert defaults and action buttons. Its
 * content, delete and action PendingIntents all broadcast to NotificationActionReceiver, so taps
 * and dismissals are reported. The icon and big picture are fetched through Glide on the main
 * thread and joined with Futures.successfulAsList. Only after both settle is the notification
 * posted and a "Displayed" action reported through NotificationReporter, which also formats the
 * analytics bundles used here.
 */
package in.zeta.apollo.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonObject;

import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.RandomUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.push.PushNotification;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class NotificationDisplayer {
  private final Context context;
  private final ZetaNotificationManager zetaNotificationManager;

  private final int notificationIconResId;
  private final int accentColorResId;
  private final NotificationReporter notificationReporter;
  private final int appName;
  /**
   * This field is assigned on each showNotification() call and read later by the image callback,
   * so it is null until that method has run.
   */
  private ZetaAnalyticsManager zetaAnalyticsManager;

  /**
   * Bound to the main looper so that Glide requests can be started there from any thread.
   */
  private final Handler uiHandler = new Handler(Looper.getMainLooper());

  /**
   * Accepts a list of resources to be used for displaying notifications.
   *
   * @param context Context
   * @param zetaNotificationManager Manager used to post and cancel notifications
   * @param notificationIconResId Resource identifier of the drawable to be used for notification icon.
   * @param accentColorResId Resource identifier of color value to be used for accent color
   * @param appName String resource identifier of the app name
   */
  public NotificationDisplayer(Context context, ZetaNotificationManager zetaNotificationManager,
                               int notificationIconResId, int accentColorResId, int appName) {
    this.context = context;
    this.zetaNotificationManager = zetaNotificationManager;
    this.notificationIconResId = notificationIconResId;
    this.accentColorResId = accentColorResId;
    this.appName = appName;
    notificationReporter = new NotificationReporter(context);
  }

  public void showSimpleNotification(String text, int number, Intent intent) {

    if (Strings.isNullOrEmpty(text))
      return;

    // A random request code gives each notification its own PendingIntent instead of reusing one
    // that matches an earlier intent.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, RandomUtils.nextInt(), intent, 0);

    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    // The title comes from the app name resource and the priority from number, for example 1 from
    // showWithIntent(). The same text fills both the collapsed and the expanded views.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "DEFAULT")
            .setSmallIcon(notificationIconResId)
            .setColor(context.getResources().getColor(accentColorResId))
            .setContentTitle(context.getString(appName))
            .setPriority(number)
            .setContentText(text)
            .setSound(soundUri)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true);

    // Ids are epoch seconds, so two simple notifications posted in the same second share an id and
    // the second replaces the first.
    zetaNotificationManager.notify(generateNotificationId(), notificationBuilder.build());
  }

  public void showNotification(String text, int number, String notificationAction,
                               Intent defaultIntent, PushNotification notificationData,
                               JsonObject pushAnalytics, String action) {
    // The manager is fetched from the service locator on every call and kept in the field for the
    // image callback.
    zetaAnalyticsManager = ((NotificationAppComponent) ServiceLocator.get()).getNotificationComponent().zetaAnalyticsManager();
    Bundle bundle = new Bundle();
    if (pushAnalytics != null) {
      addAnalyticsAttributes(pushAnalytics, bundle);
      // event_name, copied from the analytics click data, is removed so that only the attributes
      // go with the received event.
      bundle.remove("event_name");
      zetaAnalyticsManager.logEvent("Name_Announce_Push_Received", bundle);
    }

    if (notificationData == null) {
      // Without push data the call falls back to the simple path, where analyticsId, action
      // buttons and images do not apply.
      showSimpleNotification(text, number, defaultIntent);
    } else {
      int communicationId;

      if (TextUtils.isEmpty(notificationData.communicationId)) {
        communicationId = generateNotificationId();
      } else {
        // Using the hash of communicationId as the id means a later push with the same
        // communicationId replaces the earlier notification. An empty communicationId gets a
        // time-based id instead.
        communicationId = notificationData.communicationId.hashCode();
      }

      final String analyticsId = notificationData.instrumentationId;
      final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "DEFAULT");

      builder.setSmallIcon(notificationIconResId);
      builder.setColor(ContextCompat.getColor(context, accentColorResId));

      // With no title, the text becomes the title and no content text is set. With a title, the
      // text also gets an expanded style, which a loaded big picture later replaces.
      if (TextUtils.isEmpty(notificationData.title)) {
        builder.setContentTitle(notificationData.text);
      } else {
        builder.setContentTitle(notificationData.title);
        if (!TextUtils.isEmpty(notificationData.text)) {
          builder.setContentText(notificationData.text);
          builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationData.text));
        }
      }

      if (notificationData.time != 0) {
        // time is in seconds, so 1,500 becomes 1,500,000 ms; 0 leaves the builder's default time.
        builder.setWhen(TimeUnit.SECONDS.toMillis(notificationData.time));
      }

      Intent viewIntent = null;

      // A push URL takes precedence over defaultIntent; with neither, no content intent is set.
      if (!TextUtils.isEmpty(notificationData.url)) {
        String resolvedUrl = resolveUrl(notificationData.url, action);
        viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(resolvedUrl));
      }

      if (viewIntent == null && defaultIntent != null) {
        viewIntent = defaultIntent;
      }

      if (viewIntent != null) {
        Intent intent = NotificationActionReceiver.buildActionIntent(context, viewIntent, communicationId, analyticsId, "ContentClicked", pushAnalytics);
        // The content, delete and action intents all use communicationId as the request code.
        // Their different data, such as the resolved URL, "Dismissed" or the action URL, keeps
        // their PendingIntents from matching one another, because extras are not compared.
        intent.setData(!TextUtils.isEmpty(notificationData.url) ? Uri.parse(resolveUrl(notificationData.url, action)) : Uri.parse(Strings.nullToEmpty(notificationAction)));
        // FLAG_ONE_SHOT lets the content and delete PendingIntents fire only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, communicationId, intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
      }

      Intent dismissIntent = NotificationActionReceiver.buildActionIntent(context, null, communicationId, analyticsId, "Dismissed", pushAnalytics);
      // The dismiss broadcast carries no target intent, so the receiver only cancels the
      // notification and reports the dismissal.
      dismissIntent.setData(Uri.parse("Dismissed"));
      builder.setDeleteIntent(PendingIntent.getBroadcast(context, communicationId, dismissIntent, PendingIntent.FLAG_ONE_SHOT));

      builder.setPriority(notificationData.priority);
      builder.setShowWhen(true);

      if (notificationData.actions != null) {
        // Each action becomes a button with no icon that opens its URL through the receiver and
        // reports "ActionClicked".
        for (PushNotification.PushAction pushAction : notificationData.actions) {
          Uri pushActionUri = Uri.parse(pushAction.url);
          Intent pushActionIntent = new Intent(Intent.ACTION_VIEW, pushActionUri);
          Intent pendingIntent = NotificationActionReceiver.buildActionIntent(context, pushActionIntent, communicationId, analyticsId, "ActionClicked", pushAnalytics);
          pendingIntent.setData(pushActionUri);
          PendingIntent p = PendingIntent.getBroadcast(context, communicationId, pendingIntent, 0);
          builder.addAction(0, pushAction.title, p);
        }
      }

      if (notificationData.alert != null) {
        // Each enabled alert flag is ORed in. For example, sound and light give DEFAULT_SOUND |
        // DEFAULT_LIGHTS, and all three false sets no defaults. A missing alert leaves the
        // builder's defaults untouched.
        int alertProperties = 0;
        if (notificationData.alert.sound) {
          alertProperties |= Notification.DEFAULT_SOUND;
        }
        if (notificationData.alert.vibrate) {
          alertProperties |= Notification.DEFAULT_VIBRATE;
        }
        if (notificationData.alert.light) {
          alertProperties |= Notification.DEFAULT_LIGHTS;
        }

        builder.setDefaults(alertProperties);
      }

      final int finalCommunicationId = communicationId;
      // successfulAsList keeps argument order, so index 0 is the icon and index 1 the big picture.
      // An empty URL yields null at once, and a failed load becomes null in its slot instead of
      // failing the list, so the notification is still posted without that image.
      ListenableFuture<List<Bitmap>> imagesFuture =
              Futures.successfulAsList(loadImage(notificationData.iconUrl), loadImage(notificationData.bigPictureUrl));

      Futures.addCallback(imagesFuture, new FutureCallback<List<Bitmap>>() {
        @Override
        public void onSuccess(List<Bitmap> result) {
          Bitmap icon = result.get(0);
          Bitmap bigPictureImage = result.get(1);

          if (icon != null) {
            builder.setLargeIcon(icon);
          }

          if (bigPictureImage != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bigPictureImage);
            builder.setStyle(bigPictureStyle);
          }

          displayNotification(builder, finalCommunicationId, analyticsId, pushAnalytics);
        }

        @Override
        public void onFailure(Throwable t) {
          // This path logs the image time-expiry analytics event and a warning; it posts no
          // notification.
          Bundle bundle = new Bundle();
          if (pushAnalytics != null) {
            addAnalyticsAttributes(pushAnalytics, bundle);
            bundle.remove("event_name");
            zetaAnalyticsManager.logEvent("Name_Announce_Push_ImgTimeExpire", bundle);
          }

          Timber.w(t, "Failed fetching images. iconUrl: %s, bigPictureUrl: %s", notificationData.iconUrl,
                  notificationData.bigPictureUrl);
        }
      });
    }
  }

  private String resolveUrl(String notificationUrl, String action) {
    if (!notificationUrl.startsWith("http") && !notificationUrl.startsWith("https") && notificationUrl.contains("://")) {
      String[] baseUrl = action.split("://");
      notificationUrl = baseUrl[0] + notificationUrl.substring(notificationUrl.indexOf("://"));
    }
    return notificationUrl;
  }


  public void addAnalyticsAttributes(JsonObject pushAnalytics, Bundle bundle) {
    notificationReporter.putEventAttributes(pushAnalytics, bundle);
  }

  private ListenableFuture<Bitmap> loadImage(final String imageUrl) {
    // No URL means no image; the immediate null still fills its slot in successfulAsList.
    if (TextUtils.isEmpty(imageUrl)) {
      return Futures.immediateFuture((Bitmap) null);
    }

    // The Glide request is started on the main thread; the result is delivered through the target's future.
    final FutureImageTarget<Bitmap> target = new FutureImageTarget<>();


    // Glide's into() has to run on the main thread, so the request is posted there and the
    // still-pending future is returned straight away.
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        Glide.with(NotificationDisplayer.this.context)
             .load(imageUrl)
             .asBitmap()
             .into(target);
      }
    });

    return target.getFuture();
  }

  private void displayNotification(NotificationCompat.Builder builder, int communicationId,
      String analyticsId, JsonObject pushAnalytics) {
    Notification notification = builder.build();
    // The notification is posted only after both images have settled, and the report that follows
    // carries no URL.
    zetaNotificationManager.notify(communicationId, notification);
    notificationReporter.reportAction(analyticsId, "Displayed", null,
            pushAnalytics == null ? null : pushAnalytics.toString());
  }

  public void showWithIntent(String text, Intent intent) {
    // Priority 1 equals NotificationCompat.PRIORITY_HIGH.
    showSimpleNotification(text, 1, intent);
  }

  private int generateNotificationId() {
    // Taking epoch seconds modulo Integer.MAX_VALUE keeps the id in int range: 5,000,000,000 s
    // gives 5,000,000,000 − 4,294,967,294 = 705,032,706.
    return (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
  }

  private static class FutureImageTarget<T> extends SimpleTarget<T> {
    private SettableFuture<T> settableFuture = SettableFuture.create();

    @Override
    public void onResourceReady(T resource, GlideAnimation<? super T> glideAnimation) {
      settableFuture.set(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
      // Guava's setException rejects null, so a new exception is created when Glide passes none.
      if (e == null) {
        e = new Exception("onLoadFailed while loading image for notification");
      }

      settableFuture.setException(e);
    }

    public ListenableFuture<T> getFuture() {
      return settableFuture;
    }
  }

}
