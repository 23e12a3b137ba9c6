package in.zeta.android.offers.persistence;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfferParser {
    private static final String IS_FEATURED_KEY = "isFeatured";


    /**
     * Returns null when the item has no non-blank attributes.templateID or no payload that
     * getTemplateData accepts. createdAt and updatedAt must be non-null. collectionId must be at
     * least as long as the prefix, which is cut off by length without checking that it matches.
     */
    public static OfferEntity createOffer(String collectionId, JsonElement itemData, in.zeta.apollo.collections.model.CollectionChange collectionChange, String collectionNamePrefix) {
        OfferEntity offerEntity = null;
        String templateId = getTemplateId(itemData);
        JsonObject templateData = getTemplateData(itemData);
        if (!StringUtils.isBlank(templateId) && templateData != null) {
            String createdAt = collectionChange.getCreatedAt();
            String updatedAt = collectionChange.getUpdatedAt();
            // keep only the part before the first underscore
            if (createdAt.contains("_")) {
                // Example: "abc_7" is stored as "abc".
                createdAt = createdAt.split("_")[0];
            }
            if (updatedAt.contains("_")) {
                updatedAt = updatedAt.split("_")[0];
            }
            // When dataAttributes is absent or fails k(), dataAttributesJson stays null. Then
            // expiry is Long.MAX_VALUE and sortOrder is -1. The isFeatured lookup throws inside
            // its try and is logged, giving 0.
            JsonElement dataAttributes = templateData.b("dataAttributes") ? templateData.a("dataAttributes") : null;
            JsonObject dataAttributesJson = null;
            if (dataAttributes != null && dataAttributes.k()) {
                dataAttributesJson = dataAttributes.n();
            }
            long expiry = getExpiry(dataAttributesJson);

            // Example: collectionId "inbox.offers_v3_home" with prefix "inbox.offers_v3_" gives
            // cellId "home".
            String cellId = collectionId.substring(collectionNamePrefix.length());
            int isFeatured = 0;
            if (isFeatured(dataAttributesJson)) {
                isFeatured = 1;
            }
            // -1 when sortOrder is absent, so under the DAO's SORT_ORDER ASC such offers come
            // before those with 0 or more.
            int sortOrder = dataAttributesJson != null && dataAttributesJson.b("sortOrder") ? dataAttributesJson.c("sortOrder").g() : -1;
            // The payload passed is the whole payload entry that holds templateData, not
            // templateData itself. OfferEntity.getTemplateData reads that key again.
            offerEntity = new OfferEntity(collectionChange.getItemID(), templateId, createdAt, updatedAt, templateData, cellId, dataAttributesJson, isFeatured, String.valueOf(expiry), sortOrder, collectionId);
        }
        return offerEntity;
    }


    private static boolean isFeatured(JsonObject dataAttributes) {
        boolean isFeatured = false;
        try {
            if (dataAttributes.b(OfferParser.IS_FEATURED_KEY)) {
                isFeatured = dataAttributes.c(OfferParser.IS_FEATURED_KEY).h();
            }
        } catch (Throwable e) {
            h.a.a_2.d(e,  "Could not read isFeatured from data " + dataAttributes);
        }
        return isFeatured;
    }

    private static String getTemplateId(JsonElement jsonObject) {
        try {
            if ((jsonObject != null) && jsonObject.k()
                    && jsonObject.n().b("attributes")
                    && jsonObject.n().c("attributes").k()
                    && jsonObject.n().c("attributes").n().b("templateID")) {
                return jsonObject.n().c("attributes").n().c("templateID").d();
            }
        } catch (Throwable e) {
           h.a.a_2.d(e, "Could not read template ID from data " + jsonObject);
        }
        return null;
    }

    /**
     * Null input returns Long.MAX_VALUE silently. Any failure reading expiry or parsing it as a
     * long is logged and also gives Long.MAX_VALUE, stored as "9223372036854775807".
     */
    private static long getExpiry(JsonObject jsonObject) {
        if (jsonObject != null) {
            try {
                return Long.parseLong(jsonObject.c("expiry").d());
            } catch (Throwable e) {
                h.a.a_2.d(e, "Could not read expiry from data " + jsonObject);
            }
        }
        return Long.MAX_VALUE;
    }

    /**
     * Returns the first entry of payloads, in map order, whose value and templateData pass the
     * checks below. Any read failure is logged and gives null.
     */
    private static JsonObject getTemplateData(JsonElement jsonObject) {
        try {
            if ((jsonObject != null) && jsonObject.k() && jsonObject.n().b("payloads")) {
                for(Map.Entry<String, JsonElement> payload: jsonObject.n().c("payloads").n().b()) {
                    if (payload.getValue().k() && !payload.getValue().m()) {
                        JsonObject temp = payload.getValue().n();
                        if (temp.b("templateData") && !temp.c("templateData").m() && temp.c("templateData").k()) {
                            return temp;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            h.a.a_2.d(e, "Could not read payload from data " + jsonObject);
        }
        return null;
    }

    /**
     * Null means no entity, no dataAttributes, or an ifiList that is missing or fails j().
     * Elements failing l() are skipped, so the list may be empty.
     */
    public static List<String> getIfiList(OfferEntity offerEntity) {
        List<String> ifiList = null;
        if (offerEntity != null) {
            JsonObject dataAttributes = offerEntity.getDataAttributes();
            if (dataAttributes != null && dataAttributes.b("ifiList") && dataAttributes.c("ifiList").j()) {
                JsonArray ifiArray = dataAttributes.c("ifiList").o();
                ifiList = new ArrayList<>();
                for (JsonElement elem: ifiArray) {
                    if (elem.l()) {
                        ifiList.add(elem.d());
                    }
                }
            }
        }
        return ifiList;
    }

    /**
     * Same rules as getIfiList, for the corpIDList key.
     */
    public static List<String> getCorpIdList(OfferEntity offerEntity) {
        List<String> corpIdList = null;
        if (offerEntity != null) {
            JsonObject dataAttributes = offerEntity.getDataAttributes();
            if (dataAttributes != null && dataAttributes.b("corpIDList") && dataAttributes.c("corpIDList").j()) {
                JsonArray corpIdArray = dataAttributes.c("corpIDList").o();
                corpIdList = new ArrayList<>();
                for (JsonElement elem: corpIdArray) {
                    if (elem.l()) {
                        corpIdList.add(elem.d());
                    }
                }
            }
        }
        return corpIdList;
    }
}
