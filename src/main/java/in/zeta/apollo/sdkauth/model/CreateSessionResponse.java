package in.zeta.apollo.sdkauth.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Populated only by Gson. With no constructor or setters, every field stays null unless its key is
 * present in the JSON.
 */
@SuppressWarnings("WeakerAccess")
public final class CreateSessionResponse {
    /**
     * The auth token
     */
    @SerializedName("authToken")
    @Expose
    private String authToken;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The user session JID
     */
    @SerializedName("userSessionJid")
    @Expose
    private String userSessionJid;
    /**
     * The time till when the session is valid
     */
    @SerializedName("validTill")
    @Expose
    private Long validTill;

    /**
     * Returns the id
     *
     * @return the id
     */
    public String getId() {
        // May be null when the response carries no "id" key.
        return this.id;
    }

    /**
     * Returns the auth token
     *
     * @return the auth token
     */
    public String getAuthToken() {
        return this.authToken;
    }

    /**
     * Returns the time till when the session is valid
     *
     * @return the time till when the session is valid
     */
    public Long getValidTill() {
        // This is a boxed Long that is null when validTill is absent, so unboxing it without a
        // check throws NullPointerException.
        return this.validTill;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CreateSessionResponse)) return false;

        final CreateSessionResponse that = (CreateSessionResponse) obj;
        // userSessionJid has no getter, yet it still takes part in equality and the hash.
        if (!Intrinsics.areEqual(this.userSessionJid, that.userSessionJid)) return false;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.authToken, that.authToken)) return false;
        return Intrinsics.areEqual(this.validTill, that.validTill);
    }

    @Override
    public int hashCode() {
        int result = this.userSessionJid != null ? this.userSessionJid.hashCode() : 0;
        result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
        result = 31 * result + (this.authToken != null ? this.authToken.hashCode() : 0);
        result = 31 * result + (this.validTill != null ? this.validTill.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CreateSessionResponse(" +
               "userSessionJid=" + this.userSessionJid +
               ", id=" + this.id +
               ", authToken=" + this.authToken +
               ", validTill=" + this.validTill +
               ")";
    }
}
