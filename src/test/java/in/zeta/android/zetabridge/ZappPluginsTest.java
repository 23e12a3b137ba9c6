/*
 * Drives the app's zapp plugins the way a page does, with the shared web view in the field page.
 * call() makes a unique callback id from the calls counter and runs exec on that view's
 * "_zetaNative" interface. It then waits until the last JavaScript the view evaluated contains
 * that id and parses the first message out of it. answer() and failure() check that message's
 * isSuccess flag and return its arg. Before each test, openZapp signs in and opens the zapp, and
 * openAppLinkZapp can swap page for another activity's web view. Flows that open a screen, dialog
 * or permission request call exec directly, idle the main looper and feed back a result by hand.
 */
package in.zeta.android.zetabridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.io.BaseEncoding;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sodexo.philippines.R;

import in.apollo.android.App;
import in.apollo.android.ApolloApplication;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.ui.activity.FilePickerActivity;
import in.apollo.android.ui.dialogs.LogoutConfirmationDialog;
import in.apollo.android.ui.webview.ApolloZappWebViewActivity;
import in.apollo.android.ui.webview.ZappWebViewLayout;
import in.apollo.android.webview.NativeInterface;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetabridge.JsBridge;
import in.zeta.android.SignedIn;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.ocr.OcrCaptureActivity;
import in.zeta.android.ui.AboutUsActivity;
import in.zeta.android.ui.SwipeToPayDialog2;
import in.zeta.android.ui.activity.AppZappWebViewActivity;
import in.zeta.android.ui.activity.SendMoneySearchContactsActivity;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.di.PermissionComponentProvider;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;
import in.zeta.apollo.themeconfig.model.ThemeData;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;

