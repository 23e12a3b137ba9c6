/*
 * Contract for building ZetletViews from element JSON, loading a data template into a view,
 * updating a view's data, and rendering a template string asynchronously.
 */
package in.apollo.android.zetlet;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;

public interface ZetletService {


    /**
     * Declares NullPointerException for missing required arguments.
     */
    ZetletView createZetlet(Context context, JsonObject data, Fragment fragment, boolean isContainerListener) throws NullPointerException;

    ZetletView createZetlet(Context context, JsonObject data) throws NullPointerException;

    void loadTemplate(ZetletView zetletView, String dataTemplate, JsonObject data);

    void loadTemplate(ZetletView zetletView, String dataTemplate, JsonObject data, String state);

    void updateData(ZetletView zetletView, JsonObject data);

    /**
     * The future yields the rendered string; BaseZetletHandler uses it to evaluate action scripts.
     */
    ListenableFuture<String> renderTemplate(String template, JsonObject data);
}
