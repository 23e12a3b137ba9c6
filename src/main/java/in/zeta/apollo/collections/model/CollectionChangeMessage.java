package in.zeta.apollo.collections.model;

import com.google.gson.annotations.SerializedName;

/**
 * One versioned change of a collection, as a diff fragment or a live-update push carries it. A
 * change applies only on top of previousVersion and moves the collection to version.
 */
public class CollectionChangeMessage {
    @SerializedName("collectionID")
    private String collectionId;

    private String previousVersion;

    private String version;

    private CollectionChange change;

    public String getCollectionId() {
        return collectionId;
    }

    public String getPreviousVersion() {
        return previousVersion;
    }

    public String getVersion() {
        return version;
    }

    public CollectionChange getChange() {
        return change;
    }

    @Override
    public String toString() {
        return "CollectionChangeMessage{" +
                "collectionId='" + collectionId + '\'' +
                ", previousVersion='" + previousVersion + '\'' +
                ", version='" + version + '\'' +
                ", change=" + change +
                '}';
    }
}
