package in.zeta.android.commons.util.search;

import android.os.Parcelable;

/**
 * An entry of the send-money search list: a contact, a shop, a bank or a bank account.
 */
public abstract class SearchItem implements Parcelable {

    public enum SearchItemType {
        DEFAULT,
        CONTACT,
        SHOP,
        BANK,
        BANK_ACCOUNT
    }

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract SearchItemType getType();
}
