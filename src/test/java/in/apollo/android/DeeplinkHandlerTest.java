package in.apollo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import backend.Backend;

import in.apollo.android.ui.activity.LogoutActivity;
import in.apollo.android.ui.webview.ApolloZappWebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Deep links resolved by the framework's DeeplinkHandler from the graph, with no parent app
 * handler set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeeplinkHandlerTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void resolvesLinksToTheIntentsOfTheirScreens() throws Exception {
        DeeplinkHandler handler = FrameworkGraph.build().getAppWrapper();
        Context context = RuntimeEnvironment.getApplication();

        // The placeholder scheme takes the app's scheme from the SDK config.
        Intent zapp = handler.resolveIntentForUrl(context,
                "${ZETA_SCHEME}://zapp?zappID=signupFlow&callbackUrl=sdp://signupFlowCallback");
        assertEquals(ApolloZappWebViewActivity.class.getName(), zapp.getComponent().getClassName());
        assertEquals("sdp://zapp?zappID=signupFlow&callbackUrl=sdp://signupFlowCallback", zapp.getDataString());

        Intent logout = handler.resolveIntentForUrl(context, "sdp://logout?logoutAllSessions=true");
        assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("logoutAllSessions", false));

        assertNull(handler.resolveIntentForUrl(context, "sdp://noSuchScreen"));
        assertNull(handler.resolveIntentForUrl(context, "not a link"));
    }
}
