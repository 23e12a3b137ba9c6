package in.zeta.android.ui.c;

import com.google.gson.annotations.SerializedName;
import com.google.gson.m;

/**
 * Gson-mapped template description.
 */
public class TemplateDefinition {

    private String templateID;

    private String androidTemplateID;

    @SerializedName("config")
    private m config;

    @SerializedName("templateData")
    private m templateData;

    public String getTemplateId() {
        return templateID;
    }

    public m getConfig() {
        return config;
    }

    public m getTemplateData() {
        return templateData;
    }

    public String getAndroidTemplateId() {
        return androidTemplateID;
    }

}
