/*
 * Holds one template reference: the template's id and its raw JSON data, read from the keys
 * "templateId" and "templateData".
 */
package in.zeta.android.education.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class TemplateItem {

    /**
     * Maps the JSON key templateId onto this field.
     */
    @SerializedName("templateId")
    private String id;

    /**
     * Kept as a raw JSON tree without further parsing.
     */
    @SerializedName("templateData")
    private JsonObject data;

    public String getId() {
        return id;
    }

    public JsonObject getData() {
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
