/*
 * Body of the expand call: the popped token ID's client token as "clientKey", that ID as "tid",
 * and the number of new entries wanted as "count".
 */
package in.zeta.android.token.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request to expand token
 */

public class TokenExpandRequest {
    @SerializedName("clientKey")
    public final String clientToken;
    public final int count;
    @SerializedName("tid")
    public final String tokenID;

    public TokenExpandRequest(final String clientToken, final String tokenID, final int count) {
        this.clientToken=clientToken;
        this.tokenID=tokenID;
        this.count=count;
    }
}
