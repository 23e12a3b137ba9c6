/*
 * Turns JSON highlight strings into enum constants through a Gson adapter. Any string it does not
 * recognise means no highlight.
 */
package in.zeta.android.education.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson reads each element of a highlightTypes list through this adapter.
 */
@JsonAdapter(HighlightType.HighlightTypeAdapter.class)
public enum HighlightType {
    ACTIVE("active"),
    BORDER("border"),
    NO_HIGHLIGHT("");

    private String name;

    HighlightType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // Unknown values fall back to NO_HIGHLIGHT
    public static HighlightType fromString(String stringValue) {
        // The match ignores case, so "BORDER" gives BORDER. A null input matches nothing and
        // returns NO_HIGHLIGHT.
        for (HighlightType highlightType : HighlightType.values()) {
            if (highlightType.getName().equalsIgnoreCase(stringValue)) {
                return highlightType;
            }
        }
        return NO_HIGHLIGHT;
    }

    /**
     * Declared without static, so each instance is bound to an enclosing HighlightType constant.
     */
    class HighlightTypeAdapter extends TypeAdapter<HighlightType> {

        @Override
        public HighlightType read(JsonReader jsonReader) throws IOException {
            return readHighlightType(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter, HighlightType stepType) throws IOException {
            // Reads the private field directly, which gives the same value as getName.
            jsonWriter.value(stepType.name);
        }

        public HighlightType readHighlightType(JsonReader jsonReader) throws IOException {
            // Only string or numeric tokens are accepted by nextString; a JSON null token throws.
            return HighlightType.fromString(jsonReader.nextString());
        }
    }
}
