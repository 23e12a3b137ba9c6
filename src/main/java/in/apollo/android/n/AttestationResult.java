package in.apollo.android.n;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the nonce and the two integrity flags have getters; if never assigned, both booleans read
 * false and timestampMs reads 0.
 */
public class AttestationResult {


    @SerializedName("apkPackageName")
    private String apkPackageName;

    @SerializedName("apkDigestSha256")
    private String apkDigestSha256;

    @SerializedName("apkCertificateDigestSha256")
    private List<String> apkCertificateDigestSha256 = null;

    @SerializedName("nonce")
    private String nonce;

    @SerializedName("timestampMs")
    private long timestampMs;

    @SerializedName("ctsProfileMatch")
    private boolean ctsProfileMatch;

    @SerializedName("basicIntegrity")
    private boolean basicIntegrity;

    public String getNonce() {
        return nonce;
    }

    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    public boolean isBasicIntegrity() {
        return basicIntegrity;
    }

}
