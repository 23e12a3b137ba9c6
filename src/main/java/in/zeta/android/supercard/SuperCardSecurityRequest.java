package in.zeta.android.supercard;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of the wallet's modifySuperCardSecurity call: the card, its IFI and the requested settings,
 * keyed the way the wallet names them in securitySettings.
 */
public class SuperCardSecurityRequest {

    @SerializedName("cardID")
    private final String cardId;

    @SerializedName("ifi")
    private final long ifi;

    @SerializedName("securitySettings")
    private final Map<String, Boolean> securitySettings = new HashMap<>();

    public SuperCardSecurityRequest(Map<SecurityFlag, Boolean> settings, String cardId, long ifi) {
        this.cardId = cardId;
        this.ifi = ifi;
        for (Map.Entry<SecurityFlag, Boolean> entry : settings.entrySet()) {
            securitySettings.put(entry.getKey().getKey(), entry.getValue());
        }
    }
}
