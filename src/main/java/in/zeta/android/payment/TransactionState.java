/*
 * Read-only holder for a transaction state string, which stays null until it is filled
 * reflectively, such as by Gson.
 */
package in.zeta.android.payment;

public class TransactionState {
    private String transactionState;

    public String getTransactionState() {
        return transactionState;
    }
}
