/*
 * Mutable phone number with a verified flag; unset fields stay null and false.
 */
package in.zeta.android.onboarding.model;

public class PhoneNumber {
    public String phoneNumber;
    public boolean isVerified;

    @Override
    public String toString() {
        return "PhoneNumber{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", isVerified=" + isVerified +
                '}';
    }
}
