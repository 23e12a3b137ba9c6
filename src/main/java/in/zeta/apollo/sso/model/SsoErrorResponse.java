/*
 * Gson target for the JSON in the error query parameter of an SSO callback; SsoHandler copies its
 * type, message and attributes into an SsoException. Equality, hashing and toString all cover the
 * three fields, and two null fields count as equal.
 */
package in.zeta.apollo.sso.model;

import java.util.Objects;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

public final class SsoErrorResponse {

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "attributes")
    private JsonObject attributes;

    public final String getType() {
        return type;
    }

    public final String getMessage() {
        return message;
    }

    public final JsonObject getAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SsoErrorResponse) {
                SsoErrorResponse other = (SsoErrorResponse) o;
                if (Objects.equals(this.type, other.type) && Objects.equals(this.message, other.message) && Objects.equals(this.attributes, other.attributes)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and then multiplied by 31, with null counting as 0. For type
        // "a" (hash 97) and the other fields null, the result is 97*31*31 = 93217.
        String text = this.type;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.message;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        JsonObject attributes = this.attributes;
        return result + (attributes != null ? attributes.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SSOErrorResponse(type=" + this.type + ", message=" + this.message + ", attributes=" + this.attributes + ")";
    }
}
