/*
 * Parcelable state for a rating prompt. It holds a trigger reason, an image URL read from JSON
 * "imageURL", an optional expiry read from "expiry", and a free-form JsonObject of attributes. The
 * setters fill that object with shown, response, rating-visit and feedback flags and a prompt
 * time. attrs is created lazily by getOrCreateAttrs, so isShown and the setters work even when the
 * parsed JSON had no attrs. writeToParcel and the parcel constructor must use the same order:
 * reason, URL, a presence byte with an optional long, then attrs as a JSON string.
 */
package in.zeta.android.rating.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

public class RatingState implements Parcelable {

    private static final String KEY_DID_SHOW = "didShow";
    private static final String KEY_POSITIVE_RESPONSE = "positiveResponse";
    private static final String KEY_DID_USER_GO_TO_RATING = "didUserGoToRating";
    private static final String KEY_DID_USER_SUBMIT_FEEDBACK = "didUserSubmitFeedback";
    private static final String KEY_PROMPTED_AT = "promptedAt";
    private static final Gson gson = new Gson();
    @SerializedName("imageURL") private String imageUrl;
    @SerializedName("expiry") private Long expiryInEpoch;
    private String triggerReason;
    private JsonObject attrs;

    RatingState(Parcel parcel) {
        triggerReason = parcel.readString();
        imageUrl = parcel.readString();
        // A presence byte of 0 means no expiry was written and no long follows; any other value
        // means the next long is the expiry.
        if (parcel.readByte() == 0) {
            expiryInEpoch = null;
        } else {
            expiryInEpoch = parcel.readLong();
        }
        // attrs travels as Gson JSON text; a null attrs is written as "null" and reads back as
        // null, which getOrCreateAttrs later replaces.
        attrs = gson.fromJson(parcel.readString(), JsonObject.class);
    }

    public String getTriggerReason() {
        return triggerReason;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    private JsonObject getOrCreateAttrs() {
        if (attrs == null) {
            attrs = new JsonObject();
        }
        return attrs;
    }

    public boolean isShown() {
        // Returns false when "didShow" was never set, and otherwise returns the stored boolean.
        return getOrCreateAttrs().has(KEY_DID_SHOW) && getOrCreateAttrs().get(KEY_DID_SHOW).getAsBoolean();
    }

    public void setShown(boolean isShown) {
        getOrCreateAttrs().add(KEY_DID_SHOW, new JsonPrimitive(isShown));
    }

    public void setPositiveResponse(boolean positive) {
        getOrCreateAttrs().addProperty(KEY_POSITIVE_RESPONSE, positive);
    }

    public void setUserWentToRating(boolean userGoToRating) {
        getOrCreateAttrs().add(KEY_DID_USER_GO_TO_RATING, new JsonPrimitive(userGoToRating));
    }

    public void setFeedbackSubmitted(boolean feedbackSubmitted) {
        getOrCreateAttrs().add(KEY_DID_USER_SUBMIT_FEEDBACK, new JsonPrimitive(feedbackSubmitted));
    }

    public void setPromptedAt(long promptedAt) {
        getOrCreateAttrs().add(KEY_PROMPTED_AT, new JsonPrimitive(promptedAt));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(triggerReason);
        dest.writeString(imageUrl);
        // Presence flag first, matching the parcel constructor
        if (expiryInEpoch == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(expiryInEpoch);
        }
        dest.writeString(gson.toJson(attrs));
    }

    /**
     * Parcelable requires this CREATOR field; it rebuilds instances through the package-private
     * parcel constructor.
     */
    public static final Creator<RatingState> CREATOR = new Creator<RatingState>() {
        @Override
        public RatingState createFromParcel(Parcel in) {
            return new RatingState(in);
        }

        @Override
        public RatingState[] newArray(int size) {
            return new RatingState[size];
        }
    };
}
