package in.zeta.apollo.sdkauth.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Immutable pair sent inside CreateResourceRequest under the key "publicKeyContainer". Both values
 * are required.
 */
@SuppressWarnings("WeakerAccess")
public final class PublicKeyContainer {
    /**
     * The base 64 encoded public key
     */
    @SerializedName(value = "base64EncodedPublicKey")
    @Expose
    private final String base64EncodedPublicKey;
    /**
     * The algorithm of the public key
     */
    @SerializedName(value = "algorithm")
    @Expose
    private final String algorithm;

    /**
     * Constructor to instantiate an instance of this class using required parameters for it
     *
     * @param base64EncodedPublicKey  The base 64 encoded public key
     * @param algorithm               The algorithm of the public key
     */
    public PublicKeyContainer(final String base64EncodedPublicKey,
                              final String algorithm) {
        // Only nulls are rejected. The contents of the key and algorithm strings are not validated
        // here.
        Intrinsics.checkParameterIsNotNull(base64EncodedPublicKey, "base64EncodedPublicKey");
        Intrinsics.checkParameterIsNotNull(algorithm, "algorithm");

        this.base64EncodedPublicKey = base64EncodedPublicKey;
        this.algorithm = algorithm;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PublicKeyContainer)) return false;

        final PublicKeyContainer that = (PublicKeyContainer) obj;
        if (!Intrinsics.areEqual(this.base64EncodedPublicKey, that.base64EncodedPublicKey)) return false;
        return Intrinsics.areEqual(this.algorithm, that.algorithm);
    }

    @Override
    public int hashCode() {
        // With key hash k and algorithm hash a, the result is 31 * k + a, wrapping on overflow.
        // For example, k = 1 and a = 2 give 33.
        int result = this.base64EncodedPublicKey != null ? this.base64EncodedPublicKey.hashCode() : 0;
        result = 31 * result + (this.algorithm != null ? this.algorithm.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PublicKeyContainer(" +
               "base64EncodedPublicKey=" + this.base64EncodedPublicKey +
               ", algorithm=" + this.algorithm +
               ")";
    }
}
