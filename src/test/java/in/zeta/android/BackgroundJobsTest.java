/*
 * Runs end to end against the seeded backend through the SignedIn rule, signed in as Ana with the
 * en-PH qualifiers. It covers triggers written to the user's trigger collection and three ways of
 * sending logs: upload to the locker, email, and a deep link that stores a crash report. It also
 * covers the served configuration landing in local stores, a change to the IFI config collection
 * reaching the stored config, and gatekeepers. Syncing happens in the background, so each method
 * polls with SignedIn.waitFor before or instead of asserting.
 */
package in.zeta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.apollo.android.ApolloApplication;
import in.apollo.android.di.AppComponent;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.datainjection.DataInjectionStore;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.logs.ZetaLogsSender;
import in.zeta.apollo.collections.CollectionVersionStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * What the program keeps in step with the backend for the signed-in seeded user (Ana): user
 * triggers, the synced configuration and gatekeepers, and the logs a trigger asks for.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class, qualifiers = "en-rPH")
public class BackgroundJobsTest {
    /**
     * The rule is created per method, so each method signs in afresh through backend.as.
     */
    @Rule public final SignedIn backend = new SignedIn();

    /** Triggers written to the user's collection reach their handler; an unknown type is left alone. */
    @Test
    public void userTriggersReachTheirHandlers() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        // The collection name is built from the signed-in user's id, the same name the trigger
        // handler listens on.
        String triggers = "user_triggers." + app.getUserAuthManager().getUserId();
        // A separate DataInjectionStore over the application context, which sees what the trigger
        // handler writes.
        DataInjectionStore injections = new DataInjectionStore(RuntimeEnvironment.getApplication());

        SignedIn.get(app.getCollectionsService().sendItem(triggers, "t-0",
                new JsonParser().parse("{\"actionType\":\"app.noSuchAction\",\"payload\":{\"banner\":\"x\"}}")));
        SignedIn.get(app.getCollectionsService().sendItem(triggers, "t-1",
                new JsonParser().parse("{\"actionType\":\"app.injectData\",\"payload\":{\"banner\":\"lunch\"}}")));

