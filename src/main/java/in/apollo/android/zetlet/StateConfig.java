/*
 * Holds a map from state names to Gson JSON objects, along with the name of the default state.
 * Both are supplied at construction and returned by the getters as the same references.
 */
package in.apollo.android.zetlet;

import com.google.gson.JsonObject;
import java.util.HashMap;

public class StateConfig {
    private HashMap<String, JsonObject> states;
    private String defaultState;

    public StateConfig(String defaultState, HashMap<String, JsonObject> states) {
        this.defaultState = defaultState;
        this.states = states;
    }

    public HashMap<String, JsonObject> getStates() {
        return this.states;
    }

    public String getDefaultState() {
        return this.defaultState;
    }
}
