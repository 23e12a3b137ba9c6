package in.zeta.android.cards.request;

import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.signatory.model.SignablePayload;

/**
 * A request object that captures the information needed to add a new super card.
 */
public class AddSuperCardRequestV3 extends SignablePayload implements Identifiable {

    public final long walletID;
    public final String panHash; // The PAN HASH of Super Card to be added
    public final String pin;     // The PIN of super card to be added
    public final long expiresAt;
    public final long ifi;       // The IFI id
    public final boolean isAddOn;// True if this is card is super card add on

    public AddSuperCardRequestV3(long walletID, String panHash, String pin, long expiresAt,
                                 long ifi, boolean isAddOn) {
        this.walletID = walletID;
        this.panHash = panHash;
        this.pin = pin;
        this.expiresAt = expiresAt;
        this.ifi = ifi;
        this.isAddOn = isAddOn;
    }

    /**
     * The id is the class name followed by the PAN hash, so two V3 requests for the same hash
     * share one id, and a null hash gives "AddSuperCardRequestV3null".
     */
    @Override
    public String getId() {
        return "AddSuperCardRequestV3" + panHash;
    }
}
