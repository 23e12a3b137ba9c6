/*
 * A LedgerTransaction that also implements PushData; its no-argument constructor sets every field
 * to null or zero, and its push message type is "Transaction".
 */
package in.zeta.android.ledger;

import in.zeta.apollo.push.PushData;

public class PushLedgerTransaction extends LedgerTransaction implements PushData {
    protected PushLedgerTransaction() {
        //noinspection ConstantConditions
        super(null, null, null, 0, 0, 0, 0, null, null, null, null);
    }

    public static final String LEDGER_TXN_PUSH_MSG_TYPE = "Transaction";
}
