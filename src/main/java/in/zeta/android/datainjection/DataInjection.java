/*
 * Plain holder pairing an action type string with a Gson JsonObject payload, plus one named action
 * type constant.
 */
package in.zeta.android.datainjection;

import com.google.gson.JsonObject;

public class DataInjection {
    public static final String USER_TRIGGERS_DATA_INJECTION_ACTION_TYPE = "app.injectData";

    public String actionType;
    public JsonObject payload;
}
