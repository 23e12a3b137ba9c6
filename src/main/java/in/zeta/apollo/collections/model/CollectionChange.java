/*
 * Holds one change to a collection item: its ID, its data string, a deleted flag, and created and
 * updated timestamps kept as the raw strings from JSON. Gson maps the "createdAt" and "updatedAt"
 * keys onto the *Str fields.
 */
package in.zeta.apollo.collections.model;

import com.google.gson.annotations.SerializedName;

public class CollectionChange {
    @SerializedName("createdAt")
    private String createdAtStr;

    @SerializedName("updatedAt")
    private String updatedAtStr;

    private boolean isDeleted;

    private String itemID;

    private String data;

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean isDeleted() {
        return isDeleted;
    }

    public String getItemID() {
        return itemID;
    }

    public String getData() {
        return data;
    }

    public String getCreatedAt() {
        return createdAtStr;
    }

    public String getUpdatedAt() {
        return updatedAtStr;
    }

    @Override
    public String toString() {
        return "CollectionChange{" +
                "isDeleted=" + isDeleted +
                ", itemID='" + itemID + '\'' +
                ", data='" + data + '\'' +
                ", createdAtStr='" + createdAtStr + '\'' +
                ", updatedAtStr='" + updatedAtStr + '\'' +
                '}';
    }
}
