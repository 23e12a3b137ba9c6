/*
 * Describes a bank that can be chosen as a payment destination, with its default IFSC, avatar and
 * flags for suggestion, IMPS sending and net banking. As a search row it shows only the bank's
 * display name, with no subtitle. All fields are final and set once, either by the full
 * constructor or from a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, and the booleans travel as single bytes.
 */
package in.zeta.android.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

import in.zeta.android.commons.util.search.SearchItem;

public class BankPayee extends SearchItem implements Parcelable {

    private final int bankId;
    private final String bankName;
    private final String defaultIfscCode;
    private final String avatarUri;
    private final boolean isSuggestion;
    private final boolean isImpsSendEnabled;
    private final String serverBankDisplayName;
    private final boolean isNetBankingEnabled;
    private final boolean isNetBankingSuggestion;
    private final String instrumentTypeCode;

    public BankPayee(int bankId, String bankName, String defaultIfscCode, String avatarUri, boolean isSuggestion, boolean isImpsSendEnabled, String serverBankDisplayName, boolean isNetBankingEnabled, boolean isNetBankingSuggestion, String instrumentTypeCode) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.defaultIfscCode = defaultIfscCode;
        this.avatarUri = avatarUri;
        this.isSuggestion = isSuggestion;
        this.isImpsSendEnabled = isImpsSendEnabled;
        this.serverBankDisplayName = serverBankDisplayName;
        this.isNetBankingEnabled = isNetBankingEnabled;
        this.isNetBankingSuggestion = isNetBankingSuggestion;
        this.instrumentTypeCode = instrumentTypeCode;
    }

    public int getBankId() {
        return bankId;
    }

    public String getDisplayName() {
        // Returns the server display name when present and bankName only when that is null;
        // getTitle shows this value.
        return serverBankDisplayName == null ? bankName : serverBankDisplayName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDefaultIfscCode() {
        return defaultIfscCode;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public boolean isSuggestion() {
        return isSuggestion;
    }

    public boolean isImpsSendEnabled() {
        return isImpsSendEnabled;
    }

    public boolean isNetBankingEnabled() {
        return isNetBankingEnabled;
    }

    public boolean isNetBankingSuggestion() {
        return isNetBankingSuggestion;
    }

    public String getInstrumentTypeCode() {
        return instrumentTypeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(bankId);
        out.writeString(bankName);
        out.writeString(defaultIfscCode);
        out.writeString(avatarUri);
        // Booleans are packed as the bytes 1 or 0 because the Parcel constructor compares each
        // byte it reads with 1; any other byte would read back as false.
        out.writeByte((byte) (isSuggestion ? 1 : 0));
        out.writeByte((byte) (isImpsSendEnabled ? 1 : 0));
        out.writeString(serverBankDisplayName);
        out.writeByte((byte) (isNetBankingEnabled ? 1 : 0));
        out.writeByte((byte) (isNetBankingSuggestion ? 1 : 0));
        out.writeString(instrumentTypeCode);
    }

    /**
     * Public, unlike the Parcel constructors of the other payee types; it mirrors writeToParcel
     * step for step, so a field added there must be read here at the same position.
     */
    public BankPayee(Parcel in) {
        this.bankId = in.readInt();
        this.bankName = in.readString();
        this.defaultIfscCode = in.readString();
        this.avatarUri = in.readString();
        this.isSuggestion = in.readByte() == 1;
        this.isImpsSendEnabled = in.readByte() == 1;
        this.serverBankDisplayName = in.readString();
        this.isNetBankingEnabled = in.readByte() == 1;
        this.isNetBankingSuggestion = in.readByte() == 1;
        this.instrumentTypeCode = in.readString();
    }

    public static final Creator<BankPayee> CREATOR = new Creator<BankPayee>() {
        public BankPayee createFromParcel(Parcel in) {
            return new BankPayee(in);
        }

        public BankPayee[] newArray(int size) {
            return new BankPayee[size];
        }
    };

    @Override
    public String getTitle() {
        return getDisplayName();
    }

    @Override
    public String getSubtitle() {
        // Returns null rather than an empty string, so whatever draws the row must cope with a
        // missing subtitle.
        return null;
    }

    @Override
    public SearchItemType getType() {
        return SearchItemType.BANK;
    }

    @Override
    public String toString() {
        // Prints the raw bankName, not getDisplayName, so text built from toString can differ from
        // the title shown in search.
        return bankName;
    }
}
