package in.apollo.android.baseapp;

import com.google.gson.JsonObject;

/**
 * Supplies the parent app's context data that templates are resolved and rendered with.
 */
public interface BaseAppListener {
    JsonObject getContextData();
}
