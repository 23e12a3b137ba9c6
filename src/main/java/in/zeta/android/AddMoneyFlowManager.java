package in.zeta.android;

/**
 * Carries the credit address of an add-money flow from the screen that starts it (for example a
 * zapp asking to top up a given account) to the payment screen at its end. Null means the user's
 * own wallet.
 */
public class AddMoneyFlowManager {

    private volatile String creditAddress;

    public void setCreditAddress(String creditAddress) {
        this.creditAddress = creditAddress;
    }

    public String getCreditAddress() {
        return creditAddress;
    }
}
