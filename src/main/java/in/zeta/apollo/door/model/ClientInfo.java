/*
 * Wraps a UAInfo so that Gson writes it under the JSON key "uaInfo".
 */
package in.zeta.apollo.door.model;

import com.google.gson.annotations.SerializedName;
import in.zeta.android.commons.util.uainfo.UAInfo;

public class ClientInfo {

    @SerializedName("uaInfo")
    private final UAInfo uaInfo;

    public ClientInfo(UAInfo uaInfo) {
        this.uaInfo = uaInfo;
    }
}
