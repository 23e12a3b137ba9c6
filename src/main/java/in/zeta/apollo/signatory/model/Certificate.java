/*
 * Holds a certificate's identity, validity window, public key and attribute maps, built through
 * the nested builder and read through a few getters. Because it extends SignablePayload, its
 * signable string comes from PayloadFlattener walking these instance fields by reflection. The
 * static key constants are skipped, the inherited headers are left out, and each field becomes one
 * or more sorted "path=value" lines. For example, certID "c1" with attributes {name: "Shop"}
 * yields "certID=c1" and "certificateAttributes.name=Shop", while an unset purposeWithAttributes
 * yields "purposeWithAttributes=null".
 */
package in.zeta.apollo.signatory.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import in.zeta.android.commons.util.gson.NullSerializingTypeAdapterFactory;

import java.util.HashMap;
import java.util.Map;

@JsonAdapter(NullSerializingTypeAdapterFactory.class)
public class Certificate extends SignablePayload {
    /**
     * Keys looked up in certificateAttributes by the getters below.
     */
    public static final String KEY_MERCHANT_NAME = "name";
    public static final String KEY_ENVIRONMENT = "environment";
    public static final String KEY_PAYMENT_TO = "paymentTo";
    public static final String KEY_ALLOWED_IFIS = "allowedIFIs";

    private final String certID;
    private final String type;
    private final String issuerJID;
    private final String subjectJID;
    private final long issuedOn;
    private final long validTill;
    private final boolean isRevoked;

    /**
     * The serialized name is also the path used in the signable string, so this field signs as
     * "base64EncodedPublicKey=..." rather than under its Java name.
     */
    @SerializedName(value = "base64EncodedPublicKey")
    private String encodedPubKey;

    /**
     * Nested maps flatten to "purposeWithAttributes.<purpose>.<attribute>=value" lines; a null map
     * flattens to a single "purposeWithAttributes=null" line.
     */
    private final Map<String, Map<String, String>> purposeWithAttributes;
    private final Map<String, String> certificateAttributes;

    /**
     * Fluent builder; any setter left uncalled leaves its field null, or 0 for the long
     * timestamps, in the built certificate.
     */
    public static class CertificateBuilder {
        private String certID;
        private String type;
        private String issuerJID;
        private String subjectJID;
        private long issuedOn;
        private long validTill;
        private boolean isRevoked;
        private String encodedPubKey;
        private Map<String, Map<String, String>> purposeWithAttributes;
        private Map<String, String> certificateAttributes;

        public CertificateBuilder setCertID(String certID) {
            this.certID = certID;
            return this;
        }

        public CertificateBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public CertificateBuilder setIssuerJID(String issuerJID) {
            this.issuerJID = issuerJID;
            return this;
        }

        public CertificateBuilder setSubjectJID(String subjectJID) {
            this.subjectJID = subjectJID;
            return this;
        }

        public CertificateBuilder setIssuedOn(long issuedOn) {
            this.issuedOn = issuedOn;
            return this;
        }

        public CertificateBuilder setValidTill(long validTill) {
            this.validTill = validTill;
            return this;
        }

        public CertificateBuilder setEncodedPubKey(String encodedPubKey) {
            this.encodedPubKey = encodedPubKey;
            return this;
        }

        public CertificateBuilder setPurposeWithAttributes(Map<String, Map<String, String>> purposeWithAttributes) {
            this.purposeWithAttributes = purposeWithAttributes;
            return this;
        }

        public CertificateBuilder setCertificateAttributes(Map<String, String> certificateAttributes) {
            this.certificateAttributes = certificateAttributes;
            return this;
        }

        public Certificate build() {
            return new Certificate(this);
        }
    }

    public Certificate(CertificateBuilder certificateBuilder) {
        this.certID = certificateBuilder.certID;
        this.type = certificateBuilder.type;
        this.issuerJID = certificateBuilder.issuerJID;
        this.subjectJID = certificateBuilder.subjectJID;
        this.issuedOn = certificateBuilder.issuedOn;
        this.validTill = certificateBuilder.validTill;
        this.isRevoked = certificateBuilder.isRevoked;
        this.encodedPubKey = certificateBuilder.encodedPubKey;
        this.purposeWithAttributes = certificateBuilder.purposeWithAttributes;
        // An absent attribute map is replaced with an empty one, so the getters return null for a
        // missing key instead of throwing NullPointerException.
        this.certificateAttributes = certificateBuilder.certificateAttributes != null ? certificateBuilder
                .certificateAttributes : new HashMap<String, String>();
    }

    public String getCertID() {
        return certID;
    }

    public long getValidTill() {
        return validTill;
    }

    /**
     * Returns null when the attribute map has no "name" entry.
     */
    public String getMerchantName() {
        return certificateAttributes.get(KEY_MERCHANT_NAME);
    }

    public String getEnvironment() {
        return certificateAttributes.get(KEY_ENVIRONMENT);
    }

    public String getPaymentTo() {
        return certificateAttributes.get(KEY_PAYMENT_TO);
    }
}
