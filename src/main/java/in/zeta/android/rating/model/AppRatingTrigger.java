package in.zeta.android.rating.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rating prompt trigger: its state in payload, stored by AppRatingManager and uploaded to the
 * user's collection document. Parcelable so the rating dialog can receive it as an argument.
 */
public class AppRatingTrigger implements Parcelable {

    public final RatingState payload;
    public final String actionType;

    public AppRatingTrigger(RatingState payload, String actionType) {
        this.payload = payload;
        this.actionType = actionType;
    }

    AppRatingTrigger(Parcel parcel) {
        payload = parcel.readParcelable(RatingState.class.getClassLoader());
        actionType = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payload, flags);
        dest.writeString(actionType);
    }

    public static final Creator<AppRatingTrigger> CREATOR = new Creator<AppRatingTrigger>() {
        @Override
        public AppRatingTrigger createFromParcel(Parcel in) {
            return new AppRatingTrigger(in);
        }

        @Override
        public AppRatingTrigger[] newArray(int size) {
            return new AppRatingTrigger[size];
        }
    };
}
