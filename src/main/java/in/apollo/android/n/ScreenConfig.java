/*
 * Holds four Gson JsonObject values for the center, left and right screens plus a config object;
 * nothing here assigns them, so each reads null unless it is set by other means.
 */
package in.apollo.android.n;

import com.google.gson.JsonObject;

/**
 * Getters hand back the stored JsonObject objects themselves, not copies.
 */
public class ScreenConfig {


    private JsonObject centerScreen;
    private JsonObject leftScreen;
    private JsonObject rightScreen;
    private JsonObject config;

    public JsonObject getCenterScreen() {
        return centerScreen;
    }

    public JsonObject getLeftScreen() {
        return leftScreen;
    }

    public JsonObject getRightScreen() {
        return rightScreen;
    }

    public JsonObject getConfig() {
        return config;
    }
}
