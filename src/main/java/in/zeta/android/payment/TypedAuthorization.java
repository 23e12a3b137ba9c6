/*
 * Pairs an authorization object with a type tag such as CARD_PROGRAM or ZETA_CARD. It moves
 * through a Parcel as the tag followed by Gson JSON.
 */
package in.zeta.android.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class TypedAuthorization implements Parcelable {

    public static final Creator<TypedAuthorization> CREATOR = new Creator<TypedAuthorization>() {
        @Override
        public TypedAuthorization createFromParcel(final Parcel in) {
            return new TypedAuthorization(in);
        }

        @Override
        public TypedAuthorization[] newArray(final int size) {
            return new TypedAuthorization[size];
        }
    };
    public final String type;
    public final Object authorization;

    public TypedAuthorization(final String type, final Object authorization) {
        this.type = type;
        this.authorization = authorization;
    }

    /**
     * Gson reads the JSON back as a plain Object, so the rebuilt authorization is a generic map,
     * list, string, number or boolean, not the original class. JSON numbers come back as Double.
     */
    protected TypedAuthorization(final Parcel in) {
        this.type = in.readString();
        final Gson gson = new Gson();
        final Type type = new TypeToken<Object>() {}.getType();
        this.authorization = gson.fromJson(in.readString(), type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // toJson uses the runtime class of authorization, so each concrete type's own fields are
        // written.
        final Gson gson = new Gson();
        dest.writeString(type);
        dest.writeString(gson.toJson(authorization));
    }
}
