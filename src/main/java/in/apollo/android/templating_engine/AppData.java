package in.apollo.android.templating_engine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Central store for state or form data.
 */
public interface AppData {

    /**
     * Adds a key change listener to the stream of {@link AppDataChange}
     *
     * @param listener a callback listeners of type {@link AppDataListener}
     * @param skipStream whether the stream should be skipped
     */
    void addListener(AppDataListener listener, boolean skipStream);

    /**
     * Adds a key change callback to the stream of {@link AppDataChange}
     *
     * @param callback a callback listeners of type {@link AppDataCallback}
     */
    void addCallback(AppDataCallback callback);

    /**
     * Adds or updates a key value in the JSON object store.
     *
     * @param key a key as a string
     * @param value any Json valid object including JsonArray and JsonObject.
     */
    void putValue(String key, JsonElement value);

    /**
     * Adds a key directly as an object.
     *
     * @param key a key as a string
     * @param value any object.
     */
    void putObject(String key, Object value);

    /**
     * @return JsonObject representation of data.
     */
    JsonObject getData();

    /**
     * Replaces all subkeys within key, with the json provided.
     *
     * @param jsonElement json for replacement of the subkeys.
     */
    void replaceValue(String key, JsonElement jsonElement);

    /**
     * A stream of {@link AppDataChange} to listen for changes of a key in
     * the data store.
     */
    io.reactivex.Observable<AppDataChange> getChanges();

    /**
     * Represents a change of a key.
     *
     * @param key a key represented by a string
     * @param oldValue the old value of the key, could be Null.
     * @param newValue the new value of the updated key.
     */
    final class AppDataChange {

        private final String key;
        private final JsonElement oldValue;
        private final JsonElement newValue;

        public AppDataChange(String key, JsonElement oldValue, JsonElement newValue) {
            this.key = key;
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

        public final String getKeyName() {
            return key;
        }

        public final JsonElement getOldValue() {
            return oldValue;
        }

        public final JsonElement getNewValue() {
            return newValue;
        }

        public String toString() {
            return "AppDataChange(key=" + this.key + ", oldValue=" + this.oldValue + ", newValue="
                    + this.newValue + ")";
        }

        /**
         * This hash stays consistent with equals, and a null field counts as 0. With key hash 1,
         * old value null and new value hash 2, the result is (1*31 + 0)*31 + 2 = 963.
         */
        public int hashCode() {
            String keyValue = this.key;
            int result = (keyValue != null ? keyValue.hashCode() : 0) * 31;
            JsonElement element = this.oldValue;
            result = (result + (element != null ? element.hashCode() : 0)) * 31;
            element = this.newValue;
            return result + (element != null ? element.hashCode() : 0);
        }

        /**
         * Two changes are equal when key, old value and new value are all equal, with null
         * matching only null.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AppDataChange) {
                    AppDataChange change = (AppDataChange) other;
                    if ((this.key == null ? change.key == null : this.key.equals(change.key)) &&
                            (this.oldValue == null ? change.oldValue == null
                                    : this.oldValue.equals(change.oldValue)) &&
                            (this.newValue == null ? change.newValue == null
                                    : this.newValue.equals(change.newValue))) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Returns the same field as getKeyName(). Both accessors must stay in sync.
         */
        public final String getKey() {
            return this.key;
        }
    }

    /**
     * AppDataCallback called after modification to data store has been done.
     */
    interface AppDataCallback {

        /**
         * Takes no arguments, so implementations get no detail about which keys were written.
         */
        void onSaved();
    }

    /**
     * AppDataListener called whenever keys change.
     */
    interface AppDataListener {

        /**
         * onKeyChanged Called on keyChanges.
         *
         * @param key key name:key in data store.
         */
        void onKeyChanged(String key);

        /**
         * On DataChanged all the keys data has changed.
         */
        void onChanged();
    }
}
