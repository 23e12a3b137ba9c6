/*
 * Immutable value that pairs a country calling code with a national number, both as strings, with
 * E.164 formatting and value-based equality.
 */
package in.zeta.android.commons.util;

public final class PhoneNumber {
    private final String countryCode;
    private final String nationalNumber;

    public PhoneNumber(String countryCode, String nationalNumber) {
        this.countryCode = countryCode;
        this.nationalNumber = nationalNumber;
    }

    public String toE164() {
        // Plain concatenation without validation; "91" and "9876543210" give "+919876543210", and
        // a null part prints as "null".
        return "+" + countryCode + nationalNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    @Override
    public String toString() {
        return "PhoneNumber{" +
                "countryCode='" + countryCode + '\'' +
                ", nationalNumber='" + nationalNumber + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhoneNumber)) return false;
        PhoneNumber that = (PhoneNumber) o;
        // Guava's Objects.equal treats two nulls as equal, which keeps equals consistent with
        // hashCode for nullable fields.
        return com.google.common.base.Objects.equal(countryCode, that.countryCode) &&
                com.google.common.base.Objects.equal(nationalNumber, that.nationalNumber);
    }

    @Override
    public int hashCode() {
        return com.google.common.base.Objects.hashCode(countryCode, nationalNumber);
    }
}
