/*
 * Lets a page call native code through JavaScript prompt() on older WebView versions. onJsPrompt
 * hands the message and default value to the nested adapter, which runs a native call, returns
 * queued messages, or declines with null so the parent client handles the prompt. The adapter
 * holds the NativeInterface passed in at construction.
 */
package in.apollo.android.zapps;

import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import in.apollo.android.webview.NativeInterface;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebChromeClient;

/**
 * Routes JavaScript prompt() calls into the NativeInterface, but only on devices below API 17. On newer devices
 * every prompt goes straight to the parent client.
 */
public class PromptBridgeChromeClient extends ZetaWebChromeClient {

  private final PromptJsApiAdapter promptJsApiAdapter;

  public PromptBridgeChromeClient(NativeInterface jsApi) {
    this.promptJsApiAdapter = new PromptJsApiAdapter(jsApi);
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
      JsPromptResult result) {

    // For API 16 and below, try the bridge via prompt first
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // The message becomes the call's argument and the default value carries the command, so only
      // default values with a known prefix are taken over here.
      String promptResult = promptJsApiAdapter.handlePrompt(message, defaultValue);
      if (promptResult != null) {
        result.confirm(promptResult);
        return true;
      }
    }

    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  private static class PromptJsApiAdapter {

    public static final String EXEC_PREFIX = "zeta:";
    public static final String POLL_PREFIX = "zeta_poll:";

    private final NativeInterface jsApi;
    private final Gson gson = new Gson();

    PromptJsApiAdapter(NativeInterface jsApi) {
      this.jsApi = jsApi;
    }

    /**
     * For example, with the default value zeta:["svc","act","cb1"], the text after the
     * five-character prefix is parsed as a JSON array whose entries 0, 1 and 2 give service,
     * action and callback id. Malformed JSON or fewer than three entries throws out of this
     * method. The prefix zeta_poll: does not start with zeta:, so the two branches never overlap.
     */
    String handlePrompt(String arg, String prompt) {
      String currResult = null;
      if (prompt != null && prompt.startsWith(EXEC_PREFIX)) {
        JsonArray exec = gson.fromJson(prompt.substring(EXEC_PREFIX.length()), JsonArray.class);
        String service = exec.get(0).getAsString();
        String action = exec.get(1).getAsString();
        String callbackId = exec.get(2).getAsString();
        jsApi.exec(service, action, arg, callbackId);
        // An executed call answers the prompt with an empty string rather than null, which keeps
        // the parent client out of it.
        currResult = "";
      } else if (prompt != null && prompt.startsWith(POLL_PREFIX)) {
        currResult = jsApi.retrieveJsMessages();
      }
      return currResult;
    }
  }
}
