/*
 * Code info exposing a zetaCode string and a long validity. Both have only getters, and a validity
 * absent from the JSON stays 0.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.SerializedName;

public class ZetaCodeInfo {
    @SerializedName("validity")
    private long validity;

    public String getZetaCode() {
        return zetaCode;
    }

    @SerializedName("zetaCode")
    private String zetaCode;

    public long getValidity() {
        return validity;
    }


}
