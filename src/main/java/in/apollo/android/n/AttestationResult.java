package in.apollo.android.n;

import com.google.gson.a.c_2;

import java.util.List;

/**
 * Only the two integrity flags have getters; if never assigned, both booleans read false and
 * timestampMs reads 0.
 */
public class AttestationResult {


    @c_2(a = "apkPackageName")
    private String apkPackageName;

    @c_2(a = "apkDigestSha256")
    private String apkDigestSha256;

    @c_2(a = "apkCertificateDigestSha256")
    private List<String> apkCertificateDigestSha256 = null;

    @c_2(a = "nonce")
    private String nonce;

    @c_2(a = "timestampMs")
    private long timestampMs;

    @c_2(a = "ctsProfileMatch")
    private boolean ctsProfileMatch;

    @c_2(a = "basicIntegrity")
    private boolean basicIntegrity;

    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    public boolean isBasicIntegrity() {
        return basicIntegrity;
    }

}
