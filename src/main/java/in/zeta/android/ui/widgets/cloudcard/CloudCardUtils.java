package in.zeta.android.ui.widgets.cloudcard;

import in.zeta.android.cloudcard.CloudCardProgram;

/**
 * Reads what the card views show about a cloud card program.
 */
public final class CloudCardUtils {

    /**
     * Product type of programs whose balance is a count of reward points, not money.
     */
    private static final String REWARD_POINTS_PRODUCT_TYPE = "REWARD_POINTS";

    private CloudCardUtils() {
    }

    public static String getCardName(CloudCardProgram cloudCardProgram) {
        return cloudCardProgram.name;
    }

    public static boolean isRewardPointsProgram(CloudCardProgram cloudCardProgram) {
        return REWARD_POINTS_PRODUCT_TYPE.equalsIgnoreCase(cloudCardProgram.productType);
    }
}
