/*
 * Signable request that carries voucher codes as a raw Gson JsonArray under the key voucherCodes,
 * with a fixed Identifiable id.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonArray;

import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.signatory.model.SignablePayload;

public class ConversionByAppRequest extends SignablePayload implements Identifiable {

    @SerializedName("voucherCodes")
    private final JsonArray voucherCodes;

    public ConversionByAppRequest(final JsonArray voucherCodes) {
        this.voucherCodes = voucherCodes;
    }

    /**
     * Returns the same constant for every instance, whatever the voucher codes.
     */
    @Override
    public String getId() {
        return "ConvertionByAppRequest";
    }
}
