package in.zeta.android.education.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.m;

/**
 * JSON keys templateId and templateData fill id and data, the same key names EducationStep uses
 * for its own template fields.
 */
public class TemplateItem {

    @SerializedName("templateId")
    private String id;

    @SerializedName("templateData")
    private m data;

    public String getId() {
        return id;
    }

    public m getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TemplateItem{" +
                "id='" + id + '\'' +
                ", data=" + data +
                '}';
    }
}
