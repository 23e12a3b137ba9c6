/*
 * Signable request holding an amount as a long, with the same constant Identifiable id for every
 * instance.
 */
package in.zeta.android.payment;

import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.signatory.model.SignablePayload;

public class GetBarcodeReaderRequest extends SignablePayload implements Identifiable {
    private final long amount;

    public GetBarcodeReaderRequest(final long amount) {
        this.amount = amount;
    }

    @Override
    public String getId() {
        return "GetBarcodeReaderRequest";
    }
}
