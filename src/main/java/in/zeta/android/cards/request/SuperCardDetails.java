/*
 * Holds a wallet ID, panHash, pin and expiresAt as public final fields, set once by the
 * constructor; it adds no methods to SignablePayload.
 */
package in.zeta.android.cards.request;

import in.zeta.apollo.signatory.model.SignablePayload;

public class SuperCardDetails extends SignablePayload {

    public final long walletID;
    public final String panHash;
    public final String pin;
    public final long expiresAt;

    public SuperCardDetails(long walletID, String panHash, String pin, long expiresAt) {
        this.walletID = walletID;
        this.panHash = panHash;
        this.pin = pin;
        this.expiresAt = expiresAt;
    }

}
