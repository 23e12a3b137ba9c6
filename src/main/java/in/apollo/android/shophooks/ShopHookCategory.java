package in.apollo.android.shophooks;

import com.google.gson.annotations.SerializedName;

/**
 * A category of shop hooks, as read by Gson from the shop hook categories collection.
 */
public class ShopHookCategory {

    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("sortOrder")
    private long sortOrder;

    public String getCategoryId() {
        return categoryId;
    }

    public long getSortOrder() {
        return sortOrder;
    }
}
