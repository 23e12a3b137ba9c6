/*
 * Parcelable holder of a user's name, image URL and type; the only constructor reads from a
 * Parcel, as used by CREATOR, and getName and getType return an empty string instead of null.
 */
package in.zeta.android.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

  private String name;

  private String imageURL;

  private String type;

  /**
   * Reads name, imageURL and type in the order writeToParcel writes them; the two methods must
   * change together.
   */
  protected UserInfo(Parcel in) {
    name = in.readString();
    imageURL = in.readString();
    type = in.readString();
  }

  public String getName() {
    return com.google.common.base.Strings.nullToEmpty(name);
  }

  public String getType() {
    return com.google.common.base.Strings.nullToEmpty(type);
  }

  public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
    @Override
    public UserInfo createFromParcel(Parcel in) {
      return new UserInfo(in);
    }

    @Override
    public UserInfo[] newArray(int size) {
      return new UserInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(imageURL);
    dest.writeString(type);
  }

  @Override
  public String toString() {
    return "UserInfo{" +
        "name='" + name + '\'' +
        ", imageURL='" + imageURL + '\'' +
        ", type='" + type + '\'' +
        '}';
  }
}
