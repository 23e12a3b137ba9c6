/*
 * Feeds pushes to PushMessagingService as Firebase RemoteMessages built from a data bundle, then
 * checks the notifications the system notification manager holds, what a tap starts, and the token
 * registration a refresh sends to the backend. Each test acts as the ANA user under the SignedIn
 * rule and polls with SignedIn.waitFor for effects that do not show at once. Firebase's instance
 * id is replaced by a shadow with a fixed token, and resources resolve for English in the
 * Philippines.
 */
package in.apollo.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import in.zeta.android.SignedIn;
import in.zeta.android.StartProgramTest;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;

import sun.misc.Unsafe;

/**
 * Pushes as Firebase delivers them to the app's messaging service, their notifications and taps,
 * and the push token Firebase hands out on a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {StartProgramTest.ShadowRootBeer.class, PushJobsTest.ShadowFirebaseInstanceId.class}, qualifiers = "en-rPH")
public class PushJobsTest {
    @Rule public final SignedIn backend = new SignedIn();

    // Notification JSON shared by the tests: title and text are what is shown, url is the link a
    // tap opens, and one test swaps that url for a path.
    private static final String NOTIFICATION = "{\"title\":\"Meal allowance\",\"text\":\"PHP 3000.00 was credited\","
            + "\"url\":\"sdp://inbox?communicationID=c-1\",\"communicationId\":\"c-1\"}";

    @Test
    public void aPushShowsItsNotificationAndItsTapOpensItsLink() throws Exception {
        backend.as(SignedIn.ANA);
        NotificationManager notifications = notifications();

        deliver("push-1", null, null);
        SignedIn.waitFor(() -> notifications.getActiveNotifications().length == 1);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Meal allowance", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("PHP 3000.00 was credited", shown.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent acts as the tap; idling the main looper lets the started
        // activity be recorded.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sdp://inbox?communicationID=c-1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The tap also clears the notification.
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    /** A payload no listener takes is still shown, once per push id; past its expiry it is dropped. */
    @Test
    public void anExpiredPushIsDropped() throws Exception {
        backend.as(SignedIn.ANA);
        NotificationManager notifications = notifications();
        String payloads = "{\"Announcement\":{\"id\":\"a-1\"}}";

        // push-2 carries an expiry attribute; push-3 is delivered twice under the same id.
        deliver("push-2", payloads, "{\"expiry\":\"1000\"}");
        deliver("push-3", payloads, null);
        deliver("push-3", payloads, null);
        SignedIn.waitFor(() -> notifications.getActiveNotifications().length > 0);
        // The fixed wait gives a late expired or duplicate notification time to appear before
        // counting; a count of one means push-3 showed once and push-2 not at all.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.getActiveNotifications().length);
    }

    @Test
    public void aRefreshedTokenIsRegisteredWithTheBackend() throws Exception {
        backend.as(SignedIn.ANA);

        // Built through Robolectric so the service's create step runs before onTokenRefresh is
        // called directly.
        Robolectric.buildService(PushInstanceListenerService.class).create().get().onTokenRefresh();

        SignedIn.waitFor(() -> !backend.backend().records("pushTokens").isEmpty());
        // The token is the one the shadow's getToken returns.
        assertEquals("fcm-token-ana", backend.backend().records("pushTokens").get(0)
                .getAsJsonObject("registration").get("pushToken").getAsString());
    }

    /** A link with no scheme, such as a path, is kept as it is and the push is shown. */
    @Test
    public void aPushWhoseLinkIsAPathIsShown() throws Exception {
        backend.as(SignedIn.ANA);
        NotificationManager notifications = notifications();

        // Only the url changes, so the wait checks that a link without a scheme still yields a
        // notification.
        deliver("push-4", null, null, NOTIFICATION.replace("sdp://inbox?communicationID=c-1", "inbox/c-1"));
        SignedIn.waitFor(() -> notifications.getActiveNotifications().length == 1);
    }

    private static void deliver(String pushId, String payloads, String attributes) {
        deliver(pushId, payloads, attributes, NOTIFICATION);
    }

    private static void deliver(String pushId, String payloads, String attributes, String notification) {
        Bundle data = new Bundle();
        data.putString("pushID", pushId);
        data.putString("body", "Your meal allowance arrived");
        data.putString("notification", notification);
        // Null payloads and attributes are put as null values, as the plain pushes have them.
        data.putString("payloads", payloads);
        data.putString("attributes", attributes);
        // A new service instance handles every delivery.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The device's Firebase instance id, with the token the test feeds. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowFirebaseInstanceId {
        /**
         * Stands in for FirebaseInstanceId.getInstance: Unsafe.allocateInstance creates the object
         * without running any constructor, and Robolectric's shadow field on it is set by
         * reflection so calls such as getToken reach a new ShadowFirebaseInstanceId.
         */
        @Implementation
        protected static FirebaseInstanceId getInstance() throws Exception {
            // Built without its Firebase app: only the token is asked for.
            Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            FirebaseInstanceId instanceId = (FirebaseInstanceId) ((Unsafe) unsafe.get(null)).allocateInstance(FirebaseInstanceId.class);
            Field shadow = FirebaseInstanceId.class.getDeclaredField("__robo_data__");
            shadow.setAccessible(true);
            shadow.set(instanceId, new ShadowFirebaseInstanceId());
            return instanceId;
        }

        @Implementation
        protected String getToken() {
            // The fixed token the refresh test expects to find in the backend's pushTokens record.
            return "fcm-token-ana";
        }
    }
}
