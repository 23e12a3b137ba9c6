/*
 * Drives the application's network state receiver with two connectivity broadcasts and records, in
 * order, which listener callbacks run. It runs under the SignedIn rule with the ShadowRootBeer
 * shadow installed.
 */
package in.apollo.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import in.zeta.android.SignedIn;
import in.zeta.android.StartProgramTest;
import in.zeta.android.commons.network.NetworkStateReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class)
public class NetworkStateTest {
    @Rule public final SignedIn backend = new SignedIn();

    /**
     * The app's receiver hears connectivity broadcasts: a listener gets nothing until one settles
     * a state, then disconnected on a no-connectivity broadcast and connected once a network is up.
     */
    @Test
    public void connectivityBroadcastsReachTheAppsListeners() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        List<String> heard = new ArrayList<>();
        ApolloApplication.getInstance().networkStateReceiver.addListener(new NetworkStateReceiver.Listener() {
            @Override public void onConnected() {
                heard.add("connected");
            }

            @Override public void onDisconnected() {
                heard.add("disconnected");
            }
        });
        // Kept so the same network can be put back before the second broadcast.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();

        // Clearing the active network makes the manager's state agree with the no-connectivity
        // extra sent next.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // Broadcasts are delivered on the main looper, so idling it handles the first one while no
        // network is active.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly these two entries in this order: registering the listener produced nothing, and
        // each broadcast produced one callback.
        assertEquals(Arrays.asList("disconnected", "connected"), heard);
    }
}
