/*
 * Immutable name and image URL of a transaction's counterparty, built by
 * LedgerTransaction.parseUser, where a missing name or URL becomes an empty string and at least
 * one of them is non-blank.
 */
package in.zeta.android.ledger;

public class TransactionUser {


    private final String name;
    private final String imageURL;

    public TransactionUser(String name, String imageURL) {
        this.name = name;
        this.imageURL = imageURL;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }

    @Override
    public String toString() {
        return "TransactionUser{" +
                "name='" + name + '\'' +
                ", imageURL='" + imageURL + '\'' +
                '}';
    }
}
