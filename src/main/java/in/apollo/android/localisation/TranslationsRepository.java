/*
 * Keeps a local copy of the translations collection and answers translation lookups from it. start
 * subscribes a listener to the sync manager, and each received item becomes an entity keyed by the
 * change's item ID that is written on the background pool. Lookups also run on that pool: the row
 * is read by item ID, and a value is picked from its JSON object by locale, first by an exact key,
 * then by language prefix. Results come back as futures that complete with null until a matching
 * item has been stored.
 */
package in.apollo.android.localisation;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.localisation.persistance.TranslationsDao;
import in.apollo.android.localisation.persistance.TranslationsDatabase;
import in.apollo.android.localisation.persistance.TranslationsEntity;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth.DoorStartable;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.CollectionSyncManager.CollectionListener;
import in.zeta.apollo.collections.model.CollectionChange;

import java.util.Iterator;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

public class TranslationsRepository implements DoorStartable {

    public static final String TRANSLATIONS_COLLECTION_ID = "translations";

    /**
     * Only item arrivals matter here; fetch progress is ignored.
     */
    private final CollectionListener languageListener = new CollectionListener() {
        @Override
        public void onFetchProgress(String collectionID, int pending) {
        }

        @Override
        public void onItemReceived(String userID, JsonElement item, CollectionChange newChange) {
            // Each collection item is expected to be a JSON object mapping locale keys to
            // translated text.
            onTranslationsUpdated((JsonObject) item, newChange);
        }
    };

    private final CollectionSyncManager collectionsService;
    private TranslationsDao translationsDao;
    private ThreadPoolService bgThreadPool;

    @Inject
    public TranslationsRepository(Context context, CollectionSyncManager collectionSyncManager, @Named("bgpool") ThreadPoolService backgroundThreadPool) {
        collectionsService = collectionSyncManager;
        this.bgThreadPool = backgroundThreadPool;
        // The DAO comes from the shared database instance, so every repository built with any
        // context writes to the same table.
        this.translationsDao = TranslationsDatabase.getTranslationsDao(context);
    }

    @Override
    public void start() {
        // Until this runs, nothing is synced, and lookups only see rows stored earlier.
        subscribeToTranslations();
    }

    private void subscribeToTranslations() {
        collectionsService.fetchWithListener("translations", languageListener);
    }

    private void onTranslationsUpdated(JsonObject item, CollectionChange newChange) {
        // The entity is built on the listener's thread, and only the database write is moved to
        // the pool, so the listener returns without touching storage.
        TranslationsEntity translationsEntity = createEntity(newChange.getItemID(), item);
        bgThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The DAO inserts with INSERT OR REPLACE, so a later change for the same item ID
                // overwrites the earlier translations.
                translationsDao.insert(translationsEntity);
            }
        });
    }

    private static TranslationsEntity createEntity(String itemID, JsonObject item) {
        return new TranslationsEntity(itemID, item);
    }

    /**
     * Splits on the first dash only as far as two parts: "pt-BR" gives language "pt" and country
     * "BR", "en" gives country null, and anything after a second dash is dropped.
     */
    public ListenableFuture<String> getTranslation(final String itemId, final String locale) {
        if (locale.contains("-")) {
            return getTranslationForLocale(itemId, locale.split("-")[0], locale.split("-")[1]);
        } else {
            return getTranslationForLocale(itemId, locale, null);
        }
    }

    public ListenableFuture<String> getTranslationForLocale(final String itemId, final String language, final String country) {
        // The future is returned at once and completed later on the background thread, either with
        // the value, with null, or with the failure.
        final SettableFuture<String> future = SettableFuture.create();

        bgThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TranslationsEntity translationsEntity = translationsDao.findById(itemId);
                    // A missing row gives null rather than an error.
                    String translation = translationsEntity == null
                            ? null
                            : findTranslation(translationsEntity.getData(), language, country);
                    future.set(translation);
                } catch (RuntimeException e) {
                    future.setException(e);
                }
            }
        });

        return future;
    }

    private String findTranslation(JsonObject data, String language, String country) {
        if (data == null) return null;
        // Keys are matched in upper case, so stored keys must be upper case to be found, for
        // example "EN" or "EN-IN".
        String key = language.toUpperCase();
        if (country != null)
            key = key + "-" + country.toUpperCase();
        if (data.has(key)) {
            return data.get(key).getAsString();
        }

        // Fall back to the first key that starts with the language
        Iterator<String> iterator = data.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Pattern.matches needs the whole key to match, so this picks the first key, in the
            // object's key order, that begins with the upper-cased language. For example, with
            // keys "EN-US" then "EN-GB" and locale "en-IN", "EN-IN" is absent, and "EN-US" is
            // returned.
            if (Pattern.matches("(" + language.toUpperCase() + ".*)", next)) {
                return data.get(next).getAsString();
            }
        }

        // No exact key and no key with the language prefix gives null.
        return null;
    }
}
