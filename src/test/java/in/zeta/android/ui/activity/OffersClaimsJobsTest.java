package in.zeta.android.ui.activity;

import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;

import com.sodexo.philippines.R;


import in.apollo.android.ApolloApplication;
import in.apollo.android.AuthPreferenceStore;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.ui.fragments.OffersTemplateFragment;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The offers tab of the home screen (area 8): the offers of the user's cell, synced from their
 * collection into the offers table, listed by the served "offersTab" template.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class OffersClaimsJobsTest {
    @Rule public final SignedIn backend = new SignedIn();

    /** The tab lists the offer for everyone; the one for another corp's staff is not kept. */
    @Test
    public void theOffersTabListsTheOffersOfTheUsersCell() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        new AuthPreferenceStore(RuntimeEnvironment.getApplication()).setAuthType("DYNAMICPIN");
        TemplateService templates = ApolloApplication.getInstance().getAppComponent().getZetletScreenRouter();
        SignedIn.waitFor(() -> templates.getTemplate("offersTab") != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                app.getDeepLinkRouter().buildIntentForUrl(RuntimeEnvironment.getApplication(), "sdp://home")).setup().get();
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        tabs.getTabAt(HomeActivity.HomeTab.OFFERS.ordinal()).select();
        OffersTemplateFragment offers = HomeJobsTest.fragment(home, OffersTemplateFragment.class);
        // The tab renders the offers stored when it becomes visible; offers synced later show on
        // the next visit, so the tab is shown again every few seconds until the offer is there.
        long[] nextVisit = {System.currentTimeMillis() + 3000};
        SignedIn.waitFor(() -> {
            if (System.currentTimeMillis() > nextVisit[0]) {
                offers.onBecomeVisible();
                nextVisit[0] = System.currentTimeMillis() + 3000;
            }
            return HomeJobsTest.texts(offers.getView()).contains("20% off lunch at Corner Cafe");
        });
        assertFalse(HomeJobsTest.texts(offers.getView()).contains("Free coffee for Acme staff"));
    }
}
