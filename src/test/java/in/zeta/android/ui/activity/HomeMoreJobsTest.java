package in.zeta.android.ui.activity;

import static in.zeta.android.ui.activity.HomeJobsTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.PinJobsTest;
import in.apollo.android.ApolloApplication;
import in.apollo.android.AuthPreferenceStore;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.SignedIn;
import in.zeta.android.StartProgramTest;
import in.zeta.android.di.component.ZetaComponent;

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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * More of home for the signed-in seeded user (Ana): the synced UI config, the guided tour of her
 * card and the home banner.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class, qualifiers = "en-rPH")
public class HomeMoreJobsTest {
    @Rule public final SignedIn backend = new SignedIn();

    /** The add-money ways are listed in the order the synced ui_config item add_money_order gives (UPI before IMPS). */
    @Test
    public void theAddMoneyChoicesFollowTheSyncedUiConfigOrder() throws Exception {
        ZetaComponent app = signIn();
        SignedIn.waitFor(() -> app.getTemplateFragmentFactory().hasKey("add_money_order"));
        HomeActivity home = open(app, "sdp://addFunds?ARG_AMOUNT_TO_ADD=500&ARG_SOURCE_TYPE=home");
        Fragment homeTab = fragment(home, HomeFragmentV4.class);
        SignedIn.waitFor(() -> !homeTab.getChildFragmentManager().getFragments().isEmpty());
        View dialog = homeTab.getChildFragmentManager().getFragments().get(0).getView();
        HomeJobsTest.waitForText(dialog, "Current balance: \u20b11,500.00");
        ViewGroup modes = dialog.findViewById(R.id.add_money_modes);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < modes.getChildCount(); i++) {
            order.add(modes.getChildAt(i).getId());
        }
        assertEquals(Arrays.asList(R.id.add_shadow_card_hook_layout, R.id.net_banking_hook_layout, R.id.upi_layout,
                R.id.imps_hook_layout, R.id.zeta_credit_layout), order);
    }

    /**
     * Once Ana's app PIN is set and the wallet secret kept, home walks her through the served tour
     * of her meal-only super card: the first step shows over home with the card's brand bound in,
     * and its link moves on to the next step.
     */
    @Test
    public void homeShowsTheServedTourOfTheMealCard() throws Exception {
        ZetaComponent app = signIn();
        setUpPin(app);
        SignedIn.waitFor(() -> app.getEducationManager().getCachedAssetCount("mealOnlySuperCardV370") > 0);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                app.getDeepLinkRouter().buildIntentForUrl(RuntimeEnvironment.getApplication(), "sdp://home")).setup();
        View screen = controller.get().getWindow().getDecorView();
        // Home offers the tour each time it comes back to the front once its card view is up.
        SignedIn.waitFor(() -> {
            controller.pause().resume();
            HomeJobsTest.idle(200);
            return HomeJobsTest.texts(screen).contains("Meet your Sodexo Card");
        });
        View tour = showcase(screen);
        assertEquals("[Meet your Sodexo Card, Pay for your meals at partner shops with it. Tap to see how.]",
                HomeJobsTest.texts(tour).toString());

        PinJobsTest.key(tour, "Pay for your meals at partner shops with it. Tap to see how.").performClick();
        HomeJobsTest.waitForText(screen, "You are all set");
        assertEquals("[You are all set, Tap to finish the tour.]", HomeJobsTest.texts(showcase(screen)).toString());

        // The last step's link ends the tour: the overlay goes and the tour counts as completed.
        PinJobsTest.key(showcase(screen), "Tap to finish the tour.").performClick();
        HomeJobsTest.waitForText(screen, "Your Sodexo card is ready to use");
        assertNull(showcase(screen));
        assertTrue(app.getEducationManager().isCompleted("mealOnlySuperCardV370"));
    }

    /**
     * Home's banner is rendered over the tour status home hands it: Ana has not taken the tour of
     * her meal card yet, so the banner offers it, and a tap opens home's tour link.
     */
    @Test
    public void theHomeBannerOffersTheTourNotYetTaken() throws Exception {
        ZetaComponent app = signIn();
        HomeActivity home = open(app, "sdp://home");
        View homeTab = HomeJobsTest.fragment(home, HomeFragmentV4.class).getView();
        HomeJobsTest.waitForText(homeTab, "Take a tour of your Sodexo card");
        PinJobsTest.key(homeTab, "Take a tour of your Sodexo card").performClick();
        HomeJobsTest.idle(500);
        // The PIN lock home starts on resume may come first.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!HomeActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("sdp://mealOnlySuperCard?showEducation=true", started.getDataString());
    }

    /** The dormancy fee receipt link shows the fee's title, amount (in centavos) and time (epoch milliseconds). */
    @Test
    public void theDormancyFeeReceiptLinkShowsTheFee() throws Exception {
        ZetaComponent app = signIn();
        TemplateService templates = ApolloApplication.getInstance().getAppComponent().getZetletScreenRouter();
        SignedIn.waitFor(() -> templates.getTemplate("detailedDormancyFeeReceipt") != null);
        Intent link = app.getDeepLinkRouter().buildIntentForUrl(RuntimeEnvironment.getApplication(),
                "sdp://dormancyFeeReceipt?receiptID=dfr-4417&amount=7500&time=1765843200000&debits=[]&title=Dormancy%20fee%202025");
        View receipt = Robolectric.buildActivity(TemplatedDormancyFeeReceiptActivity.class, link).setup().get()
                .findViewById(R.id.template_view);
        HomeJobsTest.waitForText(receipt, "PHP 75.00");
        assertEquals("[Dormancy fee 2025, PHP 75.00, Tue, 16 Dec 2025 00:00:00 GMT, Receipt dfr-4417, Done]",
                HomeJobsTest.texts(receipt).toString());
    }

    private HomeActivity open(ZetaComponent app, String link) {
        return Robolectric.buildActivity(HomeActivity.class,
                app.getDeepLinkRouter().buildIntentForUrl(RuntimeEnvironment.getApplication(), link)).setup().get();
    }

    /** Ana signed in with a PIN and her wallet fetched. */
    private ZetaComponent signIn() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        new AuthPreferenceStore(RuntimeEnvironment.getApplication()).setAuthType("DYNAMICPIN");
        SignedIn.get(app.getWalletManager().fetchWallet());
        return app;
    }

    /** Ana's app PIN set on the workflow's lock step; the door signs in again and the wallet secret is kept. */
    private void setUpPin(ZetaComponent app) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PayAuthJobsTest.setUpPin(backend, app);
    }

    /** The showcase overlay on the screen. */
    private static MaterialShowcaseView showcase(View view) {
        if (view instanceof MaterialShowcaseView) {
            return (MaterialShowcaseView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MaterialShowcaseView found = showcase(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
