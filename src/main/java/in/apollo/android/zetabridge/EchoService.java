/*
 * Bridge plugin registered as "Echo" that, for the echo action, resolves at once with the input it
 * was given; any other action fails with "Unknown action".
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;

public class EchoService extends PluginManager.Plugin {

    private static final String SERVICE_NAME = "Echo";

    public EchoService(FragmentActivity container) {
        super(SERVICE_NAME, container);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement input) {
        switch(action){
            case "echo":
                // Returns the same JsonElement instance, e.g. {"a":1} comes back as {"a":1}.
                return Futures.immediateFuture(input);
            default:
                return Futures.immediateFailedFuture((Throwable) new Exception("Unknown action"));
        }
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/echo.js");
    }
}
