/*
 * Maps the JSON step-type strings to enum constants through a Gson adapter that writes each
 * constant's camel-case name back out.
 */
package in.zeta.android.education.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(StepType.StepTypeAdapter.class)
public enum StepType {
    SPOTLIGHT("spotlight"),
    TOUR("tour"),
    USER_ACTION("userAction"),
    INFORMATION("information"),
    NOTIFICATION("notification"),
    /**
     * Also serves as the fallback in fromString, so it both reads and writes as "unknown".
     */
    UNKNOWN("unknown");

    private String name;

    public String getName() {
        return name;
    }

    StepType(String name) {
        this.name = name;
    }

    // Unknown values fall back to UNKNOWN
    static StepType fromString(String stringValue) {
        // Scans the constants in declaration order with a case-insensitive match, so "USERACTION"
        // gives USER_ACTION. A null input returns UNKNOWN.
        for (StepType stepType: StepType.values()) {
            if (stepType.getName().equalsIgnoreCase(stringValue)) {
                return stepType;
            }
        }
        return UNKNOWN;
    }

    public static class StepTypeAdapter extends TypeAdapter<StepType> {

        @Override
        public StepType read(JsonReader jsonReader) throws IOException {
            return readStepType(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter, StepType stepType) throws IOException {
            // Writes the JSON name, such as "userAction", so reading it back gives the same
            // constant.
            jsonWriter.value(stepType.getName());
        }

        public StepType readStepType(JsonReader jsonReader) throws IOException {
            // A JSON null token makes nextString throw instead of mapping to UNKNOWN.
            return StepType.fromString(jsonReader.nextString());
        }
    }
}
