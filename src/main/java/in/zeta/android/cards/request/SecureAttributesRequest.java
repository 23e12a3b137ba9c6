/*
 * Pairs a cipher string with a map of string attributes, which Gson writes under the keys cipher
 * and attributes.
 */
package in.zeta.android.cards.request;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.signatory.model.SignablePayload;

import java.util.Map;

public class SecureAttributesRequest extends SignablePayload {

    @SerializedName(value = "cipher")
    private final String cipher;

    @SerializedName(value = "attributes")
    private final Map<String, String> attributes;

    /**
     * The caller's map reference is kept as given, with no copy and no null check, so later
     * changes to that map show in the request.
     */
    public SecureAttributesRequest(String cipher, Map<String, String> attributes) {
        this.cipher = cipher;
        this.attributes = attributes;
    }
}
