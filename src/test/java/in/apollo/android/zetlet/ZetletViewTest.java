/*
 * Builds ZetletViews from JSON presentations and fills them with data, as a screen does. A
 * template item stored in TemplateService under a name carrying language and view-type suffixes is
 * found again by its bare name. That item is turned into views, and its data template is rendered
 * asynchronously into them. A COMPOSITE element whose template was never synced still yields its
 * view. A LINE element returns to its spec's color when later data drops the style. A data API
 * that asks for a missing key answers with SUCCESS and a null response. One local Backend runs for
 * the whole class.
 */
package in.apollo.android.zetlet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import com.google.gson.JsonObject;

import in.apollo.android.FrameworkGraph;
import in.apollo.android.di.AppComponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A synced template item stored by TemplateService, found for the screen's language, built into a
 * ZetletView and filled by rendering its data template, as GenericZetletScreenActivity does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZetletViewTest {

    /**
     * Shared by all methods; started once before the first and stopped after the last.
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
    public void rendersATemplateAndItsDataIntoViews() throws Exception {
        AppComponent graph = FrameworkGraph.build();
        TemplateService templateService = graph.getZetletScreenRouter();
        JsonObject item = new JsonObject();
        // The presentation is stored as JSON text inside the item, not as a nested object.
        item.addProperty("presentation", "{\"elements\": ["
                + "{\"elementID\": \"greeting\", \"type\": \"TEXT\", \"width\": \"MATCH_PARENT\", \"height\": \"WRAP_CONTENT\"},"
                + "{\"elementID\": \"balance\", \"type\": \"TEXT\", \"width\": \"MATCH_PARENT\", \"height\": \"WRAP_CONTENT\"}]}");
        // The data template's output is JSON keyed by elementID, and obj is the data passed to
        // loadTemplate. With amount 120050 the balance reads "PHP 1200.50".
        item.addProperty("dataTemplate", "<%= JSON.stringify({greeting: {label: 'Hello ' + obj.name},"
                + " balance: {label: 'PHP ' + (obj.amount / 100).toFixed(2)}}) %>");
        // Stored as walletCard_EN_UIVIEW in templates.android. The lookup below uses only
        // "walletCard", so it relies on the screen language resolving to EN.
        templateService.addTemplateToCollection("walletCard_EN_UIVIEW", item, "templates.android");

        TemplateInfo template = templateService.getTemplate("walletCard");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZetletService zetletService = graph.getZetletService();
        ZetletView view = zetletService.createZetlet(activity, template.getTemplate());
        JsonObject data = new JsonObject();
        data.addProperty("name", "Ana");
        data.addProperty("amount", 120050);
        // Rendering finishes off the main thread, and the labels are posted back to it later.
        zetletService.loadTemplate(view, template.getDataTemplate(), data);

        List<String> texts = new ArrayList<>();
        // Polls for up to ten seconds. Each round sleeps 50 ms and drains the main looper so
        // posted view updates run, then collects the texts. It stops at the first round that finds
        // any non-empty text, so texts holds one round's results.
        for (long end = System.currentTimeMillis() + 10000; texts.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            collectTexts(view, texts);
        }
        // Both labels come from one rendering, so they appear in view order.
        assertEquals("[Hello Ana, PHP 1200.50]", texts.toString());
    }

    @Test
    public void aCompositeWhoseTemplateIsNotSyncedStillBuildsTheZetlet() throws Exception {
        AppComponent graph = FrameworkGraph.build();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JsonObject template = new com.google.gson.JsonParser().parse("{\"elements\": ["
                + "{\"elementID\": \"promo\", \"type\": \"COMPOSITE\", \"templateId\": \"notSynced\","
                + " \"width\": \"MATCH_PARENT\", \"height\": \"WRAP_CONTENT\"}]}").getAsJsonObject();
        ZetletView view = graph.getZetletService().createZetlet(activity, template);
        // The unsynced composite still occupies exactly one child view instead of being skipped or
        // failing the build.
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void aLineGoesBackToItsSpecsColorWhenLaterDataHasNoStyle() throws Exception {
        AppComponent graph = FrameworkGraph.build();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        ZetletView view = graph.getZetletService().createZetlet(activity, parser.parse("{\"elements\": ["
                + "{\"elementID\": \"divider\", \"type\": \"LINE\", \"width\": \"MATCH_PARENT\", \"height\": \"1\","
                + " \"style\": {\"backgroundColor\": \"#FF0000\"}}]}").getAsJsonObject());
        // The data's style overrides the spec's red: #00FF00 equals Color.GREEN.
        view.setData(parser.parse("{\"divider\": {\"style\": {\"backgroundColor\": \"#00FF00\"}}}").getAsJsonObject());
        assertEquals(Color.GREEN, ((ColorDrawable) view.getChildAt(0).getBackground()).getColor());
        // With no style in the new data, the background returns to the spec's #FF0000, which is
        // Color.RED.
        view.setData(parser.parse("{\"divider\": {}}").getAsJsonObject());
        assertEquals(Color.RED, ((ColorDrawable) view.getChildAt(0).getBackground()).getColor());
    }

    /** A data API asking a store for a key it lacks answers the zetlet with null. */
    @Test
    public void aDataApiForAKeyTheStoreLacksAnswersNull() throws Exception {
        AppComponent graph = FrameworkGraph.build();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        ZetletView view = graph.getZetletService().createZetlet(activity, parser.parse("{\"elements\": ["
                + "{\"elementID\": \"draft\", \"type\": \"TEXT\", \"width\": \"MATCH_PARENT\", \"height\": \"WRAP_CONTENT\"}]}").getAsJsonObject());
        view.setData(parser.parse("{\"draft\": {\"label\": \"Draft\", \"actions\": [{\"type\": \"longPress\", \"dataApis\": [{\"type\": \"get\","
                + " \"responseKey\": \"saved\", \"params\": {\"store\": \"zetletDrafts\", \"key\": \"note\"}}]}]}}").getAsJsonObject());
        // A one-element array lets the lambda store the data. The listener reports true once it
        // has received non-null data.
        JsonObject[] rendered = {null};
        view.setRenderListener(data -> (rendered[0] = data) != null);
        // The long click fires the longPress action, whose get API puts its answer under the
        // responseKey "saved".
        view.getChildAt(0).performLongClick();
        // String.valueOf gives "null" if the listener was never called, so a missing callback
        // fails the comparison instead of throwing.
        assertEquals("{\"saved\":{\"status\":\"SUCCESS\",\"response\":null}}", String.valueOf(rendered[0]));
    }

    /**
     * Walks the tree depth first, adding each TextView with non-empty text in child order; empty
     * TextViews are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
