/*
 * Sets server values on FirebaseRemoteConfig before each test and builds a RemoteConfigManager
 * with a listener collecting each delivered JsonObject. A fetch completes only once the main
 * looper is idled. The first test checks that values reach listeners as long, double, boolean or
 * string primitives and only for keys starting with app_, while other keys stay readable through
 * getStringValue. The second removes the active network and expects no delivery.
 */
package in.zeta.apollo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigManagerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<JsonObject> updates = new ArrayList<>();
    private RemoteConfigManager config;

    @Before
    public void serveConfig() {
        // All values are served as strings; the assertions below expect the manager to hand them
        // on as typed primitives.
        FirebaseRemoteConfig.getInstance().setServerValues(ImmutableMap.of("app_count", "3",
                "app_ratio", "4.5", "app_enabled", "true", "app_title", "Zeta", "other", "x"));
        config = new RemoteConfigManager(false, context);
        config.addListener(updates::add);
    }

    @Test
    public void fetchedValuesReachListenersTypedAndOnlyUnderTheAppPrefix() {
        config.fetchRemoteConfig();
        // Fetch callbacks run on the main looper, so idling it delivers the update before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first delivered update is checked.
        JsonObject values = updates.get(0);
        assertEquals(new JsonPrimitive(3L), values.get("app_count"));
        assertEquals(new JsonPrimitive(4.5), values.get("app_ratio"));
        assertEquals(new JsonPrimitive(true), values.get("app_enabled"));
        assertEquals(new JsonPrimitive("Zeta"), values.get("app_title"));
        // Keys the server does not send keep the app's XML defaults.
        assertEquals(new JsonPrimitive("BASIC"), values.get("app_root_check"));
        // Keys without the app_ prefix are left out of what listeners get, yet stay readable by
        // name.
        assertFalse(values.has("other"));
        assertEquals("x", config.getStringValue("other"));
    }

    @Test
    public void nothingIsFetchedWithoutANetwork() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        config.fetchRemoteConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.isEmpty());
    }
}
