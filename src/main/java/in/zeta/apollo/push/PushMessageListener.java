/*
 * Turns a push's raw JSON data into T with Gson, using the Type given at construction, and hands
 * it down a chain of onPush overloads. The six-argument overload drops the notification and calls
 * the five-argument one. That one drops the instrumentation ID and calls the four-argument one,
 * which does nothing. A subclass overrides the overload whose arguments it needs; overriding a
 * wider one cuts off the chain below it.
 */
package in.zeta.apollo.push;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public abstract class PushMessageListener<T extends PushData> {
    private final Type type;

    public PushMessageListener(Type type) {
        this.type = type;
    }

    public void dispatch(String collapseKey,
                         String communicationId,
                         JsonElement data,
                         PushNotification pushNotification,
                         JsonElement options,
                         String instrumentationId) {
        T parsedData = new Gson().fromJson(data, type);
        onPush(collapseKey, communicationId, parsedData, pushNotification, options, instrumentationId);
    }

    public abstract String getKey();

    protected void onPush(String collapseKey, String communicationId, T parsedData, JsonElement options) {

    }

    protected void onPush(String collapseKey, String communicationId, T parsedData, JsonElement options, String instrumentationId)
    {
        this.onPush(collapseKey, communicationId, parsedData, options);
    }

    protected void onPush(String collapseKey,
                          String communicationId,
                          T parsedData,
                          PushNotification pushNotification,
                          JsonElement options,
                          String instrumentationId) {
        this.onPush(collapseKey, communicationId, parsedData, options, instrumentationId);
    }
}
