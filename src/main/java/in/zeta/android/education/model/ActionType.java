/*
 * Maps the JSON action strings to enum constants through a Gson adapter that reads and writes each
 * constant's camel-case name.
 */
package in.zeta.android.education.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson uses this adapter wherever an ActionType field is serialized or deserialized.
 */
@JsonAdapter(ActionType.ActionTypeAdapter.class)
public enum ActionType {
    SINGLE_TAP("singleTap"),
    NO_ACTION("noAction");

    private String name;

    ActionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // Unknown values fall back to NO_ACTION
    static ActionType fromString(String stringValue) {
        for (ActionType actionType: ActionType.values()) {
            // The match ignores case, so "SINGLETAP" gives SINGLE_TAP. A null input equals no name
            // and falls through to NO_ACTION.
            if (actionType.getName().equalsIgnoreCase(stringValue)) {
                return actionType;
            }
        }
        return NO_ACTION;
    }

    public static class ActionTypeAdapter extends TypeAdapter<ActionType> {

        @Override
        public ActionType read(JsonReader jsonReader) throws IOException {
            return readActionType(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter, ActionType stepType) throws IOException {
            // Writes "singleTap" or "noAction", not the constant name, so a written value reads
            // back to the same constant.
            jsonWriter.value(stepType.getName());
        }

        public ActionType readActionType(JsonReader jsonReader) throws IOException {
            // nextString also accepts a JSON number as text, but a JSON null token makes it throw
            // instead of falling back.
            return ActionType.fromString(jsonReader.nextString());
        }
    }
}
