/*
 * Turns one collection item into an OfferEntity and reads id lists back out of a stored entity.
 * createOffer takes the template id from attributes.templateID and the first payloads entry
 * holding a templateData object. It then removes dataAttributes from that entry to derive expiry,
 * the featured flag and the sort order, and cuts the cell id off the collection id. Each private
 * reader catches and logs its own failures and falls back to null, false or Long.MAX_VALUE.
 */
package in.zeta.android.offers.persistence;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

public class OfferParser {
    private static final String IS_FEATURED_KEY = "isFeatured";


    public static OfferEntity createOffer(String collectionId, JsonElement itemData, in.zeta.apollo.collections.model.CollectionChange collectionChange, String collectionNamePrefix) {
        OfferEntity offerEntity = null;
        // Both values must be present; a blank template id or no usable payload makes createOffer
        // return null without touching collectionChange.
        String templateId = getTemplateId(itemData);
        JsonObject templateData = getTemplateData(itemData);
        if (!StringUtils.isBlank(templateId) && templateData != null) {
            String createdAt = collectionChange.getCreatedAt();
            String updatedAt = collectionChange.getUpdatedAt();
            // keep only the part before the first underscore
            if (createdAt.contains("_")) {
                // For example, 123_45 becomes 123.
                createdAt = createdAt.split("_")[0];
            }
            if (updatedAt.contains("_")) {
                updatedAt = updatedAt.split("_")[0];
            }
            // When dataAttributes is absent or fails isJsonObject(), dataAttributesJson stays null. Then
            // expiry is Long.MAX_VALUE and sortOrder is -1. The isFeatured lookup throws inside
            // its try and is logged, giving 0.
            JsonElement dataAttributes = templateData.has("dataAttributes") ? templateData.remove("dataAttributes") : null;
            // The remove above changes the payload object itself, so the stored payload no longer
            // carries dataAttributes, which is kept in its own column instead. A second
            // createOffer on the same itemData finds no dataAttributes.
            JsonObject dataAttributesJson = null;
            if (dataAttributes != null && dataAttributes.isJsonObject()) {
                dataAttributesJson = dataAttributes.getAsJsonObject();
            }
            long expiry = getExpiry(dataAttributesJson);

            // Keeps the part of collectionId after the prefix length: collection
            // inbox.offers_v3_home with prefix inbox.offers_v3_ gives cell home. Only the prefix's
            // length is used, and a collectionId shorter than the prefix throws
            // StringIndexOutOfBoundsException.
            String cellId = collectionId.substring(collectionNamePrefix.length());
            int isFeatured = 0;
            if (isFeatured(dataAttributesJson)) {
                isFeatured = 1;
            }
            // A sortOrder value that is not a number makes getAsInt throw out of createOffer,
            // since nothing here catches it.
            int sortOrder = dataAttributesJson != null && dataAttributesJson.has("sortOrder") ? dataAttributesJson.get("sortOrder").getAsInt() : -1;
            // The templateData passed here is the whole payload entry, stored as PAYLOAD, and
            // expiry is stored as its decimal text.
            offerEntity = new OfferEntity(collectionChange.getItemID(), templateId, createdAt, updatedAt, templateData, cellId, dataAttributesJson, isFeatured, String.valueOf(expiry), sortOrder, collectionId);
        }
        return offerEntity;
    }


    private static boolean isFeatured(JsonObject dataAttributes) {
        boolean isFeatured = false;
        try {
            if (dataAttributes.has(OfferParser.IS_FEATURED_KEY)) {
                // getAsBoolean on a JSON number parses the number's text as a boolean, so true or
                // "true" give true but 1 gives false.
                isFeatured = dataAttributes.get(OfferParser.IS_FEATURED_KEY).getAsBoolean();
            }
        } catch (Throwable e) {
            Timber.w(e,  "Could not read isFeatured from data " + dataAttributes);
        }
        return isFeatured;
    }

