package in.zeta.android.cards.request;

import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.util.HashMap;
import java.util.Map;

public class AddSuperCardRequestV4 extends SignablePayload implements Identifiable {
    private static final String ATTR_SOURCE_NAME = "android";
    private static final String ATTR_SOURCE = "source";

    public final long walletID;
    public final String panHash; // The PAN HASH of Super Card to be added
    public final String pin;     // The PIN of super card to be added
    public final long expiresAt;
    public final long ifi;       // The IFI id
    public final boolean isAddOn;// True if this is card is super card add on
    public final Map<String, String> attributes;

    public AddSuperCardRequestV4(long walletID, String panHash, String pin, long expiresAt,
                                 long ifi, boolean isAddOn) {
        this.walletID = walletID;
        this.panHash = panHash;
        this.pin = pin;
        this.expiresAt = expiresAt;
        this.ifi = ifi;
        this.isAddOn = isAddOn;
        // Every V4 request starts with the single attribute source=android; the map is a public
        // mutable HashMap, so entries added later travel with it.
        attributes = new HashMap<>();
        attributes.put(ATTR_SOURCE, ATTR_SOURCE_NAME);
    }

    /**
     * The prefix differs from V3, so V3 and V4 requests for the same PAN hash never share an id.
     */
    @Override
    public String getId() {
        return "AddSuperCardRequestV4" + panHash;
    }
}
