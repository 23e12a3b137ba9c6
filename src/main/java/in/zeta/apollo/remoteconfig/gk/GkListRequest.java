/*
 * Carries a list ID and a user agent, serialized as listID and userAgent, to request several GKs
 * at once; its ID is "GetGKList_" followed by the list ID.
 */
package in.zeta.apollo.remoteconfig.gk;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.uainfo.UAInfo;
import in.zeta.apollo.door.Identifiable;

/**
 * request for multiple GKs corresponding to a list.
 */
public class GkListRequest implements Identifiable {

    @SerializedName("listID") String listId;

    @SerializedName("userAgent") UAInfo userAgent;

    public GkListRequest(final String listId, final UAInfo userAgent) {
        this.listId = listId;
        this.userAgent = userAgent;
    }

    @Override
    public String getId() {
        return "GetGKList_" + listId;
    }
}
