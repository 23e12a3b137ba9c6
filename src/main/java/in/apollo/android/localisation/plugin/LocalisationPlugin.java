/*
 * Connects a JS call to the translations repository: ask checks the action and payload, settles
 * the locale, and maps the repository's future into JSON for the caller. The constructor injects
 * translationsRepository before ask can use it, and the JS side of the plugin is read from the
 * app's assets.
 */
package in.apollo.android.localisation.plugin;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import in.apollo.android.localisation.LocalisationComponentProvider;
import in.apollo.android.localisation.TranslationsRepository;
import in.apollo.android.ui.LocaleUtils;
import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * JS plugin "Localisation": getTranslation {itemId, locale?} answers the text of a translations
 * item in the locale (a tag such as "en-US"; the device's locale when absent), or null when the
 * item has no text for it.
 */
public class LocalisationPlugin extends PluginManager.Plugin {

    private static final String SERVICE_NAME = "Localisation";
    private static final String ACTION_GET_TRANSLATION = "getTranslation";
    private static final String ARG_ITEM_ID = "itemId";
    private static final String ARG_LOCALE = "locale";

    @Inject
    TranslationsRepository translationsRepository;

    private final FragmentActivity activity;

    /**
     * Injection runs here, so translationsRepository is set once construction returns; the cast
     * fails if the located object does not provide a localisation component.
     */
    public LocalisationPlugin(FragmentActivity container) {
        super(SERVICE_NAME, container);
        this.activity = container;
        ((LocalisationComponentProvider) ServiceLocator.get()).getLocalisationComponent().inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        if (!ACTION_GET_TRANSLATION.equals(action)) {
            return Futures.immediateFailedFuture(new Exception("Unknown action"));
        }
        // A null or non-object payload is treated as an empty object, so it fails the itemId check
        // below.
        JsonObject input = args != null && args.isJsonObject() ? args.getAsJsonObject() : new JsonObject();
        String itemId = input.has(ARG_ITEM_ID) && !input.get(ARG_ITEM_ID).isJsonNull()
            ? input.get(ARG_ITEM_ID).getAsString() : null;
        // A missing, JSON-null or blank itemId fails the future at once, and the repository is
        // never queried.
        if (StringUtils.isBlank(itemId)) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Invalid payload"));
        }
        // A JSON-null locale falls back to the device locale, as a missing one does.
        String locale = input.has(ARG_LOCALE) && !input.get(ARG_LOCALE).isJsonNull()
            ? input.get(ARG_LOCALE).getAsString() : LocaleUtils.getLocale(activity);
        // The mapping runs on whichever thread completes the repository future; a null translation
        // becomes JsonNull, so JS gets null rather than a failure.
        return Futures.transform(translationsRepository.getTranslation(itemId, locale),
            translation -> translation == null ? JsonNull.INSTANCE : new JsonPrimitive(translation),
            MoreExecutors.directExecutor());
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/localisation.js");
    }
}
