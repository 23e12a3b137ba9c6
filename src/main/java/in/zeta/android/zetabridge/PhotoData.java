/*
 * Serializable holder of a photo URL that, at construction, derives the file extension and MIME
 * type from that URL, with Gson names for all three fields.
 */
package in.zeta.android.zetabridge;

import android.webkit.MimeTypeMap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoData implements Serializable {
    private static final long serialVersionUID = 3700904996838964458L;

    @SerializedName("extension")
    String extension;
    @SerializedName("mimeType")
    String mimeType;
    @SerializedName("url")
    public String url;

    public PhotoData(String url) {
        this.url = url;
        getMimeType(url);
    }

    /**
     * Despite its name it returns nothing and only sets the two fields. When no extension is
     * found, mimeType stays null.
     */
    public void getMimeType(String fileName) {
        extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
    }
}
