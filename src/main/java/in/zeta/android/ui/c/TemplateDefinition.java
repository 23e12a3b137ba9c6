/*
 * Holds a template definition read from JSON by Gson. templateID and androidTemplateID have no
 * SerializedName, so their JSON keys are the field names themselves; config and templateData stay
 * raw JSON objects.
 */
package in.zeta.android.ui.c;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class TemplateDefinition {

    private String templateID;

    private String androidTemplateID;

    @SerializedName("config")
    private JsonObject config;

    @SerializedName("templateData")
    private JsonObject templateData;

    public String getTemplateId() {
        return templateID;
    }

    public JsonObject getConfig() {
        return config;
    }

    public JsonObject getTemplateData() {
        return templateData;
    }

    public String getAndroidTemplateId() {
        return androidTemplateID;
    }

}
