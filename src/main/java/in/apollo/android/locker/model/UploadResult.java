package in.apollo.android.locker.model;

import in.zeta.android.zetabridge.PhotoData;

/**
 * The locker's answer to an upload: the url of the stored file, and the photo data (url, extension
 * and MIME type) that a bill claim records for it.
 */
public class UploadResult {

    private final String url;
    private final PhotoData photoData;

    public UploadResult(String url, PhotoData photoData) {
        this.url = url;
        this.photoData = photoData;
    }

    public String getUrl() {
        return url;
    }

    public PhotoData getPhotoData() {
        return photoData;
    }
}
