/*
 * Carries plugin calls from the web page to Java and sends their outcomes back as script run in
 * the WebView. executePluginCall hands a call to PluginManager and attaches a callback bound to
 * the page's call id. When the future completes, the result or failure is wrapped in a
 * JsCallbackMessage and added to a shared queue. flushToJs then drains everything queued into one
 * callbacksFromNative call posted to the WebView. dispatchEvent pushes events to the page the same
 * way, and openBridgeScripts supplies the script that defines the page side.
 */
package in.apollo.android.zetabridge;

import android.os.Build;
import android.webkit.WebView;

import com.google.common.reflect.TypeToken;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class JsBridge {
  protected final WebView webView;
  private final PluginManager pluginManager;
  /**
   * Callbacks may run on whichever thread completes a plugin future, so the queue must tolerate
   * concurrent adds and polls.
   */
  private final Queue<JsCallbackMessage> javaToJsQueue = new ConcurrentLinkedQueue<>();
  private final Gson gson = new Gson();

  public JsBridge(WebView webView, PluginManager pluginManager) {
    this.webView = webView;
    this.pluginManager = pluginManager;
  }

  public void executePluginCall(String pluginName, String action, String args, String id) {
    final ListenableFuture<JsonElement> resultFuture = pluginManager.executePluginCall(pluginName, action, args);
    // No executor is given, so the callback runs on the thread that completes the future, or at
    // once on this thread when the plugin returned an already finished future.
    Futures.addCallback(resultFuture, callbackFor(id));
  }

  public String collectPendingCalls() {
    final Type jsCallbackMessageType = new TypeToken<Collection<JsCallbackMessage>>() {
    }.getType();
    // Messages are taken off the queue one by one, so one added while these are written out stays
    // for the next call instead of being cleared unsent.
    final List<JsCallbackMessage> pending = new ArrayList<>();
    for (JsCallbackMessage message = javaToJsQueue.poll(); message != null; message = javaToJsQueue.poll()) {
      pending.add(message);
    }
    // The TypeToken gives Gson the element type, so the output is a JSON array of objects with
    // callbackId, isSuccess and arg, or "[]" when nothing was pending.
    String messages = gson.toJson(pending, jsCallbackMessageType);
    return messages;
  }

  private void enqueueSuccess(String id, JsonElement result) {
    javaToJsQueue.add(new JsCallbackMessage(id, true, result));
    flushToJs();
  }

  private void enqueueFailure(String id, Throwable throwable) {
    // A BridgeException becomes an object with ERROR_MSG and ERROR_CODE; any other throwable
    // becomes its toString text, e.g. RuntimeException("unknown_service") gives
    // "java.lang.RuntimeException: unknown_service".
    final JsonElement jsonElement = throwable instanceof BridgeException ? ((BridgeException) throwable).toJsonObject() : new JsonPrimitive(throwable.toString());
    javaToJsQueue.add(new JsCallbackMessage(id, false, jsonElement));
    flushToJs();
  }

  public InputStream openBridgeScripts() throws IOException {
    final List<InputStream> inputStreams = new ArrayList<>();
    // The three streams are read back to back in this order: bridge.js, every plugin module, then
    // zetaready.js.
    inputStreams.add(webView.getResources().getAssets().open("bridge.js"));
    inputStreams.add(pluginManager.openJsModules());
    inputStreams.add(webView.getResources().getAssets().open("zetaready.js"));
    return new SequenceInputStream(Collections.enumeration(inputStreams));
  }

  private FutureCallback<JsonElement> callbackFor(final String id) {
    return new FutureCallback<JsonElement>() {
      @Override
      public void onSuccess(JsonElement result) {
        handleResult(result);
      }

      public void handleResult(JsonElement result) {
        JsBridge.this.enqueueSuccess(id, result);
      }

      @Override
      public void onFailure(Throwable throwable) {
        JsBridge.this.enqueueFailure(id, throwable);
      }
    };
  }

  public void dispatchEvent(String eventType, JsonElement args) {
    // eventType is inserted between double quotes without escaping, so it must contain no quote or
    // backslash characters.
    String quotedEventType = "\"" + eventType + "\"";
    final String js;
    if (args == null) {
      js = "if (window.zetaBridge) { window.zetaBridge.dispatchEvent(" + quotedEventType + ",null);} ";
    } else {
      // JsonElement.toString yields compact JSON text, which is also a valid JavaScript literal.
      js = "if (window.zetaBridge) { window.zetaBridge.dispatchEvent(" + quotedEventType + "," + args.toString() + ");}";
    }
    // post runs the script on the WebView's UI thread; evaluateJavascript exists from KitKat, and
    // earlier versions fall back to loading a javascript: URL.
    webView.post(new Runnable() {
      @Override
      public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          JsBridge.this.webView.evaluateJavascript(js, null);
        } else {
          JsBridge.this.webView.loadUrl("javascript:" + js);
        }
      }
    });
  }

  private void flushToJs() {
    // The queue is drained here on the calling thread, so when two completions race, one flush can
    // carry both messages and the other sends an empty array.
    final String pendingJs = "window.zetaBridge.callbacksFromNative(" + this.collectPendingCalls() + ");";
    webView.post(new Runnable() {
      @Override
      public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          JsBridge.this.webView.evaluateJavascript(pendingJs, null);
        } else {
          JsBridge.this.webView.loadUrl("javascript:" + pendingJs);
        }
      }
    });
  }

  /**
   * Gson serialises these fields by their names, so callbackId, isSuccess and arg are the keys the
   * page receives.
   */
  private final class JsCallbackMessage {
    public final String callbackId;
    public final boolean isSuccess;
    public final JsonElement arg;

    public JsCallbackMessage(String callbackId, boolean isSuccess, JsonElement arg) {
      this.callbackId = callbackId;
      this.isSuccess = isSuccess;
      this.arg = arg;
    }
  }

  public static final class BridgeException extends Exception {

    public static final String ERROR_CODE_PERMISSION_DENIED = "PERMISSION_DENIED";
    public static final String ERROR_MSG_PERMISSION_DENIED = "Permission denied by the user";

    public static final String ERROR_CODE_USER_CANCELLED = "USER_CANCELLED";
    public static final String ERROR_MSG_USER_CANCELLED = "User cancelled";

    private static final String ERROR_MSG = "ERROR_MSG";
    private static final String ERROR_CODE = "ERROR_CODE";

    private String errorCode;

    /**
     * Builds the object that enqueueFailure sends as arg: the message under ERROR_MSG and
     * errorCode under ERROR_CODE.
     */
    public JsonElement toJsonObject() {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty(ERROR_MSG, getMessage());
      jsonObject.addProperty(ERROR_CODE, errorCode);
      return jsonObject;
    }
  }
}
