/*
 * Holds one super tag entry from the wallet JSON, which Gson fills through the SerializedName
 * keys. Every member only reads a field, so a tag changes after parsing only through the list that
 * getAllowedCloudCards returns.
 */
package in.zeta.android.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * A super tag (NFC tag) as the wallet lists it under "superTags".
 */
public class Tag {

    @SerializedName("tagID")
    private String tagId;

    @SerializedName("instrumentID")
    private Long instrumentId;

    @SerializedName("legacyName")
    private String legacyName;

    @SerializedName("state")
    private String state;

    @SerializedName("isVisible")
    private boolean visible;

    @SerializedName("allowedCloudCards")
    private List<String> allowedCloudCards;

    public String getTagId() {
        return tagId;
    }

    public Long getInstrumentId() {
        return instrumentId;
    }

    public String getLegacyName() {
        return legacyName;
    }

    public String getState() {
        return state;
    }

    public boolean isVisible() {
        return visible;
    }

    public List<String> getAllowedCloudCards() {
        // Never null. A missing key gives an immutable empty list, while a present key returns the
        // parsed list itself, so changes to it reach this tag.
        return allowedCloudCards == null ? Collections.<String>emptyList() : allowedCloudCards;
    }
}
