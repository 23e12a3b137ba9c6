/*
 * Robolectric tests that drive the signed-in app through its deep-link router into zapp web views,
 * in-app web pages, the plain web view for external urls and the standalone fragment host. Each
 * test asserts the loaded urls, the bridge scripts, and the answers to template API calls. Setup
 * installs a remote-config link mapping, fixes the device id and signs in as ANA, keeping the
 * resulting component in app, and teardown empties the remote config again. open turns an url into
 * an intent, builds the activity the intent names and drains the main looper. waitForZapps,
 * waitForZapp and loadedUrl poll with SignedIn.waitFor until asynchronous sync or page loads
 * finish.
 */
package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.common.io.CharStreams;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sodexo.philippines.R;
import com.sun.net.httpserver.HttpServer;

import in.apollo.android.ApiCallManager;
import in.apollo.android.ApolloApplication;
import in.apollo.android.AuthPreferenceStore;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.GenericWebViewActivity;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.model.Api;
import in.apollo.android.zetlet.model.ApiResponse;
import in.apollo.android.webview.NativeInterface;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.ui.fragments.ShopHooksTemplateFragment;
import in.zeta.android.ui.fragments.ZappWebViewFragment;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Mini-apps and web pages (area 8): a zapp opened from its deep link, the in-app web page with its
 * bridge, an external url, and the standalone fragment host.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class ZappsWebJobsTest {
    /**
     * JUnit rule that provides the test backend; its as(...) returns the app component signed in
     * as a seeded user, and every lookup below goes through that component or ApolloApplication.
     */
    @Rule public final SignedIn backend = new SignedIn();

    private Context context;
    private ZetaComponent app;

    @Before
    public void signIn() throws Exception {
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.singletonMap("app_deeplink_transformer",
                "{\"sdp://payHome?source=banner\": \"sdp://zapp?zappID=cornerCafe\"}"));
        context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID gives the code under test a known device identifier instead of the
        // emulated default.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7f3a");
        app = backend.as(SignedIn.ANA);
    }

    /** The zapp's launch url with the link's parameters; its page gets the bridge and the plugin modules. */
    @Test
    public void aZappLinkOpensTheZappWithItsBridge() throws Exception {
        // The zapp must already be synced, otherwise the screen closes with a toast, as
        // aZappThatIsNotSyncedClosesWithAMessage shows.
        waitForZapps();
        // With paramsType=query the link's extra parameters go onto the launch url: table=4
        // appears as ?table=4 on the corner-cafe page, while zappID and paramsType do not.
        Activity zapp = open("sdp://zapp?zappID=cornerCafe&paramsType=query&table=4");
        WebView page = ((ZetaWebViewLayout) zapp.findViewById(R.id.zeta_web_view_layout)).getZetaWebView();
        // The page load happens after setup returns, so this polls until the shadow records a url
        // instead of asserting at once.
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://zapps.example/corner-cafe?table=4", shadowOf(page).getLastLoadedUrl());
        assertEquals("Corner Cafe", zapp.getTitle().toString());
        // Asking the web view client directly for the bridge url returns the script as a resource,
        // and the checks confirm that it installs window.zetaBridge, registers the Wallet service
        // and fires zetaready.
        WebResourceResponse bridge = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "zeta://zapp/bridge.js");
        String scripts = CharStreams.toString(new InputStreamReader(bridge.getData(), "UTF-8"));
        assertTrue(scripts.contains("window.zetaBridge = bridge;"));
        assertTrue(scripts.contains("zetaBridge.service(\"Wallet\""));
        assertTrue(scripts.contains("new Event(\"zetaready\")"));
    }

    @After
    public void clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.emptyMap());
    }

    /** A link the remote config's deep-link transformer names is rewritten, its other parameters kept. */
    @Test
    public void aDeepLinkIsRewrittenByTheRemoteConfig() throws Exception {
        // Polls rather than checking once, so the test tolerates the transformer taking effect
        // some time after sign-in; until then the link resolves to another screen.
        SignedIn.waitFor(() -> AppZappWebViewActivity.class.getName().equals(app.getDeepLinkRouter()
                .buildIntentForUrl(context, "sdp://payHome?source=banner&table=4").getComponent().getClassName()));
        Uri zapp = app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://payHome?source=banner&table=4")
                .getParcelableExtra("ARG_ZAPP_URI");
        System.out.println("rewritten: " + zapp);
        assertEquals("cornerCafe", zapp.getQueryParameter("zappID"));
        assertEquals("4", zapp.getQueryParameter("table"));
    }

    /** A template's API call goes through the app's executor to the door; an unknown channel is refused. */
    @Test
    public void aTemplatesApiCallIsAnsweredThroughTheDoor() throws Exception {
        // The executor comes from getAnalyticsTracker; execute returns something that SignedIn.get
        // blocks on until the response arrives.
        ApiCallManager calls = ApolloApplication.getInstance().getAppComponent().getAnalyticsTracker();
        // A DOOR call to getProfile for the seeded user; the seeded profile's name.firstName is
        // expected to come back as Ana.
        ApiResponse profile = SignedIn.get(calls.execute(new Gson().fromJson("{\"channel\": \"DOOR\", "
                + "\"endPoint\": \"userservice.example\", \"version\": \"0.1\", \"method\": \"getProfile\", "
                + "\"payload\": {\"userJID\": \"100001@zeta.in\"}, \"requiresAuth\": true}", Api.class)));
        assertEquals("SUCCESS", profile.getStatus());
        assertEquals("Ana", profile.getData().getAsJsonObject().getAsJsonObject("name").get("firstName").getAsString());
        // An unknown channel with no other fields yields a FAILURE response rather than an
        // exception.
        ApiResponse refused = SignedIn.get(calls.execute(new Gson().fromJson("{\"channel\": \"SMTP\"}", Api.class)));
        assertEquals("FAILURE", refused.getStatus());
    }

    /** A template's PUT call reaches the service as a PUT, with its payload as the JSON body. */
    @Test
    public void aTemplatesPutCallIsSentAsAPut() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is then read back through
        // getAddress().getPort() to build the baseUrl.
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread while the test thread reads the list, hence a
        // thread-safe list.
        List<String> received = new CopyOnWriteArrayList<>();
        service.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " "
                    + CharStreams.toString(new InputStreamReader(exchange.getRequestBody(), "UTF-8")));
            // The declared length of 2 matches the two bytes of "{}" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes("UTF-8"));
            exchange.close();
        });
        service.start();
        try {
            ApiCallManager calls = ApolloApplication.getInstance().getAppComponent().getAnalyticsTracker();
            // PROTEUS channel with an explicit baseUrl and verb; the expected record shows the
            // payload serialised as compact JSON with the method name in front.
            ApiResponse saved = SignedIn.get(calls.execute(new Gson().fromJson("{\"channel\": \"PROTEUS\", "
                    + "\"baseUrl\": \"http://127.0.0.1:" + service.getAddress().getPort() + "\", \"endPoint\": \"profile\", "
                    + "\"verb\": \"PUT\", \"payload\": {\"nickname\": \"Ana\"}}", Api.class)));
            assertEquals("SUCCESS", saved.getStatus());
            assertEquals(Collections.singletonList("PUT {\"nickname\":\"Ana\"}"), received);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            service.stop(0);
        }
    }

    /** The shops tab renders the served "shopsTab" template over the synced zapps. */
    @Test
    public void theShopsTabListsTheZapps() throws Exception {
        waitForZapps();
        // Same auth type that HomeDialogsTest sets before building HomeActivity.
        new AuthPreferenceStore(context).setAuthType("DYNAMICPIN");
        TemplateService templates = ApolloApplication.getInstance().getAppComponent().getZetletScreenRouter();
        // The shopsTab template must already be served, or the tab has nothing to render.
        SignedIn.waitFor(() -> templates.getTemplate("shopsTab") != null);
        HomeActivity home = (HomeActivity) open("sdp://zapps");
        ShopHooksTemplateFragment shops = HomeJobsTest.fragment(home, ShopHooksTemplateFragment.class);
        // The zapp titles are expected in this order, joined by ", ".
        HomeJobsTest.waitForText(shops.getView(), "Corner Cafe, Claim LTA, Verify your identity, Contact support");
    }

    /** The add-on card zapp (manage super card's link) and the savings account zapp (sdp://openZSA) load their pages. */
    @Test
    public void theAddOnCardAndSavingsAccountZappsOpen() throws Exception {
        waitForZapp("addOnCard");
        waitForZapp("openZSA");
        // Traced: source=ManageSuperCard passes through as the only query parameter of the
        // add-on-card page.
        Activity addOnCard = open("sdp://zapp?zappID=addOnCard&paramsType=query&source=ManageSuperCard");
        assertEquals("https://zapps.example/add-on-card?source=ManageSuperCard", loadedUrl(addOnCard.getWindow().getDecorView()));
        Activity openZsa = open("sdp://openZSA");
        Activity zsa = Robolectric.buildActivity(AppZappWebViewActivity.class,
                shadowOf(openZsa).getNextStartedActivityForResult().intent).setup().get();
        // Only the prefix is checked because a callbackUrl value follows the user id.
        assertTrue(loadedUrl(zsa.getWindow().getDecorView()).startsWith("https://zapps.example/open-zsa?userID=100001&callbackUrl="));
    }

    /** The pay home's phone number tab holds the ppi_p2p zapp. */
    @Test
    public void thePayHomesPhoneNumberTabLoadsItsZapp() throws Exception {
        waitForZapp("ppi_p2p");
        // The wallet is fetched, blocking, before the pay home opens.
        SignedIn.get(app.getWalletManager().fetchWallet());
        Activity payHome = open("sdp://payHome?launchScreen=phoneNo");
        ZappWebViewFragment tab = PayMerchantTest.fragment((FragmentActivity) payHome, ZappWebViewFragment.class);
        assertEquals("https://zapps.example/ppi-p2p", loadedUrl(tab.getView()));
    }

    /**
     * An id that is not among the synced zapps makes the screen finish and show the generic error
     * toast.
     */
    @Test
    public void aZappThatIsNotSyncedClosesWithAMessage() throws Exception {
        Activity zapp = open("sdp://zapp?zappID=noSuchZapp");
        SignedIn.waitFor(zapp::isFinishing);
        assertEquals(context.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    /** An http link inside the app: the page loads, gets the bridge script and its plugins answer. */
    @Test
    public void anInAppWebPageGetsTheBridge() throws Exception {
        // The boolean is the router's own third argument; for this http url the resulting intent
        // is built into ZetletWebViewActivity.
        Intent intent = app.getDeepLinkRouter().resolveIntentWithBrowserFallback(context, "https://www.example/sodexo", true);
        Activity screen = Robolectric.buildActivity(ZetletWebViewActivity.class, intent).setup().get();
        WebView page = ((ZetaWebViewLayout) screen.findViewById(R.id.zeta_web_view_layout)).getZetaWebView();
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://www.example/sodexo", shadowOf(page).getLastLoadedUrl());
        // Robolectric does not load pages, so onPageFinished is called by hand; that triggers the
        // bridge script, read back as the last evaluated JavaScript.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.example/sodexo");
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("zetaBridge.service(\"UserProfile\""));
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative"))
                .exec("Authorization", "getAuthToken", "{}", "token.1");
        // Before this, the test calls the _zetaNative interface as page script would; the reply is
        // posted back asynchronously as JavaScript containing the call's last argument, so this
        // polls for it.
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript().contains("token.1"));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        System.out.println("in-app page: " + js);
        // The text between the first '(' and the last ')' is parsed as a JSON array; for a reply
        // shaped cb([{...}]) that is the array, and its first element must report isSuccess true.
        assertTrue(new JsonParser().parse(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getAsJsonArray()
                .get(0).getAsJsonObject().get("isSuccess").getAsBoolean());
    }

    @Test
    public void anExternalLinkOpensInTheWebViewWhenNoAppTakesIt() {
        // With no other app able to handle the url, the link falls back to GenericWebViewActivity.
        Activity screen = open("sdp://external?url=https://docs.example/terms");
        assertEquals(GenericWebViewActivity.class, screen.getClass());
        // This web view id comes from the library's R class, not the app's.
        WebView page = screen.findViewById(in.apollo.android.R.id.zapp_web_view);
        assertEquals("https://docs.example/terms", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aWidgetLinkIsHostedInTheStandaloneScreen() throws Exception {
        CurrencyRepository currencies = ApolloApplication.getInstance().getAppComponent().getCurrencyRepository();
        // Currency details must be loaded before the standalone screen opens.
        SignedIn.waitFor(() -> currencies.getCurrentCurrencyDetails() != null);
        FragmentActivity host = (FragmentActivity) open("sdp://generateVoucherCode?analytics={\"eventName\":\"voucher_opened\"}");
        assertEquals(GenericStandaloneFragmentActivity.class, host.getClass());
        System.out.println("standalone host holds " + host.getSupportFragmentManager().getFragments());
        // Exactly one fragment is expected in the host.
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
    }

    /** The zapps (shop hooks) are loaded from the app's offline collection. */
    private static void waitForZapps() throws Exception {
        ShopHooksService zapps = ApolloApplication.getInstance().getAppComponent().getAssetStore();
        // The poll ends once fetchShopHooks returns a non-empty collection.
        SignedIn.waitFor(() -> !SignedIn.get(zapps.fetchShopHooks()).isEmpty());
    }

    /** Waits until the synced zapps hold the zapp. */
    private static void waitForZapp(String zappId) throws Exception {
        ShopHooksService zapps = ApolloApplication.getInstance().getAppComponent().getAssetStore();
        // fetchShopHook yields null until that zapp is synced.
        SignedIn.waitFor(() -> SignedIn.get(zapps.fetchShopHook(zappId)) != null);
    }

    /** The url the zapp web view under the view loads. */
    private static String loadedUrl(View view) throws Exception {
        // The view may be an activity's decor view or a fragment's view; either must contain the
        // zapp web view layout.
        WebView page = ((ZetaWebViewLayout) view.findViewById(R.id.zeta_web_view_layout)).getZetaWebView();
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }

    private Activity open(String url) {
        Intent intent = app.getDeepLinkRouter().buildIntentForUrl(context, url);
        try {
            // The intent's component names the target screen; asSubclass fails with
            // ClassCastException if the class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs main-thread work posted during setup before the caller asserts.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
