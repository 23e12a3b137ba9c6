/*
 * Writes two versions of one translation item straight into the translations database, then reads
 * them through the repository taken from the framework graph. The inserts run on another thread
 * and are waited for with get before any lookup, since Room by default refuses database work on
 * the main thread. Each lookup returns a future, read with a five-second limit.
 */
package in.apollo.android.localisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import backend.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.apollo.android.FrameworkGraph;
import in.apollo.android.localisation.persistance.TranslationsDatabase;
import in.apollo.android.localisation.persistance.TranslationsEntity;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Translation items stored in the translations Room database, as the repository stores each item
 * of the translations collection, and looked up by locale through the repository.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslationsRepositoryTest {

    /**
     * Started once for the class, before the graph is built.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void storedTranslationsAreReadBackByLocale() throws Exception {
        TranslationsRepository repository = FrameworkGraph.build().getLocalisationHelper();
        Context context = RuntimeEnvironment.getApplication();
        Executors.newSingleThreadExecutor().submit(() -> {
            TranslationsDatabase.getTranslationsDao(context).insert(new TranslationsEntity("pay.button",
                    json("{\"EN\": \"Pay\", \"FIL\": \"Bayad\"}")));
            // A later version of the item replaces the stored one.
            TranslationsDatabase.getTranslationsDao(context).insert(new TranslationsEntity("pay.button",
                    json("{\"EN-US\": \"Pay\", \"EN\": \"Pay now\", \"FIL\": \"Magbayad\"}")));
        }).get();

        // Locale matching ignores case: fil finds the FIL key of the newer item, whose value
        // replaced Bayad.
        assertEquals("Magbayad", repository.getTranslation("pay.button", "fil").get(5, TimeUnit.SECONDS));
        // An exact language-country key wins: en-US finds EN-US, not the EN value Pay now.
        assertEquals("Pay", repository.getTranslation("pay.button", "en-US").get(5, TimeUnit.SECONDS));
        // No key for the country: the first key of the language.
        assertEquals("Pay", repository.getTranslation("pay.button", "en-GB").get(5, TimeUnit.SECONDS));
        // An item that was never stored gives null, not an exception.
        assertNull(repository.getTranslation("home.title", "en").get(5, TimeUnit.SECONDS));
    }

    /**
     * Turns the test literals into the JsonObject the entity takes.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
