/*
 * Request body holding one certificate, which Gson writes under the JSON key "certificate";
 * addPublicKey2 builds it.
 */
package in.zeta.android.user.model;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.signatory.model.Certificate;

public class PublicKeyRequest {

    @SerializedName(value = "certificate")
    public final Certificate publicKeyCertificate;

    public PublicKeyRequest(final Certificate publicKeyCertificate) {
        this.publicKeyCertificate = publicKeyCertificate;
    }
}