import io.reactivex.observers.TestObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * The zeta plugins as a zapp's page calls them: the zapp opened from its deep link, the page's
 * bridge script calling exec(service, action, args, callbackId) on the "_zetaNative" interface,
 * and the answer the app posts back to zetaBridge.callbacksFromNative.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ZappPluginsTest {
    /**
     * Rule giving a signed-in backend; as(SignedIn.ANA) returns the component whose wallet,
     * router, session and signing authority the tests read.
     */
    @Rule public final SignedIn backend = new SignedIn();

    private ZetaComponent app;
    /**
     * Activity opened before each test from the zapp deep link; screens and permission requests
     * started by plugins show up on its shadow.
     */
    private AppZappWebViewActivity zapp;
    /**
     * Web view that call() and the direct exec calls use; openAppLinkZapp replaces it, so calls
     * made after that go to the app-link zapp's page.
     */
    private WebView page;
    /**
     * Increments once per call(); the suffix keeps callback ids of repeated service/action pairs
     * apart, so waiting on one id does not match an earlier answer.
     */
    private int calls;

    @Before
    public void openZapp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Puts a fixed ANDROID_ID into the secure settings first, so the id is present for
        // everything set up after it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7f3a");
        app = backend.as(SignedIn.ANA);
        // The deep-link router turns the zapp URL into the intent; setup() takes the activity
        // through create, start and resume so the web view and its interface exist.
        zapp = Robolectric.buildActivity(AppZappWebViewActivity.class,
                app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://zapp?zappID=cornerCafe")).setup().get();
        page = ((ZetaWebViewLayout) zapp.findViewById(R.id.zeta_web_view_layout)).getZetaWebView();
    }

    @Test
    public void walletRefreshesThenGivesTheWallet() throws Exception {
        // Refreshes first so that getWallet answers from a synced wallet.
        answer("Wallet", "refreshWallet", "{}");
        JsonObject wallet = answer("Wallet", "getWallet", "{}").getAsJsonObject();
        assertEquals(500001, wallet.getAsJsonObject("wallet").get("walletID").getAsLong());
    }

    @Test
    public void userProfileGivesTheProfileWithItsNumberAndTheAttributesAsked() throws Exception {
        assertEquals("+639171234567", answer("UserProfile", "getUserProfile", "{}").getAsJsonObject()
                .get("mobileNumber").getAsString());
        // Only the listed attributes are returned; dob is absent because it was not asked for.
        JsonObject asked = answer("UserProfile", "requestUserProfile", "{\"requiredAttributes\": [\"name\"]}")
                .getAsJsonObject();
        System.out.println("requestUserProfile: " + asked);
        assertEquals("Ana", asked.getAsJsonObject("name").get("firstName").getAsString());
        assertFalse(asked.has("dob"));
    }

    @Test
    public void kycGivesTheUsersKyc() throws Exception {
        // The plugin reads the session's KYC info, so the test waits until the session has loaded
        // it.
        SignedIn.waitFor(() -> app.getUserSession().getKycInfo() != null);
        JsonObject kyc = answer("Kyc", "getKyc", "{}").getAsJsonObject();
        // Effective states are keyed by IFI id as a string, while kycInfos carries the id as a
        // number.
        assertEquals("{\"140827\":\"PAPER\"}", kyc.get("effectiveKycStates").toString());
        assertEquals("[{\"ifiID\":140827,\"kycType\":\"PAPER\",\"kycDone\":true}]", kyc.get("kycInfos").toString());
    }

    @Test
    public void phoneNumbersAndAddressComeFromTheProfile() throws Exception {
        assertEquals("[\"+639171234567\"]", answer("UserPhoneNumbers", "getUserPhoneNumbers", "{}").getAsJsonObject()
                .get("phoneNumbers").toString());
        assertEquals("Makati", answer("AddressPicker", "getAddress", "{}").getAsJsonObject().get("city").getAsString());
    }

    @Test
    public void cardProgramGivesTheSyncedProgramAndRejectsAnUnknownOne() throws Exception {
        answer("Wallet", "refreshWallet", "{}");
        // The program lookup needs the synced cloud card, which arrives asynchronously after the
        // refresh.
        SignedIn.waitFor(() -> app.getWalletManager().getCloudCard("card-meal-100001") != null);
        assertEquals("Meal Card", answer("CardProgram", "getCardProgramInfo", "{\"cardProgramId\": \"meal-140827\"}")
                .getAsJsonObject().get("name").getAsString());
        // A failed call's arg is the exception's toString() as a JSON string, hence the outer
        // quotes.
        assertEquals("\"java.lang.NullPointerException: Could not find card program\"",
                failure("CardProgram", "getCardProgramInfo", "{\"cardProgramId\": \"gift-1\"}"));
        // With no cardProgramId at all, the failure is an argument error rather than a lookup
        // miss.
        assertEquals("\"java.lang.IllegalArgumentException: Unknown args\"", failure("CardProgram", "getCardProgramInfo", "{}"));
    }

    @Test
    public void gatekeeperAndAppConfigAnswerFromTheSyncedConfig() throws Exception {
        // Waits for the event store's refresh so the gatekeeper value comes from synced config.
        SignedIn.get(ApolloApplication.getInstance().getAppComponent().getEventStore().refresh());
        assertEquals("true", answer("Gatekeeper", "getGatekeeperValue",
                "{\"gatekeeperName\": \"android_enable_p2p_transactions\"}").toString());
        assertEquals("\"java.lang.IllegalArgumentException: Invalid payload\"", failure("Gatekeeper", "getGatekeeperValue", "{}"));
        // The app config answer embeds the current theme config, which loads asynchronously.
        SignedIn.waitFor(() -> ((App) zapp.getApplication()).getCoreComponent().getThemeConfigs().getCurrentThemeConfig() != null);
        JsonObject appConfig = answer("AppConfigCollectionItem", "getAppConfig", "{}").getAsJsonObject();
        assertEquals("Sodexo", appConfig.getAsJsonObject("themeConfig").get("themeName").getAsString());
        assertEquals("#EE0000", appConfig.getAsJsonObject("themeConfig").getAsJsonObject("colors").get("accentColor").getAsString());
    }

    /** A theme with one unreadable color still applies its other colors. */
    @Test
    public void aThemeWithOneUnreadableColorStillAppliesTheOthers() throws Exception {
        App core = (App) zapp.getApplication();
        // Feeds a theme whose accentColor is null straight into the theme observable.
        core.getCoreComponent().getThemeConfigs().getThemeConfigItemObservable().onNext(new Gson().fromJson(
                "{\"colors\": {\"accentColor\": null, \"primaryTop\": \"#00AA00\"}, \"fonts\": {}}", ThemeData.class));
        // Runs the main looper so the binding view model's subscriber handles the new theme before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // primaryTop is still applied even though accentColor could not be read.
        assertEquals(Color.parseColor("#00AA00"), core.getCoreComponent().getBindingViewModel().color.getValue().getPrimaryTop());
    }

    @Test
    public void authorizationGivesTheSessionsToken() throws Exception {
        assertFalse(answer("Authorization", "getAuthToken", "{}").getAsJsonObject().get("authToken").getAsString()
                .isEmpty());
    }

    @Test
    public void signatorySignsThePayloadAsTheUser() throws Exception {
        // The arg carries signing headers; the signature is then checked locally with the user's
        // public key.
        JsonObject signed = answer("Signatory", "signPayload", "{\"amount\": 1500, \"merchant\": \"corner-cafe\"}")
                .getAsJsonObject();
        JsonObject headers = signed.getAsJsonObject("headers");
        assertEquals("100001@zeta.in", headers.get("signatoryJID").getAsString());
        Signature signature = Signature.getInstance("SHA256withECDSA");
        // The client public key is base64 of an X.509-encoded EC key, verified as SHA256withECDSA.
        signature.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(
                BaseEncoding.base64().decode(app.getSigningAuthority().getClientPublicKey()))));
        // The signed text is rebuilt as key=value lines joined by "\n" in the payload's order;
        // verification passes only if the plugin signed exactly that text.
        signature.update("amount=1500\nmerchant=corner-cafe".getBytes(StandardCharsets.UTF_8));
        assertTrue(signature.verify(BaseEncoding.base64().decode(headers.get("signature").getAsString())));
    }

    @Test
    public void securityTellsWhetherTheDeviceLockIsSetUp() throws Exception {
        // No lock screen is set on the Robolectric device, so the answer is false.
        assertEquals("false", answer("Security", "isDeviceLockEnabled", "{}").toString());
    }

    /** The launcher (Robolectric's ShortcutManager) pins the shortcut and confirms it. */
    @Test
    public void shortcutsAddsAShortcutTheLauncherConfirms() throws Exception {
        assertEquals("{\"result\":true}", answer("Shortcuts", "addShortcut",
                "{\"id\": \"payHome\", \"label\": \"Pay\", \"deeplink\": \"sdp://payHome\"}").toString());
        assertEquals("{\"shortcutList\":[\"payHome\"]}", answer("Shortcuts", "getAllShortcuts", "{}").toString());
        // Only printed: shows the intent the router builds for a pinned shortcut's link and
        // whatever activity was started next, with no assertion.
        Intent opened = app.getDeepLinkRouter().buildIntentForUrl(zapp, "sdp://shortcut?id=payHome&url=sdp://payHome");
        System.out.println("shortcut opens " + opened + ", then " + shadowOf(zapp.getApplication()).getNextStartedActivity());
    }

    /** The device (Robolectric's LocationManager) has a GPS fix and the app the location permission. */
    @Test
    public void locationGivesTheDevicesPosition() throws Exception {
        AppConfigManager appConfig = ApolloApplication.getInstance().getAppComponent().getAppStateStore();
        // Waits until the synced app config knows a LOCATION permission scenario before asking.
        SignedIn.waitFor(() -> appConfig.getPermissionScenarios().containsKey("LOCATION"));
        shadowOf(zapp.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix with the current time, registered as the last known GPS location for the
        // plugin to read.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(14.5547);
        fix.setLongitude(121.0244);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) zapp.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JsonObject location = answer("Location", "getLocation", "{}").getAsJsonObject();
        // Compared within 1e-6 because the value makes a double round trip through JSON.
        assertEquals(14.5547, location.get("latitude").getAsDouble(), 1e-6);
    }

    /** The gallery (FilePickerActivity's result) gives a picture; the page gets it base64 encoded. */
    @Test
    public void photoPickerGivesThePickedPhoto() throws Exception {
        File picture = new File(zapp.getCacheDir(), "receipt.jpg");
        // Three bytes whose base64 form is "AQID".
        Files.write(new byte[] {1, 2, 3}, picture);
        WebView page = this.page;
        String callbackId = "PhotoPicker.getPhoto.1";
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative")).exec("PhotoPicker", "getPhoto",
                "{\"sourceType\": \"gallery\", \"returnDataType\": \"base64Encoded\", \"isExtensionRequired\": true}",
                callbackId);
        // Lets the plugin start the picker activity for result on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(zapp).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // Fakes the picker returning OK with the file's path in the extra the plugin reads.
        shadowOf(zapp).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FilePickerActivity.SELECTED_FILE_PATH, picture.getPath()));
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains(callbackId));
        System.out.println("getPhoto -> " + shadowOf(page).getLastEvaluatedJavascript());
        // The expected arg ends with an escaped newline after "AQID", so the plugin's base64
        // output ends with a line break.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"url\":\"AQID\\n\""));
    }

    /** A cash debit the zapp signs without prompting; an order without a merchant is refused. */
    @Test
    public void paymentSignsACashDebitForTheMerchant() throws Exception {
        answer("Wallet", "refreshWallet", "{}");
        // skipUserPrompt makes the plugin sign without showing the swipe dialog.
        JsonElement auth = answer("Payment", "generateAuthCredential", "{\"paymentTo\": \"corner-cafe@merchant.service.example\", "
                + "\"merchantName\": \"Corner Cafe\", \"value\": {\"amount\": 15000, \"currency\": \"PHP\"}, "
                + "\"type\": \"cashDebitAuth\", \"skipUserPrompt\": true}");
        // Only checks that a non-trivial credential came back; the message is printed if it fails.
        assertTrue(auth.toString(), auth.toString().length() > 20);
        // Missing merchantName and type, the request is refused as unknown args.
        assertEquals("\"java.lang.IllegalArgumentException: Unknown args\"", failure("Payment", "generateAuthCredential",
                "{\"paymentTo\": \"corner-cafe@merchant.service.example\", \"value\": {\"amount\": 15000}}"));
    }

    /** A cash debit asked without a currency is signed in the app's current currency. */
    @Test
    public void paymentSignsACashDebitWithoutACurrencyInTheAppsCurrency() throws Exception {
        answer("Wallet", "refreshWallet", "{}");
        JsonObject auth = answer("Payment", "generateAuthCredential", "{\"paymentTo\": \"corner-cafe@merchant.service.example\", "
                + "\"merchantName\": \"Corner Cafe\", \"value\": {\"amount\": 15000}, "
                + "\"type\": \"cashDebitAuth\", \"skipUserPrompt\": true}").getAsJsonObject();
        // userAuth is base64 of the signed JSON; decoding it lets the test read the currency that
        // was signed.
        String signed = new String(BaseEncoding.base64().decode(auth.get("userAuth").getAsString()), StandardCharsets.UTF_8);
        String currency = ApolloApplication.getInstance().getAppComponent().getCurrencyRepository().getCurrentCurrencyCode();
        // The currency comes from the currency repository and is written before the amount.
        assertTrue(signed, signed.contains("\"currency\":\"" + currency + "\",\"amount\":15000"));
    }

    /** A cash debit asked in points and swiped on its dialog is signed in points. */
    @Test
    public void paymentSignsASwipedCashDebitInTheCurrencyAsked() throws Exception {
        answer("Wallet", "refreshWallet", "{}");
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative")).exec("Payment", "generateAuthCredential",
                "{\"paymentTo\": \"corner-cafe@merchant.service.example\", \"merchantName\": \"Corner Cafe\", "
                + "\"value\": {\"amount\": 150, \"currency\": \"ZRP\"}, \"type\": \"cashDebitAuth\"}", "pay.1");
        // Idles on each poll because the dialog is shown by main-thread work that follows the
        // wallet read.
        SignedIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return zapp.getSupportFragmentManager().findFragmentByTag("SwipeToPayDialog") != null;
        });
        SlideButton slide = zapp.getSupportFragmentManager().findFragmentByTag("SwipeToPayDialog").getView()
                .findViewById(R.id.slide_button);
        // Sets the slider to its maximum and then sends ACTION_UP, which the slide button treats
        // as a completed swipe.
        slide.setProgress(slide.getMax());
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("pay.1"));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The evaluated JavaScript wraps a JSON array of messages in parentheses; the text between
        // the first "(" and last ")" is that array.
        JsonObject auth = new JsonParser().parse(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')))
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("arg");
        String signed = new String(BaseEncoding.base64().decode(auth.get("userAuth").getAsString()), StandardCharsets.UTF_8);
        // The signed body keeps the requested ZRP currency and amount 150 rather than the app's
        // currency.
        assertTrue(signed, signed.contains("\"currency\":\"ZRP\",\"amount\":150"));
    }

    /** The swipe dialog shows the merchant it is given and tells its caller of a cancel. */
    @Test
    public void swipeDialogTellsItsCallerOfACancel() throws Exception {
        // One-element array so the anonymous listener can set a flag the test reads.
        boolean[] cancelled = {false};
        // Built directly with its merchant name, location and amount; the null argument and the 2
        // are passed as they stand.
        SwipeToPayDialog2.newInstance("Corner Cafe", "Makati", null, 2, "ZRP", 150, new SwipeToPayDialog2.Listener() {
            @Override public void onSwipeCompleted() {
            }

            @Override public void onCancelled() {
                cancelled[0] = true;
            }
        }).show(zapp.getSupportFragmentManager(), "swipe2");
        // Idles so the fragment transaction runs and the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = zapp.getSupportFragmentManager().findFragmentByTag("swipe2").getView();
        assertEquals("Corner Cafe", ((TextView) dialog.findViewById(R.id.tv_merchant_name)).getText().toString());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertTrue(cancelled[0]);
    }

    /** The super card's settings screen opens; the page hears back when the user returns. */
    @Test
    public void superCardSettingsOpenTheCardsSettings() throws Exception {
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative"))
                .exec("SuperCardSettings", "openSettings", "{\"cardID\": \"sc-100001\"}", "settings.1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(zapp).getNextStartedActivityForResult().intent;
        System.out.println("openSettings started " + settings);
        // RESULT_OK with no data still makes the page get isDataUpdated true.
        shadowOf(zapp).receiveResult(settings, Activity.RESULT_OK, null);
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("{\"isDataUpdated\":true}"));
    }

    /** Device lock on needs a PIN set on the device; without one the page is told so. */
    @Test
    public void securityWillNotTurnTheDeviceLockOnWithoutAPin() throws Exception {
        // The device has no lock set, so enabling it below fails with IllegalStateException.
        assertEquals("false", answer("Security", "isDeviceLockSupported", "{}").toString());
        assertEquals("\"java.lang.IllegalStateException: Can't set device lock on this device\"",
                failure("Security", "enableDeviceLock", "{}"));
    }

    @Test
    public void superCardGivesTheUsersSuperCards() throws Exception {
        // Super cards are fetched and the wallet refreshed before waiting until the amount helper
        // has a wrapper holding a super card, which the plugin answers from.
        SignedIn.get(app.getSupercardSettings().fetchSuperCards());
        answer("Wallet", "refreshWallet", "{}");
        SignedIn.waitFor(() -> !app.getEnterAmountHelper().getSuperCardWrappers().isEmpty()
                && app.getEnterAmountHelper().getSuperCardWrappers().get(0).getSuperCard() != null);
        // Only printed: the call must succeed, but its content is not asserted.
        System.out.println("getAllSuperCardDetails: " + answer("SuperCard", "getAllSuperCardDetails", "{}"));
    }

    @Test
    public void titleClipboardAndCloseWindowActOnTheScreen() throws Exception {
        // Arguments here are bare JSON strings, not objects.
        answer("Title", "setTitle", "\"Corner Cafe menu\"");
        answer("Clipboard", "copyToClipboard", "\"CAFE-2024\"");
        // Reads the clipboard from the page's own context, where the plugin copied the text.
        ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CAFE-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        answer("WindowClosePlugin", "closeWindow", "{}");
        // closeWindow finishes the activity that hosts the page.
        assertTrue(((Activity) page.getContext()).isFinishing());
    }

    @Test
    public void uiHooksShowsATemplateDialog() throws Exception {
        // templateData.title.label becomes the dialog title of the "simpleAlert" template.
        answer("UIHooks", "showTemplate", "{\"templateID\": \"simpleAlert\", \"templateData\": {\"title\": "
                + "{\"label\": \"Order placed\"}}}");
        // The dialog is added under its class's simple name as the fragment tag.
        DialogFragment dialog = (DialogFragment) zapp.getSupportFragmentManager()
                .findFragmentByTag(ConfigurableDialog.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Order placed", ((TextView) dialog.getView().findViewById(
                in.zeta.apollo.widgets.R.id.tv_title)).getText().toString());
    }

    @Test
    public void echoAnswersItsInputAndFailsAnUnknownAction() throws Exception {
        // The answer keeps the input's keys and values, compacted by Gson.
        assertEquals("{\"ping\":[1,2],\"who\":\"ana\"}", answer("Echo", "echo", "{\"ping\": [1, 2], \"who\": \"ana\"}").toString());
        assertEquals("\"java.lang.Exception: Unknown action\"", failure("Echo", "shout", "{}"));
    }

    @Test
    public void aServiceThePageWasNotGivenFails() throws Exception {
        // No "Storage" service is registered for this page, so exec fails with unknown_service.
        assertEquals("\"java.lang.RuntimeException: unknown_service\"", failure("Storage", "get", "{}"));
    }

    /** An event the app dispatches calls the page's zetaBridge.dispatchEvent with the type as a string. */
    @Test
    public void anEventTheAppDispatchesCallsThePageWithItsTypeQuoted() throws Exception {
        // Dispatches straight on the page; nothing else is passed as the second argument.
        new JsBridge(page, null).dispatchEvent("cartUpdated", new JsonParser().parse("{\"items\": 2}"));
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("cartUpdated"));
        // The expected text shows the event type as a quoted string and the data as compact JSON,
        // guarded by a check that window.zetaBridge exists.
        assertEquals("if (window.zetaBridge) { window.zetaBridge.dispatchEvent(\"cartUpdated\",{\"items\":2});}",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    /**
     * The framework's basic plugins (PluginRegistry) as the zapp web view of the app's own zapp
     * links (ACTION_VIEW sdp://zapp?zappID=) gives them.
     */
    @Test
    public void basicPluginsAnswerTheZappOfAnAppLink() throws Exception {
        // Switches page to an app-link zapp hosted by a different activity and web view; every
        // call below goes to it.
        openAppLinkZapp("sdp://zapp?zappID=cornerCafe");
        // The args are the JSON literal null; the answer is the zapp's shophook config.
        assertEquals("Corner Cafe", answer("Shophook", "getShophookConfig", "null").getAsJsonObject()
                .get("displayName").getAsString());
        // Uses call() rather than answer(), so the translation's success or failure is printed,
        // not asserted.
        System.out.println("getTranslation: " + call("Localisation", "getTranslation", "{\"itemId\": \"home.title\", \"locale\": \"FIL\"}"));
        assertEquals("\"java.lang.IllegalArgumentException: Invalid payload\"", failure("Localisation", "getTranslation", "{}"));
        assertTrue(answer("UAInfo", "getUAInfo", "{}").getAsJsonObject().has("uaInfo"));
        // Brightness set here is read back by the next call.
        answer("WindowAttributes", "setScreenAttributes", "{\"brightness\": 0.8}");
        assertEquals(0.8, answer("WindowAttributes", "getScreenAttributes", "{}").getAsJsonObject()
                .get("brightness").getAsDouble(), 1e-6);
        assertEquals("true", answer("Analytics", "reportEvent",
                "{\"eventName\": \"menu_opened\", \"eventAttributes\": {\"zapp\": \"cornerCafe\"}}").toString());
        assertEquals("\"java.lang.IllegalArgumentException: name can't be empty\"",
                failure("Analytics", "reportEvent", "{}"));
    }

    /** The path's screen opens; the page is answered when the user comes back from it. */
    @Test
    public void deeplinkResolverOpensTheAppScreenOfAPath() throws Exception {
        // This local zapp shadows the field; the deeplink's activity is started from the app-link
        // zapp, not the one opened before the test.
        Activity zapp = openAppLinkZapp("sdp://zapp?zappID=cornerCafe");
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative"))
                .exec("DeeplinkResolver", "invokeDeeplink", "{\"path\": \"about\"}", "about.1");
        shadowOf(Looper.getMainLooper()).idle();
        // The "about" path resolves to the about screen, started for result.
        Intent about = shadowOf(zapp).getNextStartedActivityForResult().intent;
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // Even a cancelled result answers the page with isSuccess true.
        shadowOf(zapp).receiveResult(about, Activity.RESULT_CANCELED, null);
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("\"callbackId\":\"about.1\",\"isSuccess\":true"));
    }

    /** The user confirms the logout; the backend's logoutCurrentSession answers it. */
    @Test
    public void logoutEndsTheSessionTheUserConfirms() throws Exception {
        FragmentActivity zapp = (FragmentActivity) openAppLinkZapp("sdp://zapp?zappID=cornerCafe");
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative"))
                .exec("Logout", "logoutUser", "{}", "logout.1");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) zapp.getSupportFragmentManager()
                .findFragmentByTag(LogoutConfirmationDialog.class.getSimpleName());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("\"callbackId\":\"logout.1\",\"isSuccess\":true,\"arg\":true"));
    }

    /**
     * The phone's contacts (Robolectric's resolver) are searched on the screen the plugin opens,
     * which hands the picked one back to the page. (Its answer, built with Gson from
     * Collections.EMPTY_LIST, needs java.util opened to Gson on a JVM 16+ host: see the argLine.)
     */
    @Test
    public void contactPickerGivesTheContactPickedOnTheContactsScreen() throws Exception {
        // Grants contact reading, then gives Robolectric's resolver a one-row cursor for phone
        // contacts.
        shadowOf(zapp.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(java.util.Arrays.asList(ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
        contacts.setResults(new Object[][] {{7L, "Ben Cruz", "+63 917 555 0101"}});
        shadowOf(zapp.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative")).exec("ContactPicker", "pick", "{}", "pick.1");
        // Lets the plugin start the contacts search screen for result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(zapp).getNextStartedActivityForResult().intent;
        // Robolectric does not run started activities, so the search screen is built from the
        // captured intent.
        Activity screen = Robolectric.buildActivity(SendMoneySearchContactsActivity.class, search).setup().get();
        ListView list = screen.findViewById(R.id.search_contacts_list);
        // The list fills asynchronously from the cursor.
        SignedIn.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra(SendMoneySearchContactsActivity.RESULT_ARG_CONTACT)
                .contains("+639175550101"));
        // Hands the search screen's result back to the zapp as if it had returned.
        shadowOf(zapp).receiveResult(search, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("pick.1"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"name\":\"Ben Cruz\""));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"phoneNumbers\":[\"+639175550101\"]"));
    }

    /**
     * The capture screen the plugin opens for the page's pattern reports what its text recogniser
     * matched; the page gets the texts. An action OCR lacks is refused.
     */
    @Test
    public void ocrGivesTheTextsTheCaptureScreenMatched() throws Exception {
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative")).exec("OCR", "getTextFromImage",
                "{\"text\": {\"pattern\": \"[0-9]{4} [0-9]{4}\", \"highlightColor\": \"#FFC107\"}, \"helpText\": \"Point at the card number\"}", "ocr.1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(zapp).getNextStartedActivityForResult().intent;
        assertEquals(OcrCaptureActivity.class.getName(), capture.getComponent().getClassName());
        // Only created, not resumed, so onDetectionCompleted can be called without a camera
        // running.
        OcrCaptureActivity screen = Robolectric.buildActivity(OcrCaptureActivity.class, capture).create().get();
        // Sets a caller so the capture screen's result can be read from its shadow.
        shadowOf(screen).setCallingActivity(zapp.getComponentName());
        // Reports one matched text; the screen puts it into its result.
        screen.onDetectionCompleted(new java.util.ArrayList<>(java.util.Arrays.asList("4111 1111")));
        // Passes the capture screen's result code and intent to the zapp as its activity result.
        shadowOf(zapp).receiveResult(capture, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("ocr.1"));
        System.out.println("getTextFromImage -> " + shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"isSuccess\":true,\"arg\":[\"4111 1111\"]"));
        // OCR has no "scan" action, so exec fails with Unknown action.
        assertEquals("\"java.lang.Exception: Unknown action\"", failure("OCR", "scan", "{}"));
    }

    /**
     * The OTP text message (an SMS_RECEIVED broadcast, as the phone sends it) reaches the page
     * that asked for it; an action the reader lacks is refused.
     */
    @Test
    public void smsReaderGivesTheOtpOfTheTextMessage() throws Exception {
        AppConfigManager appConfig = ApolloApplication.getInstance().getAppComponent().getAppStateStore();
        // Waits until the synced config has an SMS permission scenario; the permissions are then
        // granted before the call, so no request is shown.
        SignedIn.waitFor(() -> appConfig.getPermissionScenarios().containsKey("SMS"));
        shadowOf(zapp.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative"))
                .exec("SmsReader", "getSms", "{\"smsType\": \"otp\"}", "sms.1");
        shadowOf(Looper.getMainLooper()).idle();
        // An SMS_RECEIVED broadcast carrying one PDU in 3gpp format, the shape the platform
        // delivers.
        zapp.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {deliverPdu("Your Sodexo OTP is 482913")}).putExtra("format", "3gpp"));
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("sms.1"));
        System.out.println("getSms -> " + shadowOf(page).getLastEvaluatedJavascript());
        // The plugin picks the digits out of the message as the OTP and answers with them alone.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"isSuccess\":true,\"arg\":\"482913\""));
        assertEquals("\"java.lang.Exception: Unknown action\"", failure("SmsReader", "readAll", "{}"));
    }

    /** Denied the SMS permission, the reader answers the page with no text instead of leaving it waiting. */
    @Test
    public void smsReaderAnswersWithNoTextWhenThePermissionIsDenied() throws Exception {
        AppConfigManager appConfig = ApolloApplication.getInstance().getAppComponent().getAppStateStore();
        SignedIn.waitFor(() -> appConfig.getPermissionScenarios().containsKey("SMS"));
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative"))
                .exec("SmsReader", "getSms", "{\"smsType\": \"otp\"}", "sms.2");
        // Without granted permissions the plugin asks for them; idles until the request reaches
        // the activity.
        SignedIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(zapp).getLastRequestedPermission() != null;
        });
        ShadowActivity.PermissionsRequest asked = shadowOf(zapp).getLastRequestedPermission();
        // Answers both requested permissions as denied.
        zapp.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("sms.2"));
        // Denial still resolves the call successfully, with an empty string as arg.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"isSuccess\":true,\"arg\":\"\""));
    }

    /** A permission request the system cancels (empty answers) grants nothing: the page gets no text. */
    @Test
    public void smsReaderAnswersWithNoTextWhenTheRequestIsCancelled() throws Exception {
        AppConfigManager appConfig = ApolloApplication.getInstance().getAppComponent().getAppStateStore();
        SignedIn.waitFor(() -> appConfig.getPermissionScenarios().containsKey("SMS"));
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative"))
                .exec("SmsReader", "getSms", "{\"smsType\": \"otp\"}", "sms.3");
        SignedIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(zapp).getLastRequestedPermission() != null;
        });
        // Empty permission and result arrays, as on a cancelled system dialog.
        zapp.onRequestPermissionsResult(shadowOf(zapp).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("sms.3"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"isSuccess\":true,\"arg\":\"\""));
    }

    /** The system dialog outlives a rotation: the answer given after the activity is recreated resolves the request. */
    @Test
    public void aPermissionAnsweredAfterARecreationStillResolves() throws Exception {
        AppConfigManager appConfig = ApolloApplication.getInstance().getAppComponent().getAppStateStore();
        SignedIn.waitFor(() -> appConfig.getPermissionScenarios().containsKey("SMS"));
        // The permission manager comes from the service locator, which implements
        // PermissionComponentProvider.
        PermissionManager permissions = ((PermissionComponentProvider) ServiceLocator.get()).getPermissionComponent().permissionManager();
        // A separate activity set up after the zapp; the request below is made through it, as its
        // shadow shows.
        ActivityController<FragmentActivity> asking = Robolectric.buildActivity(FragmentActivity.class).setup();
        // TestObserver records what the request emits so the outcome can be checked after the
        // recreation.
        TestObserver<Pair<PermissionScenario, PermissionStatus>> outcome = permissions.requestPermission("SMS").test();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking.get()).getLastRequestedPermission();

        // Recreates the activity while the request is pending; the result below goes to the new
        // instance.
        asking.recreate();
        // Grants at the application first so the system's permission state agrees with the GRANTED
        // answers given next.
        shadowOf(zapp.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        asking.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Lets the manager's main-thread work deliver its outcome to the observer.
        shadowOf(Looper.getMainLooper()).idle();
        outcome.assertValue(answer -> answer.getSecond() == PermissionStatus.GRANTED);
    }

    /** A GSM SMS-DELIVER PDU from +639170000001 whose text is in the default 7-bit alphabet. */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The last header byte is the text's length in characters.
        for (int b : new int[] {0x00, 0x04, 0x0C, 0x91, 0x36, 0x19, 0x07, 0x00, 0x00, 0x10, 0x00, 0x00,
                0x62, 0x21, 0x61, 0x10, 0x00, 0x00, 0x00, text.length()}) {
            pdu.write(b);
        }
        // Packs the text seven bits per character: each char is ORed into acc at the current bit
        // offset, and whole bytes are written from the low end; only chars below 128 fit in their
        // seven bits.
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            acc |= c << bits;
            // Example "AB": 'A' (0x41) leaves bits 7 and nothing written; 'B' makes acc 0x2141 and
            // bits 14, so 0x41 is written and acc becomes 0x21 with bits 6.
            for (bits += 7; bits >= 8; bits -= 8, acc >>>= 8) {
                pdu.write(acc & 0xFF);
            }
        }
        // Writes the leftover bits as a final partial byte; for "AB" that is 0x21.
        if (bits > 0) {
            pdu.write(acc);
        }
        return pdu.toByteArray();
    }

    private Activity openAppLinkZapp(String link) throws Exception {
        ShopHooksService zapps = ApolloApplication.getInstance().getAppComponent().getAssetStore();
        // The zapp link resolves only once the asset store has shophooks, so this waits until the
        // fetch returns a non-empty list.
        SignedIn.waitFor(() -> !SignedIn.get(zapps.fetchShopHooks()).isEmpty());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(zapp.getPackageName());
        // Resolves the VIEW intent within this package so the app's own zapp activity handles it.
        view.setComponent(view.resolveActivity(zapp.getPackageManager()));
        Activity activity = Robolectric.buildActivity(ApolloZappWebViewActivity.class, view).setup().get();
        WebView page = ((ZappWebViewLayout) activity.findViewById(in.apollo.android.R.id.zapp_web_view_layout)).getWebView();
        // From here on every call() and direct exec goes to this activity's web view.
        this.page = page;
        // Waits until the zapp page has started loading before any plugin call.
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return activity;
    }

    /** The answer the page's callback gets; fails the test when the call failed. */
    private JsonElement answer(String service, String action, String args) throws Exception {
        JsonObject message = call(service, action, args);
        // Fails with the whole message text when isSuccess is false.
        assertTrue(message.toString(), message.get("isSuccess").getAsBoolean());
        System.out.println(service + "." + action + " " + args + " -> " + message.get("arg"));
        return message.get("arg");
    }

    private String failure(String service, String action, String args) throws Exception {
        JsonObject message = call(service, action, args);
        assertFalse(message.toString(), message.get("isSuccess").getAsBoolean());
        // The arg's JSON text, so a string arg keeps its quotes.
        return message.get("arg").toString();
    }

    private JsonObject call(String service, String action, String args) throws Exception {
        ShadowWebView shadow = shadowOf(page);
        // Unique per call through the calls counter, so the wait below matches only this call's
        // answer.
        String callbackId = service + "." + action + "." + (++calls);
        ((NativeInterface) shadow.getJavascriptInterface("_zetaNative")).exec(service, action, args, callbackId);
        // The bridge answers by evaluating JavaScript on the page; polls until the last such
        // script mentions this callback id.
        SignedIn.waitFor(() -> shadow.getLastEvaluatedJavascript() != null
                && shadow.getLastEvaluatedJavascript().contains(callbackId));
        String js = shadow.getLastEvaluatedJavascript();
        // The script passes a JSON array of messages in parentheses; only the first message is
        // parsed and returned.
        String messages = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        return new JsonParser().parse(messages).getAsJsonArray().get(0).getAsJsonObject();
    }
}
