package in.apollo.android.locker.model;

import com.google.gson.JsonObject;

/**
 * The locker's answer to an upload: the url of the stored file and the whole response, which
 * describes the stored file.
 */
public class UploadResult {

    private final String url;
    private final JsonObject photoData;

    public UploadResult(String url, JsonObject photoData) {
        this.url = url;
        this.photoData = photoData;
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getPhotoData() {
        return photoData;
    }
}
