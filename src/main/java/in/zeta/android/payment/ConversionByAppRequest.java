package in.zeta.android.payment;

import com.google.gson.annotations.SerializedName;
import com.google.gson.g_2;

import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.signatory.model.SignablePayload;

public class ConversionByAppRequest extends SignablePayload implements Identifiable {

    @SerializedName("voucherCodes")
    private final g_2 voucherCodes;

    public ConversionByAppRequest(final g_2 voucherCodes) {
        this.voucherCodes = voucherCodes;
    }

    /**
     * The id is the same fixed string for every instance, whatever voucherCodes holds.
     */
    @Override
    public String getId() {
        return "ConvertionByAppRequest";
    }
}
