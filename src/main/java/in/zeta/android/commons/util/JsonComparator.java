/*
 * Treats two objects as equal when Gson serializes them to identical JSON strings, so the result
 * follows serialized field values rather than equals(). Two nulls are equal, and exactly one null
 * is not; objects of different classes that serialize to the same {"a":1} also compare equal.
 */
package in.zeta.android.commons.util;

import com.google.gson.Gson;

public class JsonComparator {
    private static final Gson gson = new Gson();

    public static boolean jsonEquals(Object object1, Object object2) {
        if ((object1 == null && object2 != null) || (object1 != null && object2 == null)) {
            return false;
        } else if (object1 == null && object2 == null) {
            return true;
        }
        String object1Json = gson.toJson(object1);
        String object2Json = gson.toJson(object2);
        return object1Json.equals(object2Json);
    }
}
