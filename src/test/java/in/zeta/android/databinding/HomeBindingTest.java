/*
 * Inflates the home layout through DataBindingUtil under a themed context. It sets the
 * application's BindingViewModel to a colour holding only textColorOnBackground. It then checks
 * that two home text views take that colour once the bindings run.
 */
package in.zeta.android.databinding;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.zeta.android.SignedIn;
import in.zeta.android.StartProgramTest;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The home screen's layout inflated through DataBindingUtil, as HomeFragmentV4 binds it: the
 * theme's text colour reaches the texts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class, qualifiers = "en-rPH")
public class HomeBindingTest {
    @Rule public final SignedIn backend = new SignedIn();

    @Test
    public void theThemeTextColourIsBoundToTheHomeTexts() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Screens));
        HomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment_v4, null, false);
        BindingViewModel config = ApolloApplication.getInstance().getAppComponent().getBindingViewModel();
        int navy = Color.parseColor("#2A295C");
        // Gson fills ThemeColors by its JSON field name. parseColor gives 0xFF2A295C, which as an
        // int is negative, and that same int is expected back on the views.
        config.color.setValue(new Gson().fromJson("{\"textColorOnBackground\":" + navy + "}", ThemeColors.class));

        binding.setConfig(config);
        // Data binding applies changes on a later frame; executePendingBindings applies them now,
        // so the assertions see the bound colour.
        binding.executePendingBindings();

        assertEquals(navy, binding.welcomeUserName.getCurrentTextColor());
        assertEquals(navy, binding.homeSyncedTimeTv.getCurrentTextColor());
    }
}
