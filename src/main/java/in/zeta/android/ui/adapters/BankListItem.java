package in.zeta.android.ui.adapters;

import in.zeta.android.payments.model.BankPayee;

/**
 * One row of the bank list: either a section header, whose data is its title, or a bank, whose
 * data is the BankPayee.
 */
public class BankListItem {

    private final Object data;

    public BankListItem(String header) {
        this.data = header;
    }

    public BankListItem(BankPayee bankPayee) {
        this.data = bankPayee;
    }

    public Object getData() {
        return data;
    }
}
