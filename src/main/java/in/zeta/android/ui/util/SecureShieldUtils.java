/*
 * Scores enabled security options as a percentage, turns the percentage into a level from 1 to 4,
 * and turns a level into a colour resource. The score starts at 30 and adds 20 for swipe, 20 for
 * super OTP and 30 for location. Each option counts when its flag is active, or when options are
 * given and that option is not shown. All options together give exactly 100, the only score that
 * reaches level 4.
 */
package in.zeta.android.ui.util;

import com.sodexo.philippines.R;

import in.zeta.android.supercard.SecurityFlag;
import in.zeta.android.supercard.SuperCardConfig;

import java.util.Map;

public class SecureShieldUtils {

    /**
     * The base and the three option values add up to 100.
     */
    private static int DEFAULT_SECURE_SHIELD_PERCENTAGE_VAL = 30;
    private static int SECURE_SHIELD_SWIPE_OPTION_PERCENTAGE_VAL = 20;
    private static int SECURE_SHIELD_SUPER_OTP_OPTION_PERCENTAGE_VAL = 20;
    private static int SECURE_SHIELD_LOCATION_OPTION_PERCENTAGE_VAL = 30;

    /**
     * Returns a colour resource ID, not a resolved colour; any level outside 1 to 4 falls back to
     * the low colour.
     */
    public static int getProgressColor(int secureShieldLevel) {
        int progressColor;
        switch (secureShieldLevel) {
            case 1:
                progressColor = R.color.zeta_v3_progress_drawable_progress_low;
                break;
            case 2:
                progressColor = R.color.zeta_v3_progress_drawable_progress_medium;
                break;
            case 3:
                progressColor = R.color.zeta_v3_progress_drawable_progress_medium_high;
                break;
            case 4:
                progressColor = R.color.zeta_v3_progress_drawable_progress_high;
                break;
            default:
                progressColor = R.color.zeta_v3_progress_drawable_progress_low;
                break;
        }
        return progressColor;
    }

    /**
     * Example: base 30 plus swipe 20 is 50, giving level 2; adding super OTP gives 70, level 3;
     * base alone, 30, gives level 1.
     */
    public static int getSecureShieldLevel(int percentage) {
        if (percentage == 100) {
            return 4;
        } else if (percentage >= 70) {
            return 3;
        } else if (percentage >= 50) {
            return 2;
        } else {
            return 1;
        }
    }

    public static int calculateSecureShieldPercentage(Map<SecurityFlag, Boolean> activeSecurityFlags, SuperCardConfig.SecureShieldOptions secureShieldOptions) {
        int percentage = DEFAULT_SECURE_SHIELD_PERCENTAGE_VAL;
        // get returns a Boolean that is unboxed, so the map must hold all three flags: a missing
        // key yields null and throws NullPointerException. A true flag skips the options test;
        // null options mean only the flags count.
        if (activeSecurityFlags.get(SecurityFlag.SWIPE) || (secureShieldOptions != null && !secureShieldOptions.isSwipeOptionShown())) {
            percentage += SECURE_SHIELD_SWIPE_OPTION_PERCENTAGE_VAL;
        }
        if (activeSecurityFlags.get(SecurityFlag.SUPER_OTP) || (secureShieldOptions != null && !secureShieldOptions.isSuperOtpOptionShown())) {
            percentage += SECURE_SHIELD_SUPER_OTP_OPTION_PERCENTAGE_VAL;
        }
        if (activeSecurityFlags.get(SecurityFlag.LOCATION) || (secureShieldOptions != null && !secureShieldOptions.isLocationOptionShown())) {
            percentage += SECURE_SHIELD_LOCATION_OPTION_PERCENTAGE_VAL;
        }
        return percentage;
    }
}
