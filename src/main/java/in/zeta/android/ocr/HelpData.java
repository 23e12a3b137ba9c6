/*
 * Holds the help and text settings for the capture screen; each getter returns an empty JsonObject
 * or "" in place of a null field, so callers can read them without null checks.
 */
package in.zeta.android.ocr;

import com.google.gson.JsonObject;

public class HelpData {
    private JsonObject text;
    private String helpText;
    private JsonObject helpButton;

    public JsonObject getText() {
        return text != null ? text : new JsonObject();
    }

    public JsonObject getHelpJson() {
        return helpButton != null ? helpButton : new JsonObject();
    }

    public String getHelpText() {
        return helpText != null ? helpText : "";
    }
}
