/*
 * Profile model filled from JSON through Gson field names, with accessors that hide missing data:
 * names fall back to "", and the email and address lists are created empty on first access. Phone
 * helpers form a chain: getVerifiedPhone picks the first verified number, getPhoneNumber strips it
 * to a local form, and formatPhone turns that into E.164. The email list treats index 0 as the
 * primary address. As a JsonMessageListener, the profile also keeps the raw JSON it was built
 * from, set through onMessage.
 */
package in.zeta.android.user.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.onboarding.model.Email;
import in.zeta.android.onboarding.model.PhoneNumber;
import in.zeta.android.commons.util.PhoneNumberUtils;
import in.zeta.android.util.EmailUtils;
import in.zeta.apollo.door.JsonMessageListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

public class UserProfile implements JsonMessageListener {

    public static class Address implements Serializable {
        public String line1;
        public String line2;
        public String tag;
        public String city;
        public String state;
        public String country;
        public String postalCode;
    }

    /**
     * Key looked up in attrs by getCorpId.
     */
    private static final String CORP_ID_KEY = "corpID";
    @SerializedName(value = "bankAccounts")
    private List<Object> bankAccounts;
    private Map<String, String> attrs;
    private String dob;
    private Name name;
    private String gender;
    private String profilePicURL;
    private Boolean isPassphraseSet;
    @SerializedName(value = "shopID")
    private String shopId;
    private List<Object> userDocs;
    private List<Long> businessIDs;
    private List<Address> addresses;
    @SerializedName(value = "userID")
    private String userId;
    private List<Object> trustedContacts;
    private List<Email> emailList;
    private List<PhoneNumber> phoneNumbers;
    private Boolean kycDone;

    /**
     * Uses the first verified number and strips a leading "+91", e.g. "+919876543210" becomes
     * "9876543210". With no verified number it passes an IllegalStateException to Timber.w and
     * returns "" instead of throwing.
     */
    public String getPhoneNumber() {
        final PhoneNumber verifiedPhone = getVerifiedPhone();
        String number;
        if (verifiedPhone == null) {
            Timber.w(new IllegalStateException("No verified phone numbers found"));
            number = "";
        } else {
            number = verifiedPhone.phoneNumber;
            // drop the Indian country code
            if (number.startsWith("+91")) {
                number = number.substring(3);
            }
        }
        return number;
    }

    /**
     * The format argument goes straight to PhoneNumberUtils.parseMobileNumber together with the
     * stripped local number. Any PhoneNumberException, including one for the "" returned when no
     * number is verified, yields "".
     */
    public String formatPhone(String format) {
        String formattedPhone = "";
        try {
            formattedPhone = PhoneNumberUtils.parseMobileNumber(getPhoneNumber(), format).toE164();
        } catch (PhoneNumberUtils.PhoneNumberException ignored) {
            // unparseable number: fall back to an empty string
        }
        return formattedPhone;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Scans in list order and returns the first entry with isVerified set. Returns null when the
     * list was never filled or when no entry is verified.
     */
    public PhoneNumber getVerifiedPhone() {
        if (phoneNumbers == null) {
            return null;
        }
        for (PhoneNumber p : phoneNumbers) {
            if (p.isVerified) {
                return p;
            }
        }
        return null;
    }

    public String getName() {
        return name != null ? name.getFullName() : "";
    }

    public String getFirstName() {
        return name != null && name.firstName != null ? name.firstName : "";
    }

    public String getLastName() {
        return name != null && name.lastName != null ? name.lastName : "";
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Stores the new list in the field rather than returning a temporary one, so adds and removes
     * made by setEmail stay on the profile.
     */
    public List<Email> getEmails() {
        if (emailList == null) {
            emailList = new ArrayList<>();
        }
        return emailList;
    }

    /**
     * Removes the entry that EmailUtils.findAccountByEmail returns for this address from the live
     * list.
     */
    private void removeEmail(String email) {
        final Email account = EmailUtils.findAccountByEmail(getEmails(), email);
        getEmails().remove(account);
    }

    private void setEmail(Email email) {
        // Removing first keeps a single entry per address, and the new entry always goes to the
        // front of the list.
        removeEmail(email.email);
        getEmails().add(0, email);
    }

    public void setPrimaryEmail(String email) {
        // Example: emails [b, a] and setPrimaryEmail(a) give [new a, b], provided EmailUtils finds
        // the old a.
        setEmail(new Email(email, true));
    }

    public String getPrimaryEmail() {
        // Index 0 counts as primary; with no emails the result is "".
        return !getEmails().isEmpty() ? getEmails().get(0).email : "";
    }

    public List<Address> getAddresses() {
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        return addresses;
    }

    public String getCorpId() {
        // Returns null when attrs is absent or has no "corpID" entry.
        return attrs != null ? attrs.get(CORP_ID_KEY) : null;
    }

    @Override
    public String toString() {
        // Prints all sixteen stored fields but leaves out originalPayload. It reads emailList
        // directly, so a list never filled prints as "null".
        return "UserProfile{" +
                "userId='" + userId + '\'' +
                ", name=" + name +
                ", dob='" + dob + '\'' +
                ", gender='" + gender + '\'' +
                ", emailList=" + emailList +
                ", phoneNumbers=" + phoneNumbers +
                ", profilePicURL='" + profilePicURL + '\'' +
                ", isPassphraseSet=" + isPassphraseSet +
                ", userDocs=" + userDocs +
                ", addresses=" + addresses +
                ", businessIDs=" + businessIDs +
                ", trustedContacts=" + trustedContacts +
                ", attrs=" + attrs +
                ", bankAccounts=" + bankAccounts +
                ", kycDone=" + kycDone +
                ", shopId='" + shopId + '\'' +
                '}';
    }

    /**
     * Set only through onMessage in this class; it stays null until a payload arrives.
     */
    public JsonElement originalPayload;

    public JsonElement getOriginalPayload() {
        return originalPayload;
    }

    @Override
    public void onMessage(JsonElement originalPayload) {
        this.originalPayload = originalPayload;
    }
}
