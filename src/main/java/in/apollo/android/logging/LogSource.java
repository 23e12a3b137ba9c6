/*
 * Value key that pairs a zapp's shophook id with a page url. Both fields may be null, and equals
 * and hashCode treat null consistently, so equal sources group under one map key.
 */
package in.apollo.android.logging;

/**
 * Where a web view console message came from: the shophook of the zapp and the page's url.
 */
public final class LogSource {

    private final String shophookId;
    private final String sourceUri;

    public LogSource(String shophookId, String sourceUri) {
        this.shophookId = shophookId;
        this.sourceUri = sourceUri;
    }

    public String getShophookId() {
        return shophookId;
    }

    public String getSourceUri() {
        return sourceUri;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogSource)) {
            return false;
        }
        LogSource that = (LogSource) other;
        return (shophookId == null ? that.shophookId == null : shophookId.equals(that.shophookId))
                && (sourceUri == null ? that.sourceUri == null : sourceUri.equals(that.sourceUri));
    }

    @Override
    public int hashCode() {
        int result = shophookId != null ? shophookId.hashCode() : 0;
        // For example, a shophookId hash of 5 with a null sourceUri gives 5 * 31 + 0 = 155; with
        // both fields null the hash is 0.
        return result * 31 + (sourceUri != null ? sourceUri.hashCode() : 0);
    }
}
