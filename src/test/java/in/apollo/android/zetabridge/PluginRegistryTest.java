/*
 * Calls the KVStore plugin the way a zapp's bridge does: the plugin is fetched from a
 * PluginRegistry by name and zapp id, then asked an action with JSON arguments, and the answer
 * arrives as a ListenableFuture. Each call builds the framework graph before it creates the
 * activity and the registry. Each future is awaited for up to five seconds. A refused call
 * surfaces as an ExecutionException whose cause carries the plugin's message.
 */
package in.apollo.android.zetabridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import in.apollo.android.FrameworkGraph;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Plugin calls as a zapp's bridge makes them: the plugin looked up by name in the registry of its
 * web view's activity, then asked an action with JSON arguments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginRegistryTest {

    @Test
    public void theKeyValueStorePluginKeepsWhatItIsGiven() throws Exception {
        FrameworkGraph.build();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PluginRegistry registry = new PluginRegistry(activity, null);

        // A successful setValue answers with JSON true, whose text form is "true".
        ListenableFuture<JsonElement> set = registry.getPlugin("KVStore", "zapp1").ask("setValue",
                json("{\"key\": \"cardTheme\", \"value\": {\"color\": \"blue\"}, \"scope\": \"Persistence\"}"));
        assertEquals("true", set.get(5, TimeUnit.SECONDS).toString());

        // A later page of the zapp gets a new plugin over the same persistent store.
        JsonElement got = registry.getPlugin("KVStore", "zapp1").ask("getValue",
                json("{\"key\": \"cardTheme\", \"scope\": \"Persistence\"}")).get(5, TimeUnit.SECONDS);
        // The stored object comes back as the same JSON value, printed compactly.
        assertEquals("{\"color\":\"blue\"}", got.toString());

        try {
            registry.getPlugin("KVStore", "zapp1").ask("getValue",
                    json("{\"key\": \"nothing\", \"scope\": \"Persistence\"}")).get(5, TimeUnit.SECONDS);
            // Reached only if a missing key completes normally; a key that was never set must fail
            // the future.
            fail();
        } catch (ExecutionException expected) {
            assertEquals("No value associated with key nothing", expected.getCause().getMessage());
        }
    }

    @Test
    public void theKeyValueStorePluginRefusesANullValue() throws Exception {
        FrameworkGraph.build();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PluginRegistry registry = new PluginRegistry(activity, null);
        try {
            // The value is a JSON null, which the plugin turns down with "Unable to put value"
            // rather than storing or deleting anything.
            registry.getPlugin("KVStore", "zapp1").ask("setValue",
                    json("{\"key\": \"cardTheme\", \"value\": null}")).get(5, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException expected) {
            assertEquals("Unable to put value", expected.getCause().getMessage());
        }
    }

    /**
     * Parses literal JSON text with Gson's JsonParser; malformed text throws at once.
     */
    private static JsonElement json(String text) {
        return new JsonParser().parse(text);
    }
}
