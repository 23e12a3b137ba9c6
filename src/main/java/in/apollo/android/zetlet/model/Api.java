/*
 * Describes one API call as data: channel, base URL, endpoint, version, method, verb, headers and
 * JSON payload, plus the views to refresh, a response key, a dedupable id, an auth flag and action
 * lists for success and failure. Nothing here assigns the fields; the class only reads them back.
 * The two target getters each choose between a primary action list and a callback list, so callers
 * get one list per outcome.
 */
package in.apollo.android.zetlet.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ZetletAction;

import java.util.List;
import java.util.Map;

public class Api {

    private String channel;
    private String baseUrl;
    private String endPoint;
    private String version;
    private String method;
    private Map<String, String> headers;
    private String verb;
    private JsonObject payload;
    private JsonArray viewsToRefresh;
    private String responseKey;
    private List<ZetletAction> success;
    private List<ZetletAction> failure;
    private List<ZetletAction> successCallbacks;
    private List<ZetletAction> failureCallbacks;
    private String dedupableId;
    private boolean requiresAuth;


    public boolean isRequiresAuth() {
        return requiresAuth;
    }

    public String getResponseKey() {
        return responseKey;
    }

    public JsonArray getViewsToRefresh() {
        return viewsToRefresh;
    }

    public JsonObject getPayload() {
        return payload;
    }

    public String getVerb() {
        return verb;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }


    public String getVersion() {
        return version;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getChannel() {
        return channel;
    }

    public String getDedupableId() {
        return dedupableId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Prints every field except the four action lists.
     */
    public String toString() {
        return "Api{" +
                "channel='" + channel + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", endPoint='" + endPoint + '\'' +
                ", version='" + version + '\'' +
                ", method='" + method + '\'' +
                ", headers=" + headers +
                ", verb='" + verb + '\'' +
                ", payload=" + payload +
                ", viewsToRefresh=" + viewsToRefresh +
                ", responseKey='" + responseKey + '\'' +
                ", dedupableId='" + dedupableId + '\'' +
                ", requiresAuth=" + requiresAuth +
                '}';
    }

    /**
     * Returns success when it holds at least one action and otherwise falls back to
     * successCallbacks, which may itself be null. Example: success empty and successCallbacks
     * holding two actions returns those two actions.
     */
    public List<ZetletAction> getSuccessTargets() {
        return success != null && !success.isEmpty() ? success : successCallbacks;
    }

    /**
     * Uses the same fallback rule as getSuccessTargets, here choosing between failure and
     * failureCallbacks.
     */
    public List<ZetletAction> getFailureTargets() {
        return failure != null && !failure.isEmpty() ? failure : failureCallbacks;
    }
}
