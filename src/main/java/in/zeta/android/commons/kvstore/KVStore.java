package in.zeta.android.commons.kvstore;

/**
 * Named key-value store of primitive values. A missing key reads as null, false or 0.
 */
public interface KVStore {

    boolean contains(String key);

    String getString(String key);

    boolean getBoolean(String key);

    int getInt(String key);

    long getLong(String key);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);
}
