/*
 * Holds one action read from element JSON by Gson, which fills the private fields from matching
 * JSON keys. The getters flatten the nested transition and loader objects and return null when
 * those objects are absent.
 */
package in.apollo.android.zetlet;

import android.os.Bundle;

import in.apollo.android.zetlet.model.DataApi;

import java.util.List;
import java.util.Map;

public class ZetletAction {
    private String type;
    private boolean requiresAuth;
    private String url;
    private String moveThroughStates;
    private ResponseAction responseAction;
    private com.google.gson.JsonArray api;
    private List<DataApi> dataApis;
    private Loader loader;
    private Transition transition;
    private String eventName;
    private Map<String, String> eventAttributes;
    private String toast;
    private String js;
    private String text;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    boolean isRequiresAuth() {
        return requiresAuth;
    }

    String getMoveThroughStates() {
        return moveThroughStates;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * A new bundle is built on each call; null attributes give an empty bundle, and every value is
     * stored as a string.
     */
    Bundle buildEventBundle() {
        Bundle bundle = new Bundle();
        if (eventAttributes != null) {
            for (Map.Entry<String, String> entry : eventAttributes.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    boolean hasLoader() {
        return loader != null;
    }

    String getLoaderLabel() {
        // "Please wait" is returned only when there is no loader; a loader without a label returns
        // null.
        return loader == null ? "Please wait" : loader.getLabel();
    }

    com.google.gson.JsonArray getApi() {
        return api;
    }

    List<DataApi> getDataApis() {
        return dataApis;
    }

    public ResponseAction getResponseAction() {
        return responseAction;
    }

    public String getToast() {
        return toast;
    }

    public String getTransitionToState() {
        // Null when the action has no transition object.
        return transition == null ? null : transition.getToState();
    }

    public String getTransitionType() {
        return transition == null ? null : transition.getType();
    }

    public String getJs() {
        return js;
    }

    public static class Transition {
        private String type;
        private String toState;

        public String getToState() {
            return toState;
        }

        public String getType() {
            return type;
        }
    }

    private class Loader {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
