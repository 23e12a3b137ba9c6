/*
 * Holds one saved bank account that a payment can go to, and presents it as a search row. The
 * row's title is the recipient name, and its subtitle joins the bank's display name with a masked
 * account number. It moves between Android components as a Parcel: writeToParcel writes the fields
 * one by one, and the protected Parcel constructor, called through CREATOR, reads them back in the
 * same order.
 */
package in.zeta.android.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

import in.zeta.android.commons.util.search.SearchItem;

public class BankAccountPayee extends SearchItem {

    private int bankId;
    private String bankName;
    private String serverBankDisplayName;
    private String accountNumber;
    private String ifscCode;
    private String bankAvatarUri;
    private String recipientName;

    public BankAccountPayee(int bankId, String bankName, String serverBankDisplayName, String accountNumber, String ifscCode, String bankAvatarUri, String recipientName) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.serverBankDisplayName = serverBankDisplayName;
        this.accountNumber = accountNumber;
        this.ifscCode = ifscCode;
        this.bankAvatarUri = bankAvatarUri;
        this.recipientName = recipientName;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Returns the server-supplied name when it is present and falls back to bankName only when
     * that name is null.
     */
    public String getDisplayName() {
        return serverBankDisplayName == null ? bankName : serverBankDisplayName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankAvatarUri() {
        return bankAvatarUri;
    }

    public String getRecipientName() {
        return recipientName;
    }

    /**
     * Joins account number and IFSC into one key, e.g. account 12345678 with IFSC ABCD0123456
     * gives ba:12345678/ABCD0123456; a null part appears as the text null.
     */
    public String getAccountIdentifier() {
        return "ba:" + accountNumber + "/" + ifscCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(bankId);
        out.writeString(bankName);
        out.writeString(serverBankDisplayName);
        out.writeString(accountNumber);
        out.writeString(ifscCode);
        out.writeString(bankAvatarUri);
        out.writeString(recipientName);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later value.
     */
    protected BankAccountPayee(Parcel in) {
        this.bankId = in.readInt();
        this.bankName = in.readString();
        this.serverBankDisplayName = in.readString();
        this.accountNumber = in.readString();
        this.ifscCode = in.readString();
        this.bankAvatarUri = in.readString();
        this.recipientName = in.readString();
    }

    public static final Parcelable.Creator<BankAccountPayee> CREATOR = new Parcelable.Creator<BankAccountPayee>() {
        public BankAccountPayee createFromParcel(Parcel in) {
            return new BankAccountPayee(in);
        }

        public BankAccountPayee[] newArray(int size) {
            return new BankAccountPayee[size];
        }
    };

    @Override
    public String getTitle() {
        return recipientName;
    }

    @Override
    public String getSubtitle() {
        // For example, a display name of Some Bank and account 12345678 give Some Bank AC XX5678.
        return getDisplayName() + " " + getMaskedAccountNumber();
    }

    @Override
    public SearchItemType getType() {
        return SearchItemType.BANK_ACCOUNT;
    }

    /**
     * Shows only the last four digits, so 12345678 becomes AC XX5678, while a number of four
     * digits or fewer is shown whole, as in AC 1234. accountNumber must not be null, since its
     * length is read first.
     */
    public String getMaskedAccountNumber(){
        if (accountNumber.length() <= 4){
            return "AC "+accountNumber;
        }else{
            return "AC XX"+accountNumber.substring(accountNumber.length() - 4);
        }
    }
}
