/*
 * Holds one inbox communication through chained setters that each return this. It exposes the
 * "templateData" member of its JSON payload either as JSON text or as a JsonObject. A static Gson
 * and two static date formats are shared by every instance.
 */
package in.zeta.apollo.communication.inbox.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;

import timber.log.Timber;

public class CommunicationItem {

    private static final Gson gson = new Gson();
    /**
     * The pattern gives fourteen digits, year through seconds, with no separators.
     */
    public static final SimpleDateFormat UPDATED_TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final SimpleDateFormat DISPLAY_TIME_FORMAT = new SimpleDateFormat("dd MMM yyyy");

    private String id;
    private String communicationID;
    private String templateId;
    private String createdTime;
    private String updatedTime;
    private long expiry;
    protected JsonObject payload;
    private boolean isRead;

    @SuppressWarnings("unused")
    private boolean displayDate;

    public CommunicationItem setId(final String id) {
        this.id = id;
        return this;
    }

    public CommunicationItem setExpiry(final long expiry) {
        this.expiry = expiry;
        return this;
    }

    public CommunicationItem setCreatedTime(final String createTime) {
        this.createdTime = createTime;
        return this;
    }

    public CommunicationItem setUpdatedTime(final String updatedTime) {
        this.updatedTime = updatedTime;
        return this;
    }

    public CommunicationItem setPayload(final JsonObject payload) {
        this.payload = payload;
        return this;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public CommunicationItem setTemplateId(final String templateId) {
        this.templateId = templateId;
        return this;
    }

    public CommunicationItem setRead(final boolean read) {
        isRead = read;
        return this;
    }

    /**
     * Returns the member's JSON text, so a string value keeps its quotes and an object comes back
     * serialized. Returns null when the payload is null or lacks the key.
     */
    public String getTemplateData() {
        return payload != null && payload.has("templateData")
                ? payload.get("templateData").toString()
                : null;
    }

    /**
     * Returns null when the payload is null or has no "templateData" member.
     */
    public JsonObject getTemplateDataObject() {
        JsonObject templateData = null;
        if (payload != null && payload.has("templateData")) {
            try {
                // If fromJson throws JsonSyntaxException, Timber.w logs it and null is returned.
                templateData = gson.fromJson(payload.get("templateData"), JsonObject.class);
            } catch (final JsonSyntaxException e) {
                Timber.w(e, ("Invalid template data " + payload.get("templateData")));
            }
        }
        return templateData;
    }

    @Override
    public String toString() {
        // communicationID, expiry and displayDate are left out of this text.
        return "CommunicationItem{" +
                "id='" + id + '\'' +
                ", templateId='" + templateId + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", updatedTime='" + updatedTime + '\'' +
                ", payload=" + payload +
                ", isRead=" + isRead +
                '}';
    }
}
