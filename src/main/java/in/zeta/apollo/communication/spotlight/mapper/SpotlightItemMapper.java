/*
 * Converts collection payloads into the stored SpotlightItem and the displayed SpotlightCard, and
 * converts a stored item into a card. It relies on the InboxPayloads helpers to read the template
 * id, template data and expiry. Both payload mappers return null when the template id is blank or
 * the template data is missing. Both also cut created and updated times at the first '_', so
 * "1700000000000_3" becomes "1700000000000".
 */
package in.zeta.apollo.communication.spotlight.mapper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.communication.inbox.utils.InboxPayloads;
import in.zeta.apollo.communication.spotlight.model.SpotlightCard;
import in.zeta.apollo.communication.spotlight.model.SpotlightItem;

public class SpotlightItemMapper extends InboxPayloads {

    /**
     * read is true only when isUnread is 0. The stored expiry string is parsed back to a long, so
     * a non-numeric expiry throws NumberFormatException.
     */
    public static SpotlightCard toCard(final SpotlightItem spotlightItem) {
        return (SpotlightCard) new SpotlightCard()
            .setPayload(spotlightItem.getPayload())
            .setTemplateId(spotlightItem.getTemplateId())
            .setCreatedTime(spotlightItem.getCreatedTime())
            .setUpdatedTime(spotlightItem.getUpdatedTime())
            .setRead(spotlightItem.getIsUnread() == 0)
            .setId(spotlightItem.getId())
            .setExpiry(Long.parseLong(spotlightItem.getExpiry()));
    }

    /**
     * The card is built straight from the payload, always unread and with a numeric expiry. This
     * mirrors toSpotlightItem, so both agree on the id and trimmed times.
     */
    public static SpotlightCard fromCollectionUpdate(final JsonElement payload, final CollectionChange collectionChange) {
        final String templateId = InboxPayloads.getTemplateId(payload);
        final JsonObject templateData = InboxPayloads.findTemplateData(payload);
        final long expiry = InboxPayloads.getExpiry(payload);
        if (StringUtils.isBlank(templateId) || templateData == null) return null;
        final SpotlightCard card = new SpotlightCard();
        String createdAt = collectionChange.getCreatedAt();
        String updatedAt = collectionChange.getUpdatedAt();
        // Only the part before the first '_' is kept as the timestamp
        if (createdAt.contains("_")) createdAt = createdAt.split("_")[0];

        if (updatedAt.contains("_")) updatedAt = updatedAt.split("_")[0];

        final String itemId = collectionChange.getItemID();
        card.setPayload(templateData).setTemplateId(templateId).setCreatedTime(createdAt).setUpdatedTime(updatedAt).setRead(false).setId(itemId).setExpiry(expiry);
        return card;
    }

    public static SpotlightItem toSpotlightItem(final JsonElement payload, final CollectionChange collectionChange) {
        final String templateId = InboxPayloads.getTemplateId(payload);
        final JsonObject templateData = InboxPayloads.findTemplateData(payload);
        final long expiry = InboxPayloads.getExpiry(payload);
        if (StringUtils.isBlank(templateId) || templateData == null) return null;
        String createdAt = collectionChange.getCreatedAt();
        String updatedAt = collectionChange.getUpdatedAt();
        // Only the part before the first '_' is kept as the timestamp
        if (createdAt.contains("_")) createdAt = createdAt.split("_")[0];

        if (updatedAt.contains("_")) updatedAt = updatedAt.split("_")[0];

        final String itemId = collectionChange.getItemID();

        // A new item is always unread (1). Its expiry is stored as a decimal string, which
        // fetchSpotlightItem and toCard parse back with Long.parseLong.
        return new SpotlightItem()
            .setPayload(templateData)
            .setTemplateId(templateId)
            .setCreatedTime(createdAt)
            .setUpdatedTime(updatedAt)
            .setIsUnread(1)
            .setId(itemId)
            .setExpiry(String.valueOf(expiry));
    }
}
