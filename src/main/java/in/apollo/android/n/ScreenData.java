package in.apollo.android.n;

import com.google.gson.JsonObject;

public class ScreenData {

    private String templateID;

    private JsonObject templateData;

    private String url;

    private String templateAt;

    private String source;
    private String icon;
    private JsonObject config;


    public String getTemplateID() {
        return templateID;
    }

    /**
     * Returns the stored JsonObject object itself, so changes by the caller show in this ScreenData.
     */
    public JsonObject getTemplateData() {
        return templateData;
    }

    public String getUrl() {
        return url;
    }

    public String getTemplateAt() {
        return templateAt;
    }

    public String getSource() {
        return source;
    }

}
