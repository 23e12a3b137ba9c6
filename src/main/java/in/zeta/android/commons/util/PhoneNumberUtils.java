/*
 * Parses and validates phone strings with libphonenumber and converts accepted results into the
 * local PhoneNumber value type. Both parse methods share one path: parseNumber with a default
 * region, then the isValidNumber check, which also requires a resolvable region code, then
 * toPhoneNumber. parseMobileNumber additionally filters by number type. Any rejection or parse
 * failure surfaces as the unchecked PhoneNumberException, while isValidPhoneNumber reports the
 * same validity check as a boolean.
 */
package in.zeta.android.commons.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberUtils {
    /**
     * Shared libphonenumber singleton; parseNumber obtains the same instance through getInstance.
     */
    private static final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    private static Phonenumber.PhoneNumber parseNumber(String phone, String defaultRegion)
            throws NumberParseException {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // The default region applies only when phone lacks a leading + country code, so
        // "9876543210" with "IN" is read under code 91.
        return phoneUtil.parse(phone, defaultRegion);
    }

    private static in.zeta.android.commons.util.PhoneNumber toPhoneNumber(Phonenumber.PhoneNumber phone) {
        String countryCode = String.valueOf(phone.getCountryCode());
        String nationalNumber;
        // getNationalNumber is a long and loses leading zeros, so the flag restores one; for
        // example, 612345 with the flag set becomes "0612345".
        if (phone.isItalianLeadingZero()) {
            nationalNumber = String.valueOf("0" + phone.getNationalNumber());
        } else {
            nationalNumber = String.valueOf(phone.getNationalNumber());
        }
        return new in.zeta.android.commons.util.PhoneNumber(countryCode, nationalNumber);
    }

    public static in.zeta.android.commons.util.PhoneNumber parseMobileNumber(String phone, String region)
            throws PhoneNumberException {
        try {
            final Phonenumber.PhoneNumber number = parseNumber(phone, region);
            // A number that parses but is rejected falls through to the exception below, which has
            // no cause.
            if (isValidNumber(number) && isMobileNumber(number)) {
                return toPhoneNumber(number);
            }
        } catch (NumberParseException e) {
            // Parse failures are wrapped with the NumberParseException kept as the cause.
            throw new PhoneNumberException("invalid mobile number", e);
        }
        throw new PhoneNumberException("invalid mobile number");
    }

    public static in.zeta.android.commons.util.PhoneNumber parsePhoneNumber(String phone, String region) throws PhoneNumberException {
        try {
            final Phonenumber.PhoneNumber number = parseNumber(phone, region);
            if (isValidNumber(number)) {
                return toPhoneNumber(number);
            }
        } catch (NumberParseException e) {
            throw new PhoneNumberException("invalid phone number", e);
        }
        throw new PhoneNumberException("invalid phone number");
    }

    private static boolean isMobileNumber(Phonenumber.PhoneNumber number) {
        PhoneNumberUtil.PhoneNumberType type = phoneNumberUtil.getNumberType(number);
        // UNKNOWN is accepted, so a valid number that libphonenumber cannot classify still counts
        // as mobile; FIXED_LINE_OR_MOBILE covers numbers whose kind cannot be told apart.
        return type == PhoneNumberUtil.PhoneNumberType.MOBILE
                || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
                || type == PhoneNumberUtil.PhoneNumberType.UNKNOWN;
    }

    public static boolean isValidPhoneNumber(String phone, String region) {
        try {
            final Phonenumber.PhoneNumber number = parseNumber(phone, region);
            return isValidNumber(number);
        } catch (NumberParseException e) {
            return false;
        }
    }

    private static boolean isValidNumber(Phonenumber.PhoneNumber number) {
        // Besides basic validity, a region must resolve, so numbers for which
        // getRegionCodeForNumber returns null are rejected.
        return phoneNumberUtil.isValidNumber(number) &&
                phoneNumberUtil.getRegionCodeForNumber(number) != null;
    }

    /**
     * Unchecked, so callers of the parse methods are not forced to declare or catch it.
     */
    public static class PhoneNumberException extends RuntimeException {

        public PhoneNumberException(String message, Exception e) {
            super(message, e);
        }

        public PhoneNumberException(String message) {
            super(message);
        }
    }
}
