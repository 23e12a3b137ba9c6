/*
 * Checks PhoneNumberUtils.parseMobileNumber for region PH. A local number with spaces and a
 * leading zero becomes the E.164 form with country code 63, and a two-digit input throws
 * PhoneNumberException with a fixed message.
 */
package in.zeta.android.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sodexo.philippines.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberUtilsTest {

    @Test
    public void parsesAMobileNumberOfTheAppsRegionUnderTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Asserts that the Robolectric application is the app's own, with its package and string
        // resources, before parsing runs under it.
        assertEquals("com.sodexo.philippines", context.getPackageName());
        assertEquals("Sodexo", context.getString(R.string.app_name));

        PhoneNumber number = PhoneNumberUtils.parseMobileNumber("0917 123 4567", "PH");
        assertEquals("+639171234567", number.toE164());
    }

    @Test
    public void refusesANumberThatIsNoPhoneNumber() {
        try {
            PhoneNumberUtils.parseMobileNumber("12", "PH");
            fail();
        } catch (PhoneNumberUtils.PhoneNumberException expected) {
            assertEquals("invalid mobile number", expected.getMessage());
        }
    }
}
