/*
 * Holds one image URL per screen density, which Gson reads from a JSON object keyed by the numeric
 * strings in the annotations; a key absent from the JSON leaves its field null.
 */
package in.zeta.android.payments.model;

import com.google.gson.annotations.SerializedName;

public class ImageUrl {

    @SerializedName(value = "1")
    public String mdpi;

    @SerializedName(value = "1.5")
    public String hdpi;

    @SerializedName(value = "2")
    public String xhdpi;

    @SerializedName(value = "3")
    public String xxhdpi;

    @SerializedName(value = "4")
    public String xxxhdpi;

    @Override
    public String toString() {
        return "ImageUrl{" +
                "mdpi=" + mdpi +
                ", hdpi=" + hdpi +
                ", xhdpi=" + xhdpi +
                ", xxhdpi=" + xxhdpi +
                ", xxxhdpi=" + xxxhdpi +
                '}';
    }
}
