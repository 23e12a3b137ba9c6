/*
 * Listens to the ThemeManager's theme config stream from construction onward. For each config, it
 * turns the color and font JSON into ThemeColors and ThemeFonts through Gson. It emits those, plus
 * a new ThemeDrawables, on three PublishSubjects that callers read through the getters. Colors are
 * parsed from strings to ints first and also handed to ThemeDrawableFactory. A missing or
 * malformed section is logged and skipped without stopping the others, and reload() pushes the
 * manager's current config through the same path.
 */
package in.zeta.apollo.themeconfig.handler;

import android.annotation.SuppressLint;
import android.graphics.Color;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.themeconfig.ThemeManager;
import in.zeta.apollo.themeconfig.drawable.ThemeDrawableFactory;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeData;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeFonts;

import javax.inject.Inject;

/**
 * Turns each theme config into color, font and drawable models and publishes them. Colors are also
 * pushed into the static state of ThemeDrawableFactory.
 */
public class ThemeBindingHandler {

    private final ThemeManager themeManager;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    /**
     * Each subject emits only to observers subscribed at the moment of onNext, with no replay, so
     * a model published before a view subscribes never reaches it; reload() can publish again.
     */
    private final PublishSubject<ThemeColors> colorModelObservable = PublishSubject.create();
    private final PublishSubject<ThemeFonts> fontModelObservable = PublishSubject.create();
    private final PublishSubject<ThemeDrawables> drawableModelObservable = PublishSubject.create();
    private Gson gson;

    @Inject
    public ThemeBindingHandler(ThemeManager themeManager, ZetaAnalyticsManager zetaAnalyticsManager, Gson gson) {
        this.themeManager = themeManager;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.gson = gson;
        // Subscribing here means the handler reacts as soon as it is constructed; the returned
        // Disposable is not kept, which is what the CheckResult suppression on the next method
        // covers.
        subscribeToThemeConfig();
    }

    @SuppressLint("CheckResult")
    private void subscribeToThemeConfig() {
        // observeOn moves each emitted config to the main thread, so parsing,
        // ThemeDrawableFactory.applyColors and every onNext below run there.
        themeManager.getThemeConfigItemObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<ThemeData>) (themeData -> {
            handleThemeConfig(themeData);

        }));
    }

    /**
     * A null config only logs and publishes nothing. Otherwise colors go first, so ThemeDrawableFactory
     * holds the new colors before the drawable model is published.
     */
    private void handleThemeConfig(ThemeData themeData) {
        if (themeData == null) {
            Timber.e("Binding Model Handler: Theme config is null");
            zetaAnalyticsManager.logError("Binding Model Handler: Theme config is null");
        } else {
            publishColors(themeData);
            publishFonts(themeData);
            publishDrawables();
        }
    }

    private void publishColors(ThemeData themeData) {
        JsonObject colorJson = null;
        try {
            // A null getColors() raises the caught NullPointerException and a non-object element
            // raises IllegalStateException; either way colorJson stays null and only the error is
            // logged.
            colorJson = themeData.getColors().getAsJsonObject();
        } catch (NullPointerException | IllegalStateException | JsonSyntaxException e) {
            Timber.w(e, "Binding Model Handler: Theme config/Color data exception");
        }
        if (colorJson == null) {
            Timber.e("Binding Model Handler: Color object is null in theme config");
        } else {
            // Convert color strings to their int values before mapping to the model
            JsonObject colorModelJson = new JsonObject();
            for (String key: colorJson.keySet()) {
                if(colorJson.get(key) != null) {
                    // Each value must be a string Color.parseColor accepts, such as "#633EA5" or
                    // "#80633EA5"; any other value is skipped, so that color keeps its default.
                    try {
                        // getAsString fails on an object or a multi-element array, and parseColor
                        // rejects anything it cannot read; for example, the number 5 becomes "5"
                        // and throws IllegalArgumentException, and each such failure drops only
                        // that key.
                        colorModelJson.addProperty(key, Color.parseColor(colorJson.get(key).getAsString()));
                    } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
                        Timber.w(e, "Binding Model Handler: Theme config/Color value exception for " + key);
                    }
                }
            }
            // Gson fills ThemeColors fields whose names match keys, reading each as the parsed
            // int; keys with no matching field are ignored.
            ThemeColors colorModel = gson.fromJson(colorModelJson, ThemeColors.class);
            // The factory is updated before onNext, so a subscriber that reacts synchronously
            // already finds the new colors there.
            ThemeDrawableFactory.applyColors(colorModel);
            colorModelObservable.onNext(colorModel);
            Timber.d("Binding Model Handler: Published color model to binding view model");
        }
    }

    private void publishFonts(ThemeData themeData) {
        JsonObject fontJson = null;
        try {
            fontJson = themeData.getFonts().getAsJsonObject();
        } catch (NullPointerException | IllegalStateException | JsonSyntaxException e) {
            Timber.w(e, "Binding Model Handler: Theme config/Font data exception");
        }
        if (fontJson == null) {
            Timber.e("Binding Model Handler: Font object is null in theme config");
        } else {
            ThemeFonts fontModel = gson.fromJson(fontJson, ThemeFonts.class);
            fontModelObservable.onNext(fontModel);
            Timber.d("Binding Model Handler: Published font model to binding view model");
        }
    }

    private void publishDrawables() {
        // Takes nothing from the config; each call emits a new ThemeDrawables built by its
        // no-argument constructor.
        ThemeDrawables drawableModel = new ThemeDrawables();
        drawableModelObservable.onNext(drawableModel);
        Timber.d("Binding Model Handler: Published drawable model to binding view model");
    }

    /**
     * Runs on the caller's thread rather than through observeOn, using whatever config the manager
     * currently holds.
     */
    public void reload() {
        handleThemeConfig(themeManager.getCurrentThemeConfig());
    }

    public PublishSubject<ThemeColors> getColorModelObservable() {
        return colorModelObservable;
    }

    public PublishSubject<ThemeFonts> getFontModelObservable() {
        return fontModelObservable;
    }

    public PublishSubject<ThemeDrawables> getDrawableModelObservable() {
        return drawableModelObservable;
    }
}
