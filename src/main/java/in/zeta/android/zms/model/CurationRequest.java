/*
 * Builder collects values through chained setters, and build copies them into the request's final
 * fields, which Gson writes under the @SerializedName keys. Lists are stored by reference, not
 * copied, so changing a list after build also changes the request that holds it.
 */
package in.zeta.android.zms.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's curation of a merchant: the categories they picked for a store (terminal mID/tID),
 * where they were and where the request came from. Built through Builder.
 */
public class CurationRequest {

    /**
     * The JSON keys differ from the field names, e.g. userId is sent as "userID". Renaming a field
     * leaves the JSON unchanged, but changing an annotation changes what the service receives.
     */
    @SerializedName("userID")
    private final String userId;
    @SerializedName("timestamp")
    private final long timestamp;
    @SerializedName("categories")
    private final List<String> categories;
    @SerializedName("storeName")
    private final String storeName;
    @SerializedName("mID")
    private final String mid;
    @SerializedName("tID")
    private final String tid;
    /**
     * Unset primitives keep their defaults, so a request built without a location is sent with
     * latitude 0.0 and longitude 0.0 instead of leaving them out. Unset strings and lists stay
     * null, which Gson omits by default.
     */
    @SerializedName("latitude")
    private final double latitude;
    @SerializedName("longitude")
    private final double longitude;
    @SerializedName("locationText")
    private final String locationText;
    @SerializedName("channel")
    private final String channel;
    @SerializedName("mccs")
    private final List<String> mccs;
    @SerializedName("communicationID")
    private final String communicationId;
    @SerializedName("curatingFirst")
    private final String curatingFirst;

    /**
     * The constructor is private, so build is the only way to get a request. It reads each builder
     * field as it is at that moment, so setters called on the same Builder afterwards only affect
     * requests built later.
     */
    private CurationRequest(Builder builder) {
        this.userId = builder.userId;
        this.timestamp = builder.timestamp;
        this.categories = builder.categories;
        this.storeName = builder.storeName;
        this.mid = builder.mid;
        this.tid = builder.tid;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.locationText = builder.locationText;
        this.channel = builder.channel;
        this.mccs = builder.mccs;
        this.communicationId = builder.communicationId;
        this.curatingFirst = builder.curatingFirst;
    }

    /**
     * Every setter is optional and nothing is validated. Each setter returns the same Builder, so
     * calls can be chained in any order, and a later call to the same setter overwrites the
     * earlier value.
     */
    public static class Builder {
        private String userId;
        private long timestamp;
        private List<String> categories;
        private String storeName;
        private String mid;
        private String tid;
        private double latitude;
        private double longitude;
        private String locationText;
        private String channel;
        private List<String> mccs;
        private String communicationId;
        private String curatingFirst;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setCategories(List<String> categories) {
            this.categories = categories;
            return this;
        }

        public Builder setStoreName(String storeName) {
            this.storeName = storeName;
            return this;
        }

        public Builder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder setTid(String tid) {
            this.tid = tid;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setLocationText(String locationText) {
            this.locationText = locationText;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMccs(List<String> mccs) {
            this.mccs = mccs;
            return this;
        }

        public Builder setCommunicationId(String communicationId) {
            this.communicationId = communicationId;
            return this;
        }

        public Builder setCuratingFirst(String curatingFirst) {
            this.curatingFirst = curatingFirst;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new request from the current values.
         */
        public CurationRequest build() {
            return new CurationRequest(this);
        }
    }
}
