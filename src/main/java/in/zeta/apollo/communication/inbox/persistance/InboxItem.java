package in.zeta.apollo.communication.inbox.persistance;

import com.google.gson.JsonObject;

import in.zeta.apollo.communication.inbox.utils.InboxPayloads;
import in.zeta.apollo.communication.inbox.utils.PayloadJson;

/**
 * One inbox message as stored: its collection item id, template id and the raw payload JSON.
 */
public class InboxItem {
    private final String id;
    private final String templateId;
    private final String content;
    private final String updatedAt;
    private final boolean isRead;

    public InboxItem(String id, String templateId, String content, String updatedAt, boolean isRead) {
        this.id = id;
        this.templateId = templateId;
        this.content = content;
        this.updatedAt = updatedAt;
        this.isRead = isRead;
    }

    public String getId() {
        return id;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * The payload JSON text, compared to tell whether a message changed.
     */
    public String getContent() {
        return content;
    }

    /**
     * The payload entry holding templateData, which the message's zetlet is rendered with; null
     * when the payload has none.
     */
    public JsonObject getZetletData() {
        return InboxPayloads.findTemplateData(PayloadJson.parseJson(content));
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isRead() {
        return isRead;
    }
}
