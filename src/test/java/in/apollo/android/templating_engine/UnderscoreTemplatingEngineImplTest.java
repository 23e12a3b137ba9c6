/*
 * Renders underscore templates with JSON data on the V8 engine, and turns analytics event JSON
 * into a Bundle. A single engine is built per instance from the application context, a Gson, the
 * templating helper, a console, a dedicated V8 thread and an analytics manager. render returns a
 * future, and each call waits up to ten seconds on it, so a hung script fails the call instead of
 * blocking it.
 */
package in.apollo.android.templating_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.templating_engine.helpers.AnalyticsReporterImpl;
import in.apollo.android.templating_engine.helpers.ConsoleImpl;
import in.apollo.android.templating_engine.helpers.TemplatingHelperImpl;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The engine built as TemplatingModule builds it: underscore from the webjar and the app's
 * kvstore.js and console.js, run on the V8 thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnderscoreTemplatingEngineImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    /**
     * Every rendering goes through this V8 thread, which is why render answers with a future
     * rather than a string.
     */
    private final UnderscoreTemplatingEngine engine = new UnderscoreTemplatingEngineImpl(context, gson,
            new TemplatingHelperImpl(context), new ConsoleImpl(),
            new V8DedicatedThread("v8-dedicated-thread"), new ZetaAnalyticsManager());

    @Test
    public void rendersATemplateWithItsData() throws Exception {
        JsonObject model = gson.fromJson(
                "{\"name\":\"Ana\",\"cards\":[{\"label\":\"Meal\",\"amount\":12050},{\"label\":\"Gift <2>\",\"amount\":500}]}",
                JsonObject.class);
        // <%= %> inserts a value as is, while <%- %> HTML-escapes it, so "Gift <2>" comes out as
        // "Gift &lt;2&gt;". The amounts are in hundredths: 12050 / 100 with toFixed(2) gives
        // "120.50", and 500 gives "5.00".
        String template = "Hi <%= name %>,\n<% _.each(cards, function (c) { %>'<%- c.label %>': "
                + "<%= (c.amount / 100).toFixed(2) %>; <% }); %>";

        assertEquals("Hi Ana,\n'Meal': 120.50; 'Gift &lt;2&gt;': 5.00; ",
                engine.render(template, model).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void aTemplateReadsTheKeyValueStoreTheAppWrites() throws Exception {
        // Writes true under workflow_sso in the Persistence scope through BridgeStore, the store
        // the template's KVStore reads. workflow_home is never written, so its lookup is falsy and
        // renders 'pending'.
        new BridgeStore(gson, context).setValue(
                new ScopedStorage.SetValueArg("workflow_sso", true, "Persistence"));
        String template = "<%= KVStore.getValue('workflow_sso', 'Persistence') ? 'done' : 'pending' %>,"
                + "<%= KVStore.getValue('workflow_home', 'Persistence') ? 'done' : 'pending' %>";

        assertEquals("done,pending",
                engine.render(template, new JsonObject()).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void analyticsParamsPutNestedValuesAsJsonTextAndRefuseNonObjects() {
        AnalyticsReporterImpl reporter = new AnalyticsReporterImpl(new ZetaAnalyticsManager());
        // The spaces around " home " are trimmed. The nested object and array are kept as compact
        // JSON text, and a JSON null becomes the string "null".
        Bundle params = reporter.getEventParamsBundle(
                "{\"screen\": \" home \", \"card\": {\"id\": 7}, \"tags\": [\"a\", \"b\"], \"promo\": null}");
        assertEquals("home", params.getString("screen"));
        assertEquals("{\"id\":7}", params.getString("card"));
        assertEquals("[\"a\",\"b\"]", params.getString("tags"));
        assertEquals("null", params.getString("promo"));
        // Only a JSON object yields a Bundle; a top-level array or null gives null.
        assertNull(reporter.getEventParamsBundle("[1, 2]"));
        assertNull(reporter.getEventParamsBundle("null"));
    }
}
