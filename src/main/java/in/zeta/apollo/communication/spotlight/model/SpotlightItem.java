/*
 * Holds the one spotlight record that SpotlightManager stores as JSON in its key-value store and
 * turns into a card. Setters return this so that SpotlightItemMapper can chain them when building
 * an item.
 */
package in.zeta.apollo.communication.spotlight.model;

import com.google.gson.JsonObject;

import in.zeta.android.commons.util.StringUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SpotlightItem {
    private String id;
    private String templateId;
    private String createdTime;
    private String updatedTime;
    private JsonObject payload;
    // This is an int rather than a boolean: 1 marks the item unread and 0 marks it read.
    // fetchSpotlightItem shows the item only when the value is exactly 1.
    private int isUnread;
    // The default keeps an item without an expiry always in the future for fetchSpotlightItem's
    // server-time check. Gson runs this initializer through the no-arg constructor, so JSON
    // without an expiry field keeps the default.
    private String expiry = String.valueOf(Long.MAX_VALUE);

    public SpotlightItem setId(final String id) {
        this.id = id;
        return this;
    }

    public SpotlightItem setTemplateId(final String templateId) {
        this.templateId = templateId;
        return this;
    }

    public SpotlightItem setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
        return this;
    }

    public SpotlightItem setUpdatedTime(final String updatedTime) {
        this.updatedTime = updatedTime;
        return this;
    }

    public SpotlightItem setPayload(final JsonObject payload) {
        this.payload = payload;
        return this;
    }

    public SpotlightItem setIsUnread(final int isUnread) {
        this.isUnread = isUnread;
        return this;
    }

    // A blank value is ignored and the previous expiry is kept.
    public SpotlightItem setExpiry(final String expiry) {
        if (!StringUtils.isBlank(expiry)) {
            this.expiry = expiry;
        }
        return this;
    }

    public String getId() {
        return this.id;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getUpdatedTime() {
        return this.updatedTime;
    }

    public JsonObject getPayload() {
        return this.payload;
    }

    public int getIsUnread() {
        return this.isUnread;
    }

    public String getExpiry() {
        return this.expiry;
    }
}