        // Waits only for t-1. The exact comparison that follows shows that the unknown action t-0
        // left no injection behind.
        SignedIn.waitFor(() -> injections.getInjections().has("t-1"));
        assertEquals("{\"t-1\":{\"banner\":\"lunch\"}}", injections.getInjections().toString());
    }

    /** An app.sendLogs trigger uploads the logs archive to the locker and marks itself done. */
    @Test
    public void aSendLogsTriggerUploadsTheLogs() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        String triggers = "user_triggers." + app.getUserAuthManager().getUserId();

        // The item id equals the action type. didSendLogs starts false, and the handler is
        // expected to flip it.
        SignedIn.get(app.getCollectionsService().sendItem(triggers, "app.sendLogs",
                new JsonParser().parse("{\"actionType\":\"app.sendLogs\",\"payload\":{\"didSendLogs\":false}}")));

        // The backend records the locker upload; the first file recorded must be the logs archive.
        SignedIn.waitFor(() -> !backend.backend().records("lockerFiles").isEmpty());
        assertEquals("sdp-logs.zip", backend.backend().records("lockerFiles").get(0).get("fileName").getAsString());
        // Keeps re-reading the trigger item until its stored data shows didSendLogs set to true.
        SignedIn.waitFor(() -> SignedIn.get(app.getCollectionsService().requestCollectionInfo(triggers, "app.sendLogs"))
                .getData().contains("\"didSendLogs\":true"));
    }

    /** Sent by email, the logs archive is attached as content the mail app is allowed to read. */
    @Test
    public void logsSentByEmailAttachTheArchiveForTheMailApp() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        AppComponent framework = ApolloApplication.getInstance().getAppComponent();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built by hand from the framework's locker and event store and the signed-in component's
        // services.
        ZetaLogsSender logs = new ZetaLogsSender(activity, framework.getLocker(), app.getDoorAuthenticator(),
                app.getUserAuthManager(), app.getWalletManager(), framework.getEventStore(), app.getCollectionsService());

        // The returned future must complete with true.
        assertTrue(SignedIn.get(logs.sendLogs(activity, activity, false)));

        // The started intent wraps the email intent under EXTRA_INTENT, as a chooser intent does.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri archive = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI shares the archive through a provider instead of a file path. The read
        // grant flag checked next is what lets the mail app open it.
        assertEquals("content", archive.getScheme());
        assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The sendLogs deep link sends a silent crash report: ACRA stores it for its sender. */
    @Test
    public void theSendLogsDeepLinkStoresAReport() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        Context context = RuntimeEnvironment.getApplication();

        // The returned intent is not used; only the report it causes to be stored is checked.
        app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://sendLogs");

        // Waits until exactly one report file sits in ACRA's unapproved directory under the app's
        // private storage.
        SignedIn.waitFor(() -> context.getDir("ACRA-unapproved", Context.MODE_PRIVATE).list().length == 1);
    }

    /** The served configuration lands in the app's mirrors: the IFI's config, the translations and the referral campaigns. */
    @Test
    public void theConfigMirrorsHoldTheServedConfig() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        AppComponent framework = ApolloApplication.getInstance().getAppComponent();

        // Waits for the IFI config sync before asserting the name it carries.
        SignedIn.waitFor(() -> app.getIfiConfigManager().getIfiName(140827L) != null);
        assertEquals("Sodexo", app.getIfiConfigManager().getIfiName(140827L));
        // Waits for the FIL translation of home.title, then checks its value.
        SignedIn.waitFor(() -> SignedIn.get(framework.getLocalisationHelper().getTranslation("home.title", "FIL")) != null);
        assertEquals("Tahanan", SignedIn.get(framework.getLocalisationHelper().getTranslation("home.title", "FIL")));
        // Opens the referral store by name, which shows the synced campaign is visible to any
        // reader of that store.
        JsonKVStore referrals = new JsonKVStore(RuntimeEnvironment.getApplication(), "REFERRAL_CONSTANTS_STORE");
        SignedIn.waitFor(() -> referrals.getKeySet().contains("referralConfig_invite_default"));
        assertEquals("Join me on Sodexo",
                referrals.<JsonObject>getJson("referralConfig_invite_default", JsonObject.class).get("message").getAsString());
    }

    /** A change written to the IFI config collection, once the app has synced it, reaches the IFI's stored config. */
    @Test
    public void anIfiConfigCollectionChangeReachesTheStoredConfig() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        // Fetches the wallet and waits for the IFI config. The version wait after that shows the
        // IFI.IFIConfig collection has been synced, so the item sent later arrives as a change to
        // a known collection.
        SignedIn.get(app.getWalletManager().fetchWallet());
        SignedIn.waitFor(() -> app.getIfiConfigManager().getIfiName(140827L) != null);
        CollectionVersionStore versions = new CollectionVersionStore(RuntimeEnvironment.getApplication(), "");
        SignedIn.waitFor(() -> versions.getString("IFI.IFIConfig") != null);

        // The item id is the IFI's id as text, and its displayName replaces the served one.
        SignedIn.get(app.getCollectionsService().sendItem("IFI.IFIConfig", "140827",
                new JsonParser().parse("{\"displayName\":\"Sodexo PH\"}")));

        SignedIn.waitFor(() -> "Sodexo PH".equals(app.getIfiConfigManager().getIfiName(140827L)));
    }

    /** Gatekeepers and the app config come from the backend. */
    @Test
    public void gatekeepersAndTheAppConfigAreFetched() throws Exception {
        backend.as(SignedIn.ANA);
        AppComponent framework = ApolloApplication.getInstance().getAppComponent();

        // Waits for the app state store to hold the served feature label.
        SignedIn.waitFor(() -> framework.getAppStateStore().getFeatureLabel() != null);
        assertEquals("Sodexo", framework.getAppStateStore().getFeatureLabel());
        // The lookup defaults to true, so a false result can come only from the value the backend
        // serves.
        SignedIn.waitFor(() -> !framework.getEventStore().isEnabled("android_enable_send_to_bank", true));
        assertFalse(framework.getEventStore().isEnabled("android_enable_send_to_bank", true));
    }
}
