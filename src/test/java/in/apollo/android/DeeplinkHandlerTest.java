package in.apollo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import backend.Backend;
import com.google.gson.JsonParser;

import in.apollo.android.di.AppComponent;
import in.apollo.android.impl.UriParamAppender;
import in.apollo.android.n.ApolloSdkConfig;
import in.apollo.android.ui.activity.LogoutActivity;
import in.apollo.android.ui.webview.ApolloZappWebViewActivity;
import in.zeta.android.commons.kvstore.JsonKVStore;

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

    /**
     * Shared by both tests; it must be running before FrameworkGraph.build, which reads its
     * address.
     */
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
        // The placeholder becomes sdp, the scheme the SDK config supplies here, and the rest of
        // the link is kept unchanged.
        assertEquals("sdp://zapp?zappID=signupFlow&callbackUrl=sdp://signupFlowCallback", zapp.getDataString());

        Intent logout = handler.resolveIntentForUrl(context, "sdp://logout?logoutAllSessions=true");
        assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
        // The query value true arrives as a boolean extra; the default false makes a missing extra
        // fail the check.
        assertTrue(logout.getBooleanExtra("logoutAllSessions", false));

        assertNull(handler.resolveIntentForUrl(context, "sdp://noSuchScreen"));
        assertNull(handler.resolveIntentForUrl(context, "not a link"));
    }

    @Test
    public void appendedParamsCarryTheConfiguredCountryCode() throws Exception {
        AppComponent graph = FrameworkGraph.build();
        Context context = RuntimeEnvironment.getApplication();
        // The store key matches the projectId handed to the appender below, so the appender can
        // find this config.
        new JsonKVStore(context, "app_config_store").putJson("1", new JsonParser().parse(
                "{\"countryCode\": \"PH\", \"featureUrl\": \"https://features.example/\"}"));
        Uri uri = new UriParamAppender(context, graph.getAppStateStore(),
                FinderApplication.getInstance().getCoreComponent().getThemeConfigs(),
                graph.getGson().fromJson("{\"projectId\": \"1\"}", ApolloSdkConfig.class), graph.getGson())
                .appendParams(Uri.parse("sdp://zapp?zappID=cornerCafe"));
        assertEquals("PH", uri.getQueryParameter("countryCode"));
    }
}
