package in.zeta.apollo.themeconfig.handler;

import android.annotation.SuppressLint;
import android.graphics.Color;

import b.b.d.f_2;
import b.b.j.b_2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.s;

import h.a.a_2;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.themeconfig.ThemeManager;
import in.zeta.apollo.themeconfig.drawable.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeData;
import in.zeta.apollo.themeconfig.model.ThemeDrawableModel;
import in.zeta.apollo.themeconfig.model.ThemeFonts;

import javax.inject.Inject;

/**
 * Turns each theme config into color, font and drawable models and publishes them. Colors are also
 * pushed into the static state of ThemeDrawables.
 */
public class ThemeBindingHandler {

    private final ThemeManager themeManager;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    private final b_2<ThemeColors> colorModelObservable = b_2.d();
    private final b_2<ThemeFonts> fontModelObservable = b_2.d();
    private final b_2<ThemeDrawableModel> drawableModelObservable = b_2.d();
    private Gson gson;

    @Inject
    public ThemeBindingHandler(ThemeManager themeManager, ZetaAnalyticsManager zetaAnalyticsManager, Gson gson) {
        this.themeManager = themeManager;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.gson = gson;
        subscribeToThemeConfig();
    }

    /**
     * CheckResult is suppressed because the subscription handle is discarded, so this class never
     * disposes it.
     */
    @SuppressLint("CheckResult")
    private void subscribeToThemeConfig() {
        themeManager.getThemeConfigItemObservable().a(b.b.a.b.a_2.a()).b((f_2<ThemeData>) (themeData -> {
            handleThemeConfig(themeData);

        }));
    }

    /**
     * A null config only logs and publishes nothing. Otherwise colors go first, so ThemeDrawables
     * holds the new colors before the drawable model is published.
     */
    private void handleThemeConfig(ThemeData themeData) {
        if (themeData == null) {
            a_2.e("Binding Model Handler: Theme config is null");
            zetaAnalyticsManager.logError("Binding Model Handler: Theme config is null");
        } else {
            publishColors(themeData);
            publishFonts(themeData);
            publishDrawables();
        }
    }

    private void publishColors(ThemeData themeData) {
        JsonObject colorJson = null;
        // These exceptions are caught so that a missing or malformed colors entry ends in the null
        // branch rather than escaping the subscriber.
        try {
            colorJson = themeData.getColors().n();
        } catch (NullPointerException | IllegalStateException | s e) {
            a_2.d(e, "Binding Model Handler: Theme config/Color data exception");
        }
        if (colorJson == null) {
            a_2.e("Binding Model Handler: Color object is null in theme config");
        } else {
            // Convert color strings to their int values before mapping to the model
            JsonObject colorModelJson = new JsonObject();
            for (String key: colorJson.keySet()) {
                if(colorJson.c(key) != null) {
                    // Each value must be a string Color.parseColor accepts, such as "#633EA5" or
                    // "#80633EA5"; any other value throws out of this method.
                    colorModelJson.addProperty(key, Color.parseColor(colorJson.c(key).d()));
                }
            }
            ThemeColors colorModel = gson.fromJson(colorModelJson, ThemeColors.class);
            // Applied before publishing so subscribers that build drawables on this emission get
            // the new colors.
            ThemeDrawables.applyColors(colorModel);
            colorModelObservable.b_(colorModel);
            a_2.b("Binding Model Handler: Published color model to binding view model");
        }
    }

    private void publishFonts(ThemeData themeData) {
        JsonObject fontJson = null;
        try {
            fontJson = themeData.getFonts().n();
        } catch (NullPointerException | IllegalStateException | s e) {
            a_2.d(e, "Binding Model Handler: Theme config/Font data exception");
        }
        if (fontJson == null) {
            a_2.e("Binding Model Handler: Font object is null in theme config");
        } else {
            ThemeFonts fontModel = gson.fromJson(fontJson, ThemeFonts.class);
            fontModelObservable.b_(fontModel);
            a_2.b("Binding Model Handler: Published font model to binding view model");
        }
    }

    private void publishDrawables() {
        // The model carries no config data. A fresh one is published after every non-null config,
        // even when colors or fonts could not be read.
        ThemeDrawableModel drawableModel = new ThemeDrawableModel();
        drawableModelObservable.b_(drawableModel);
        a_2.b("Binding Model Handler: Published drawable model to binding view model");
    }

    /**
     * Re-runs the whole handling with the current config, publishing again even if nothing
     * changed.
     */
    public void reload() {
        handleThemeConfig(themeManager.getCurrentThemeConfig());
    }

    public b_2<ThemeColors> getColorModelObservable() {
        return colorModelObservable;
    }

    public b_2<ThemeFonts> getFontModelObservable() {
        return fontModelObservable;
    }

    public b_2<ThemeDrawableModel> getDrawableModelObservable() {
        return drawableModelObservable;
    }
}
