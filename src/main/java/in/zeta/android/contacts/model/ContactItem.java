/*
 * Holds one contact (id, name and number) as a search result that can be parceled, shown as a
 * title and subtitle, and sorted by name and then by number. writeToParcel writes the id, name and
 * number, and the Parcel constructor reads them back in that same order. The description prefix
 * and the selection flag do not travel through a Parcel. getType uses the id value -1 to tell
 * typed-in numbers apart from entries with a contact id.
 */
package in.zeta.android.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

import in.zeta.android.commons.util.PhoneNumber;
import in.zeta.android.commons.util.PhoneNumberUtils;
import in.zeta.android.commons.util.search.SearchItem;

import logging.core.Logger;

public class ContactItem extends SearchItem implements Comparable {
    /**
     * -1 means no contact id; the number-and-prefix constructor keeps it, so getType reports
     * DEFAULT for those items.
     */
    private long contactId = -1;
    private String contactName;
    private String contactNumber;
    private String descriptionPrefix;
    private boolean isSelected;

    public ContactItem(long contactId, String contactName, String contactNumber) {
        this.contactId = contactId;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
    }

    public ContactItem(String contactNumber, String descriptionPrefix) {
        this.contactNumber = contactNumber;
        this.descriptionPrefix = descriptionPrefix;
    }

    /**
     * The fields must be read in the order writeToParcel writes them; descriptionPrefix stays null
     * here.
     */
    public ContactItem(Parcel in) {
        contactId = in.readLong();
        contactName = in.readString();
        contactNumber = in.readString();
    }

    public static final Parcelable.Creator<ContactItem> CREATOR = new Parcelable.Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel in) {
            return new ContactItem(in);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };

    public long getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    /**
     * Builds "+", then the country code, then the national number, so country code 91 and national
     * number 9876543210 give "+919876543210"; a number that fails to parse is logged and null is
     * returned.
     */
    public String formatInternational(String defaultCountry) {
        String contact = null;
        try {
            PhoneNumber phoneNumber = PhoneNumberUtils.parseMobileNumber(contactNumber, defaultCountry);
            contact = "+" + phoneNumber.getCountryCode() + phoneNumber.getNationalNumber();
        } catch (PhoneNumberUtils.PhoneNumberException e) {
            Logger.warn(e, "Invalid phone number entered");
        }
        return contact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeString(contactName);
        dest.writeString(contactNumber);
    }

    @Override
    public String getTitle() {
        // The title falls back to the number when the name is null, and any prefix is joined with
        // one space; prefix "Pay", no name and number "555" give "Pay 555".
        String name;
        if (contactName == null) {
            name = contactNumber;
        } else {
            name = contactName;
        }

        if (descriptionPrefix != null) {
            return descriptionPrefix + " " + name;
        } else {
            return name;
        }
    }

    @Override
    public String getSubtitle() {
        return contactNumber;
    }

    @Override
    public SearchItemType getType() {
        return contactId == -1 ? SearchItemType.DEFAULT : SearchItemType.CONTACT;
    }

    @Override
    public int compareTo(Object o) {
        // Passing anything other than a ContactItem throws ClassCastException from the cast.
        return compareByName((ContactItem) o);
    }

    public int compareByName(ContactItem other) {
        // Null names and numbers count as empty strings, so nameless contacts sort before named
        // ones; contacts whose names are equal ignoring case are ordered by number, also ignoring
        // case.
        String contactName = getContactName() == null ? "" : getContactName();
        String otherContactName = other.getContactName() == null ? "" : other.getContactName();
        int nameCompareResult = contactName.compareToIgnoreCase(otherContactName);
        if (nameCompareResult != 0) {
            return nameCompareResult;
        }

        String contactNumber = getContactNumber() == null ? "" : getContactNumber();
        String otherContactNumber = other.getContactNumber() == null ? "" : other.getContactNumber();
        return contactNumber.compareToIgnoreCase(otherContactNumber);
    }
}
