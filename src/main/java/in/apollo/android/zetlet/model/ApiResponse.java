/*
 * Pairs a status string with an arbitrary JSON data element, both fixed at construction. The two
 * constants hold the JSON key names for an error's message and its type.
 */
package in.apollo.android.zetlet.model;

import com.google.gson.JsonElement;

public class ApiResponse {
    public static final String KEY_ERROR_MESSAGE = "message";
    public static final String KEY_ERROR_TYPE = "type";

    private String status;
    private JsonElement data;

    public ApiResponse(String status, JsonElement data) {
        this.status = status;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public JsonElement getData() {
        return data;
    }
}
