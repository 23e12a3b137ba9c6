/*
 * Immutable model holding a template id, its JSON data template and an item id. The SerializedName
 * annotations map the first two fields to the Gson keys templateID and templateData.
 */
package in.apollo.android.zetlet.model.persistence;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/*
    Zetlet entity class that represents a row read from the db.
 */
public class ZetletEntity {

    @SerializedName("templateID")
    private String templateId;
    @SerializedName("templateData")
    private JsonObject dataTemplate;

    /**
     * itemId has no annotation, so Gson uses the field name itself as its key.
     */
    private String itemId;

    public ZetletEntity(String templateId, JsonObject dataTemplate, String itemId) {
        this.templateId = templateId;
        this.dataTemplate = dataTemplate;
        this.itemId = itemId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public JsonObject getDataTemplate() {
        return dataTemplate;
    }

    public String getItemId() {
        return itemId;
    }
}
