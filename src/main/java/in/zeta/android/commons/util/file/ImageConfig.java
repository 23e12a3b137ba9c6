package in.zeta.android.commons.util.file;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a picked or captured image is processed before it is returned: scaled to fit within
 * maxWidth by maxHeight, saved as JPEG at the given quality (0 to 100), and, when allowCrop is
 * set, offered to the user to crop first.
 */
public class ImageConfig implements Parcelable {

    public final int maxWidth;
    public final int maxHeight;
    public final int quality;
    public final boolean allowCrop;

    public ImageConfig(int maxWidth, int maxHeight, int quality, boolean allowCrop) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.quality = quality;
        this.allowCrop = allowCrop;
    }

    protected ImageConfig(Parcel in) {
        maxWidth = in.readInt();
        maxHeight = in.readInt();
        quality = in.readInt();
        allowCrop = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
        dest.writeInt(quality);
        dest.writeByte((byte) (allowCrop ? 1 : 0));
    }

    public static final Creator<ImageConfig> CREATOR = new Creator<ImageConfig>() {
        @Override
        public ImageConfig createFromParcel(Parcel in) {
            return new ImageConfig(in);
        }

        @Override
        public ImageConfig[] newArray(int size) {
            return new ImageConfig[size];
        }
    };
}
