package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.AuthPreferenceStore;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.zeta.android.SignedIn;
import in.zeta.android.ZetaApplication;
import in.zeta.android.StartProgramTest;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.social.InboxFragment;
import in.zeta.android.ui.AboutUsActivity;
import in.zeta.android.ui.fragments.ActivitiesFragment;
import in.zeta.android.ui.fragments.HamburgerTemplateFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The home screen as its deep links open it for the signed-in seeded user (Ana), rendering the
 * templates the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class, qualifiers = "en-rPH")
public class HomeJobsTest {
    @Rule public final SignedIn backend = new SignedIn();

    private ActivityController<HomeActivity> controller;

    /**
     * Home: its tabs, the user's name, the served buttons and the super card in the card pager;
     * selecting a tab shows the activities template.
     */
    @Test
    public void homeShowsItsTabsTheServedTemplatesAndSwitchesTabs() throws Exception {
        HomeActivity home = open("sdp://home");
        View homeTab = fragment(home, HomeFragmentV4.class).getView();
        waitForText(homeTab, "Scan to pay");
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(home.tabLayout.getTabAt(i).getText()));
        }
        assertEquals("[Home, Activities, Offers, Shops, Inbox]", tabs.toString());
        assertTrue(texts(homeTab).containsAll(Arrays.asList("Hi Ana", "Receive money")));
        View cards = homeTab.findViewById(R.id.supercard_view_pager);
        SignedIn.waitFor(() -> !texts(cards).isEmpty());
        assertEquals("Sodexo card", texts(cards).get(0).trim());

        home.tabLayout.getTabAt(1).select();
        View activities = fragment(home, ActivitiesFragment.class).getView();
        waitForText(activities, "Transactions of Meal Card (PHP 2250.00)");
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    /** The drawer's template lists its items; a tap follows the item's link. */
    @Test
    public void theHamburgerMenuShowsTheServedItemsAndOpensTheirLinks() throws Exception {
        HomeActivity home = open("sdp://home");
        View menu = fragment(home, HamburgerTemplateFragment.class).getView();
        waitForText(menu, "About");
        assertTrue(texts(menu).containsAll(Arrays.asList("Ana Cruz", "Help", "Log out")));

        find(menu, "About").performClick();
        idle(500);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), started.getComponent().getClassName());
    }

    /** An inbox link selects the inbox tab, which renders the user's synced messages. */
    @Test
    public void theInboxTabListsTheUsersMessages() throws Exception {
        HomeActivity home = open("sdp://inbox?communicationID=welcome-1");
        assertEquals(4, home.viewPager.getCurrentItem());
        View inbox = fragment(home, InboxFragment.class).getView();
        waitForText(inbox, "Your meal allowance arrived");
        assertTrue(texts(inbox).contains("PHP 3000.00 was credited to your Meal Card."));
    }

    /**
     * A card's settings link opens the dialog that pauses the card; a later expand link expands
     * the card without opening the dialog again.
     */
    @Test
    public void aCardSettingsLinkOpensTheCardStateDialog() throws Exception {
        HomeActivity home = open("sdp://home/accounts/cardSettings?cardID=card-meal-100001");
        SignedIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("UpdateCardStateDialog") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("UpdateCardStateDialog");
        assertTrue(texts(dialog.getView()).contains("Pause this card"));
        dialog.dismiss();

        controller.pause();
        controller.newIntent(ZetaApplication.getComponent(home).getDeepLinkRouter()
                .buildIntentForUrl(home, "sdp://home/accounts/expandCard?cardID=card-meal-100001"));
        controller.resume();
        idle(1000);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("UpdateCardStateDialog"));
    }

    /** An education link starts the tour of the card it names; a link to an unknown card starts none. */
    @Test
    public void anEducationLinkStartsTheTourOfItsCard() throws Exception {
        HomeActivity home = open("sdp://home");
        SignedIn.waitFor(() -> ZetaApplication.getComponent(home).getEducationManager().getCachedAssetCount("mealOnlySuperCardV370") > 0);
        HomeFragmentV4 homeTab = fragment(home, HomeFragmentV4.class);
        View screen = home.getWindow().getDecorView();

        assertTrue(homeTab.handle(tap("sdp://education?action=start&itemID=unknownCard")));
        idle(500);
        assertFalse(texts(screen).contains("Meet your Sodexo Card"));

        assertTrue(homeTab.handle(tap("sdp://education?action=start&itemID=mealOnlySuperCardV370")));
        waitForText(screen, "Meet your Sodexo Card");
    }

    /**
     * The card list names each card. An expand link opens the list; with the list open, the link
     * expands the card it names over it.
     */
    @Test
    public void anExpandCardLinkExpandsTheCard() throws Exception {
        HomeActivity home = open("sdp://home");
        View list = home.findViewById(R.id.home_cards_recycler_view);
        waitForText(list, "Cash Card");
        assertEquals("[Meal Card, Cash Card]", texts(list).toString());
        Intent link = ZetaApplication.getComponent(home).getDeepLinkRouter()
                .buildIntentForUrl(home, "sdp://home/accounts/expandCard?cardID=card-meal-100001");

        for (int i = 0; i < 2; i++) {
            controller.pause();
            controller.newIntent(link);
            controller.resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals("[Meal Card]", texts(home.findViewById(R.id.expanded_card_container)).toString());
    }

    /** The add-funds shortcut offers the cash instruments for the amount it carries. */
    @Test
    public void anAddFundsLinkOffersTheCashInstruments() throws Exception {
        HomeActivity home = open("sdp://addFunds?ARG_AMOUNT_TO_ADD=500&ARG_SOURCE_TYPE=home");
        Fragment homeTab = fragment(home, HomeFragmentV4.class);
        SignedIn.waitFor(() -> !homeTab.getChildFragmentManager().getFragments().isEmpty());
        Fragment dialog = homeTab.getChildFragmentManager().getFragments().get(0);
        waitForText(dialog.getView(), "Current balance: \u20b11,500.00");
        assertEquals("500", texts(dialog.getView()).get(0));
    }

    /** A zetletScreen link renders the template it names over the app's data. */
    @Test
    public void aZetletScreenLinkRendersItsTemplate() throws Exception {
        ZetaComponent app = signIn();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://zetletScreen?type=jsonString&value="
                + Uri.encode("{\"templateID\":\"activitiesTab\",\"templateData\":{\"source\":\"test\"}}"));
        GenericZetletScreenActivity screen = Robolectric.buildActivity(GenericZetletScreenActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        waitForText(root, "Transactions of Meal Card (PHP 2250.00)");
        assertTrue(texts(root).contains("Activities"));
    }

    /** The templated popup renders the stored template it is started with over the data it is handed. */
    @Test
    public void theTemplatedPopupRendersItsTemplate() throws Exception {
        signIn();
        TemplateService templates = ApolloApplication.getInstance().getAppComponent().getZetletScreenRouter();
        SignedIn.waitFor(() -> templates.getTemplate("activitiesTab") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericTemplatedViewActivity.class)
                .putExtra(GenericTemplatedViewActivity.ARG_TEMPLATE_ID, "activitiesTab")
                .putExtra(GenericTemplatedViewActivity.ARG_TEMPLATE_DATA, "{\"wallet\":{\"wallet\":{\"cardPrograms\":"
                        + "[{\"name\":\"Gift Card\",\"amount\":120000,\"value\":{\"currency\":\"PHP\"}}]}}}")
                .putExtra(GenericTemplatedViewActivity.ARG_ACTIVITY_TITLE, "Your activity");
        GenericTemplatedViewActivity popup = Robolectric.buildActivity(GenericTemplatedViewActivity.class, intent).setup().get();
        View root = popup.getWindow().getDecorView();
        waitForText(root, "Transactions of Gift Card (PHP 1200.00)");
        assertEquals(Arrays.asList("Your activity", "Activities", "Transactions of Gift Card (PHP 1200.00)"), texts(root));
    }

    /**
     * The spotlight announcement the stand-in serves shows over home once it has synced, on
     * returning to home; a tap on its backdrop dismisses it, leaving home shown.
     */
    @Test
    public void theSpotlightAnnouncementShowsOnHome() throws Exception {
        HomeActivity home = open("sdp://home");
        View spotlight = home.findViewById(R.id.home_spotlight_view);
        SignedIn.waitFor(() -> {
            controller.pause().resume();
            idle(200);
            return texts(spotlight).contains("Welcome to Sodexo");
        });
        assertEquals("[Welcome to Sodexo, Pay for meals with your phone.]", texts(spotlight).toString());

        ((View) spotlight.getParent()).performClick();
        idle(500);
        assertFalse(spotlight.isShown());
        assertTrue(home.tabLayout.isShown());
    }

    /** For a returning user, the app data holds the template of the instrument last paid with from the start. */
    @Test
    @Config(application = ReturningApplication.class)
    public void theActivePaymentInstrumentIsInTheAppDataFromTheStart() {
        RuntimeEnvironment.getApplication();
        JsonObject data = ApolloApplication.getInstance().getAppComponent().getAppData().getData();
        assertEquals("superCardInstrument", data.get("activePaymentInstrument").getAsString());
    }

    /** The app on a phone where the super card was the payment instrument last used. */
    public static class ReturningApplication extends ZetaApplication {
        @Override
        public void onCreate() {
            new JsonKVStore(this, "paymentInstrument").putJson("currentPaymentInstrument", new JsonParser().parse(
                    "{\"paymentInstrumentItem\": {\"type\": \"SuperCard\", \"uniquingID\": \"sc-100001\", \"templateID\": \"superCardInstrument\"}}"));
            super.onCreate();
        }
    }

    /** The actions of a served element that links to the URL on a tap. */
    private static List<ZetletAction> tap(String url) {
        return new Gson().fromJson("[{\"type\": \"tap\", \"url\": \"" + url + "\"}]",
                new TypeToken<List<ZetletAction>>() { }.getType());
    }

    /** Opens the home screen the way the router builds it for the link. */
    private HomeActivity open(String link) throws Exception {
        ZetaComponent app = signIn();
        controller = Robolectric.buildActivity(HomeActivity.class,
                app.getDeepLinkRouter().buildIntentForUrl(RuntimeEnvironment.getApplication(), link));
        return controller.setup().get();
    }

    /** Ana signed in with a PIN, her wallet and the served templates synced. */
    private ZetaComponent signIn() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        new AuthPreferenceStore(RuntimeEnvironment.getApplication()).setAuthType("DYNAMICPIN");
        SignedIn.get(app.getWalletManager().fetchWallet());
        TemplateService templates = ApolloApplication.getInstance().getAppComponent().getZetletScreenRouter();
        SignedIn.waitFor(() -> templates.getTemplate("homeBanner") != null);
        return app;
    }

    static void waitForText(View view, String text) throws Exception {
        try {
            SignedIn.waitFor(() -> texts(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(view));
        }
    }

    static void idle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
