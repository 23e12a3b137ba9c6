package in.zeta.apollo.sdkauth.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Filled by Gson reflection from the response. With no constructor or setter, any key missing from
 * the JSON leaves its field null.
 */
@SuppressWarnings("WeakerAccess")
public final class CreateResourceResponse {
    /**
     * The diffie hellmen public key
     */
    @SerializedName("dhPublicKey")
    @Expose
    private String dhPublicKey;
    /**
     * The resource jid
     */
    @SerializedName("resourceJid")
    @Expose
    private String resourceJID;
    @SerializedName("resourcePublicKeyCertEncoded")
    private String resourcePublicKeyCertEncoded;
    /**
     * The time till when the resource is valid
     */
    @SerializedName("validTill")
    @Expose
    private Long validTill;

    /**
     * Returns the resource JID
     *
     * @return the resource JID
     */
    public String getResourceJID() {
        // Backed by the JSON key "resourceJid". Returns null when that key is absent.
        return this.resourceJID;
    }

    /**
     * Returns the diffie hellmen's public key
     *
     * @return the diffie hellmen's public key
     */
    public String getDhPublicKey() {
        return this.dhPublicKey;
    }

    /**
     * Returns the time till when the resource is valid
     *
     * @return the time till when resource is valid
     */
    public Long getValidTill() {
        // This is a boxed Long that is null when the response omits validTill, so unboxing it
        // without a check throws NullPointerException.
        return this.validTill;
    }

    /**
     * Returns the encoded resource public key certificate
     *
     * @return the resource public key certificate data
     */
    public String getResourcePublicKeyCertEncoded() {
        return this.resourcePublicKeyCertEncoded;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CreateResourceResponse)) return false;

        final CreateResourceResponse that = (CreateResourceResponse) obj;
        // All four fields decide equality and the hash, including the certificate field that has
        // no @Expose.
        if (!Intrinsics.areEqual(this.resourceJID, that.resourceJID)) return false;
        if (!Intrinsics.areEqual(this.dhPublicKey, that.dhPublicKey)) return false;
        if (!Intrinsics.areEqual(this.validTill, that.validTill)) return false;
        return Intrinsics.areEqual(this.resourcePublicKeyCertEncoded, that.resourcePublicKeyCertEncoded);
    }

    @Override
    public int hashCode() {
        int result = this.resourceJID != null ? this.resourceJID.hashCode() : 0;
        result = 31 * result + (this.dhPublicKey != null ? this.dhPublicKey.hashCode() : 0);
        result = 31 * result + (this.validTill != null ? this.validTill.hashCode() : 0);
        result = 31 * result + (this.resourcePublicKeyCertEncoded != null ? this.resourcePublicKeyCertEncoded.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CreateResourceResponse(" +
               "resourceJID=" + this.resourceJID +
               ", dhPublicKey=" + this.dhPublicKey +
               ", validTill=" + this.validTill +
               ", resourcePublicKeyCertEncoded=" + this.resourcePublicKeyCertEncoded +
               ")";
    }
}
