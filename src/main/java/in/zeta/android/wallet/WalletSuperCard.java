package in.zeta.android.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A super card as the wallet lists it under "superCardList". The secrets of the card live with
 * in.zeta.android.supercard.SuperCard; this holds its wallet state and settings.
 */
public class WalletSuperCard {

    public static final String PRODUCT_TYPE_MEAL = "Meal";

    public enum SuperCardState {
        ENABLED,
        DISABLED,
        BLOCKED,
        PIN_BLOCKED
    }

    @SerializedName("cardID")
    public String cardID;

    @SerializedName("isPhysical")
    public boolean isPhysical;

    @SerializedName("securitySettings")
    public Map<String, Boolean> securitySettings;

    @SerializedName("state")
    private String state;

    @SerializedName("plasticCode")
    private String plasticCode;

    @SerializedName("productType")
    private String productType;

    @SerializedName("ifi")
    private Long institutionId;

    @SerializedName("crn")
    private String cardReferenceNumber;

    @SerializedName("allowedCloudCards")
    private List<String> allowedCloudCards;

    /**
     * The state named by the wallet, or null when it names none of the known states.
     */
    public SuperCardState getState() {
        for (SuperCardState superCardState : SuperCardState.values()) {
            if (superCardState.name().equalsIgnoreCase(state)) {
                return superCardState;
            }
        }
        return null;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPlasticCode() {
        return plasticCode;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * True for a card issued for the meal product.
     */
    public boolean isMealProduct() {
        return PRODUCT_TYPE_MEAL.equalsIgnoreCase(productType);
    }

    public Long getInstitutionId() {
        return institutionId;
    }

    public String getCardReferenceNumber() {
        return cardReferenceNumber;
    }

    public List<String> getAllowedCloudCards() {
        return allowedCloudCards == null ? Collections.<String>emptyList() : allowedCloudCards;
    }
}
