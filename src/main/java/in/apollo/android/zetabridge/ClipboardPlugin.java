/*
 * Bridge plugin registered as "Clipboard" whose copyToClipboard action copies a string sent from
 * JS to the device clipboard through a shared helper, then resolves with a null value; other
 * actions fail with "Unknown action".
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;

public class ClipboardPlugin extends PluginManager.Plugin {
    private static final String SERVICE_NAME = "Clipboard";

    public ClipboardPlugin(FragmentActivity container) {
        super(SERVICE_NAME, container);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement input) {
        switch (action) {
            case "copyToClipboard":
                return copyToClipboard(input);
            default:
                return Futures.immediateFailedFuture((Throwable) new Exception("Unknown action"));
        }
    }

    private ListenableFuture<JsonElement> copyToClipboard(JsonElement input) {
        // The input must be a JSON primitive such as "hello"; getAsString throws for a JSON object
        // or JSON null, and that exception leaves ask instead of failing the future.
        String text = input.getAsString();
        in.zeta.android.commons.util.CommonsUriHandler.copyToClipboard(activity, text);
        // Completes successfully with a null value, so the caller learns only that the copy
        // finished.
        return Futures.immediateFuture((JsonElement) null);
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/clipboard.js");
    }
}
