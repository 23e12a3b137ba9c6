/*
 * Describes a shop as a payment destination and as a search row. The title is the shop name, and
 * the subtitle is the shop id or, failing that, a fixed text saying how the payment was made.
 * Instances are built directly or rebuilt from a Parcel through CREATOR, which calls the private
 * Parcel constructor.
 */
package in.zeta.android.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.search.SearchItem;

public class ShopPayee extends SearchItem {

    /**
     * Subtitle texts used only when shopId is blank; the vending machine text takes precedence
     * over the QR code text.
     */
    private static final String VENDING_MACHINE_DESCRIPTION = "Paid to vending machine";
    private static final String QR_CODE_SHOP_DESCRIPTION = "Paid via QR Code";

    private String name;
    private String shopId;
    private String associatedPhoneNumber;
    private String imageUrl;
    private String scannedUri;
    private String creditAddress;
    private boolean isLaunchedFromQRCode;
    private boolean isVendingMachinePayment;

    public ShopPayee(String name, String shopId, String associatedPhoneNumber, String imageUrl, String creditAddress,
                     String scannedUri, boolean isLaunchedFromQRCode, boolean isVendingMachinePayment) {
        this.name = name;
        this.shopId = shopId;
        this.associatedPhoneNumber = associatedPhoneNumber;
        this.imageUrl = imageUrl;
        this.creditAddress = creditAddress;
        this.scannedUri = scannedUri;
        this.isLaunchedFromQRCode = isLaunchedFromQRCode;
        this.isVendingMachinePayment = isVendingMachinePayment;
    }

    public String getName() {
        return name;
    }

    public String getShopId() {
        return shopId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAssociatedPhoneNumber() {
        return associatedPhoneNumber;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public String getCreditAddress() {
        return creditAddress;
    }

    public boolean isVendingMachinePayment() {
        return isVendingMachinePayment;
    }

    @Override
    public String getSubtitle() {
        // Checks in order: a non-blank shopId wins, then the vending machine flag, then the QR
        // flag, and otherwise the result is empty. For example, a blank shopId with both flags
        // true gives Paid to vending machine, while shopId S1 with both flags true gives S1.
        return !StringUtils.isBlank(shopId) ? shopId :
                isVendingMachinePayment ? VENDING_MACHINE_DESCRIPTION :
                        isLaunchedFromQRCode ? QR_CODE_SHOP_DESCRIPTION : "";
    }

    @Override
    public SearchItemType getType() {
        return SearchItemType.SHOP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    private ShopPayee(Parcel in) {
        this.name = in.readString();
        this.shopId = in.readString();
        this.associatedPhoneNumber = in.readString();
        this.imageUrl = in.readString();
        // scannedUri comes before creditAddress here and in writeToParcel, though the public
        // constructor takes creditAddress first; only the Parcel order must match between the two
        // methods.
        this.scannedUri = in.readString();
        this.creditAddress = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.isLaunchedFromQRCode = in.readByte() != 0;
        this.isVendingMachinePayment = in.readByte() != 0;
    }

    /**
     * The field order here must stay in step with ShopPayee(Parcel).
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(shopId);
        out.writeString(associatedPhoneNumber);
        out.writeString(imageUrl);
        out.writeString(scannedUri);
        out.writeString(creditAddress);
        out.writeByte((byte) (isLaunchedFromQRCode ? 1 : 0));
        out.writeByte((byte) (isVendingMachinePayment ? 1 : 0));
    }

    public static final Parcelable.Creator<ShopPayee> CREATOR = new Parcelable.Creator<ShopPayee>() {
        public ShopPayee createFromParcel(Parcel in) {
            return new ShopPayee(in);
        }

        public ShopPayee[] newArray(int size) {
            return new ShopPayee[size];
        }
    };
}
