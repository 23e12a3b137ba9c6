package in.zeta.android.commons.kvstore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Key-value store backed by the SharedPreferences file named after the store. The version of each
 * store is kept apart, in the "kvStoreVersions" file, so getKeySet only ever sees the caller's
 * keys. When the version given to the constructor differs from the stored one, the store is
 * cleared first if it was opened with clearOnVersionChange, and onVersionUpdate then runs before
 * the new version is recorded.
 */
public class BasicKVStore implements KVStore {

    private static final String VERSIONS_STORE_NAME = "kvStoreVersions";
    private static final int DEFAULT_VERSION = 1;

    protected final SharedPreferences preferences;

    public BasicKVStore(Context context, String name) {
        this(context, name, DEFAULT_VERSION);
    }

    public BasicKVStore(Context context, String name, int version) {
        this(context, name, version, false);
    }

    public BasicKVStore(Context context, String name, int version, boolean clearOnVersionChange) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences versions = context.getSharedPreferences(VERSIONS_STORE_NAME, Context.MODE_PRIVATE);
        int oldVersion = versions.getInt(name, 0);
        if (oldVersion != version) {
            if (clearOnVersionChange) {
                clearAll();
            }
            onVersionUpdate(oldVersion, version, preferences.getAll().isEmpty());
            versions.edit().putInt(name, version).apply();
        }
    }

    /**
     * Runs from the constructor when the version changes, so an override may only use this
     * class's own members and static state of the subclass.
     */
    public void onVersionUpdate(int oldVersion, int newVersion, boolean isOldStorageEmpty) {
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    @Override
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }

    /**
     * A copy, so keys may be removed while iterating over it.
     */
    public Set<String> getKeySet() {
        return new HashSet<>(preferences.getAll().keySet());
    }
}
