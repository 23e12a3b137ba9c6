package in.zeta.apollo.collections.model;

/**
 * A bundled offline collection could not be read or parsed.
 */
public class CollectionLoadException extends Exception {

    public CollectionLoadException(String message) {
        super(message);
    }

    public CollectionLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
