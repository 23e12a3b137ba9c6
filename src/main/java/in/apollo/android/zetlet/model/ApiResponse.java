package in.apollo.android.zetlet.model;

import com.google.gson.j;

public class ApiResponse {
    /**
     * Key names for reading an error message and type. This class never reads them itself.
     */
    public static final String KEY_ERROR_MESSAGE = "message";
    public static final String KEY_ERROR_TYPE = "type";

    private String status;
    private j data;

    public ApiResponse(String status, j data) {
        this.status = status;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public j getData() {
        return data;
    }
}
