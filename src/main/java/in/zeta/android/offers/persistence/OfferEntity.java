/*
 * Holds one offer as stored in OFFER_TABLE: ids, time and expiry strings, the payload and
 * dataAttributes JSON, a featured flag and a sort order. OfferParser.createOffer and
 * OfferDao_Impl's cursor mapping build it through the full constructor. The DAO's insertion
 * binding reads it back through the getters.
 */
package in.zeta.android.offers.persistence;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import timber.log.Timber;

public class OfferEntity {
    /**
     * A single Gson shared by all instances, used only by getTemplateData.
     */
    private static final Gson gson = new Gson();

    private String id;

    private String templateId;

    private JsonObject payload;

    private String createdTime;

    private String updatedTime;

    private String expiry;

    private int isFeatured; // 1 or 0

    /**
     * Set once in the constructor from isFeatured, and true only when isFeatured is exactly 1, so
     * a value of 2 gives false.
     */
    private boolean isFeaturedOffer;

    private JsonObject dataAttributes;

    private String cellId;

    private String collectionId;

    private Integer sortOrder;

    OfferEntity() {
        // With no arguments, expiry starts as the text of Long.MAX_VALUE, 9223372036854775807, the
        // same value OfferParser uses when no expiry is found; isFeatured stays 0.
        expiry = String.valueOf(Long.MAX_VALUE);
    }

    /**
     * The parameter order is not the column order: payload follows the two times, and isFeatured
     * and expiry come after dataAttributes.
     */
    public OfferEntity(String id, String templateId, String createdTime, String updatedTime, JsonObject payload, String cellId, JsonObject dataAttributes, int isFeatured, String expiry, int sortOrder, String collectionId) {
        this.id = id;
        this.templateId = templateId;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.payload = payload;
        this.cellId = cellId;
        this.dataAttributes = dataAttributes;
        this.expiry = expiry;
        this.isFeatured = isFeatured;
        this.isFeaturedOffer = isFeatured == 1;
        this.sortOrder = sortOrder;
        this.collectionId = collectionId;
    }

    public String getId() {
        return id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public JsonObject getPayload() {
        return payload;
    }

    public String getExpiry() {
        return expiry;
    }

    /**
     * Null when payload is null, has no templateData key, or the conversion throws JsonSyntaxException, which is
     * logged.
     */
    public JsonObject getTemplateData() {
        JsonObject templateData = null;
        if (payload != null && payload.has("templateData")) {
            try {
                templateData = gson.fromJson(payload.get("templateData"), JsonObject.class);
            } catch (JsonSyntaxException e) {
                Timber.w(e, "Invalid template data " + payload.get("templateData"));
            }
        }
        return templateData;
    }

    public String getCellId() {
        return cellId;
    }

    public int getIsFeatured() {
        return isFeatured;
    }

    public JsonObject getDataAttributes() {
        return dataAttributes;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

}