    private static String getTemplateId(JsonElement jsonObject) {
        try {
            // Each step checks the shape before going deeper; getAsString on a non-primitive
            // templateID still throws, and the catch turns that into null.
            if ((jsonObject != null) && jsonObject.isJsonObject()
                    && jsonObject.getAsJsonObject().has("attributes")
                    && jsonObject.getAsJsonObject().get("attributes").isJsonObject()
                    && jsonObject.getAsJsonObject().get("attributes").getAsJsonObject().has("templateID")) {
                return jsonObject.getAsJsonObject().get("attributes").getAsJsonObject().get("templateID").getAsString();
            }
        } catch (Throwable e) {
           Timber.w(e, "Could not read template ID from data " + jsonObject);
        }
        return null;
    }

    private static long getExpiry(JsonObject jsonObject) {
        if (jsonObject != null) {
            try {
                // A missing expiry key makes get return null, and a non-numeric value fails
                // parseLong; both are logged and fall through to Long.MAX_VALUE. For example,
                // "500" gives 500.
                return Long.parseLong(jsonObject.get("expiry").getAsString());
            } catch (Throwable e) {
                Timber.w(e, "Could not read expiry from data " + jsonObject);
            }
        }
        return Long.MAX_VALUE;
    }

    private static JsonObject getTemplateData(JsonElement jsonObject) {
        try {
            if ((jsonObject != null) && jsonObject.isJsonObject() && jsonObject.getAsJsonObject().has("payloads")) {
                // Entries are tried in the order of the payloads object, and the first whose
                // templateData is a JSON object wins. If payloads is not an object, the cast
                // throws and null is returned.
                for(Map.Entry<String, JsonElement> payload: jsonObject.getAsJsonObject().get("payloads").getAsJsonObject().entrySet()) {
                    if (payload.getValue().isJsonObject() && !payload.getValue().isJsonNull()) {
                        JsonObject temp = payload.getValue().getAsJsonObject();
                        if (temp.has("templateData") && !temp.get("templateData").isJsonNull() && temp.get("templateData").isJsonObject()) {
                            return temp;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Timber.w(e, "Could not read payload from data " + jsonObject);
        }
        return null;
    }

    /**
     * Null means no entity, no dataAttributes, or an ifiList that is missing or fails isJsonArray().
     * Elements failing isJsonPrimitive() are skipped, so the list may be empty.
     */
    public static List<String> getIfiList(OfferEntity offerEntity) {
        List<String> ifiList = null;
        if (offerEntity != null) {
            JsonObject dataAttributes = offerEntity.getDataAttributes();
            if (dataAttributes != null && dataAttributes.has("ifiList") && dataAttributes.get("ifiList").isJsonArray()) {
                JsonArray ifiArray = dataAttributes.get("ifiList").getAsJsonArray();
                ifiList = new ArrayList<>();
                for (JsonElement elem: ifiArray) {
                    // Numbers are kept as their text, so 7 is added as "7".
                    if (elem.isJsonPrimitive()) {
                        ifiList.add(elem.getAsString());
                    }
                }
            }
        }
        return ifiList;
    }

    public static List<String> getCorpIdList(OfferEntity offerEntity) {
        List<String> corpIdList = null;
        if (offerEntity != null) {
            JsonObject dataAttributes = offerEntity.getDataAttributes();
            // Follows the same rules as getIfiList for the corpIDList key: null when the key is
            // missing or not an array, and only primitive elements are kept.
            if (dataAttributes != null && dataAttributes.has("corpIDList") && dataAttributes.get("corpIDList").isJsonArray()) {
                JsonArray corpIdArray = dataAttributes.get("corpIDList").getAsJsonArray();
                corpIdList = new ArrayList<>();
                for (JsonElement elem: corpIdArray) {
                    if (elem.isJsonPrimitive()) {
                        corpIdList.add(elem.getAsString());
                    }
                }
            }
        }
        return corpIdList;
    }
}
