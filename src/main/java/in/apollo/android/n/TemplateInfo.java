package in.apollo.android.n;

import com.google.gson.m;

public class TemplateInfo {

    private String templateID;

    private m templateData;

    private String url;

    private String templateAt;

    private String source;
    private String icon;
    private m config;


    public String getTemplateID() {
        return templateID;
    }

    /**
     * Returns the stored m object itself, so changes by the caller show in this TemplateInfo.
     */
    public m getTemplateData() {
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
