/*
 * Supplies a JSON context object to the base app manager. registerContextProvider installs a
 * listener whose getContextData calls buildContext on every request, so the data reflects the
 * current payment instrument and user profile at that moment rather than at registration.
 * buildContext adds ifi only when there is a current payment instrument, and it adds corpid in
 * every case.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import com.google.gson.JsonObject;

import in.apollo.android.baseapp.BaseAppListener;
import in.apollo.android.baseapp.BaseAppManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;

import javax.inject.Inject;

public class PaymentContextProvider {

    private Context context;
    private PaymentInstrumentManager paymentInstrumentService;
    private UserProfileService userProfileService;
    private BaseAppManager baseAppManager;

    @Inject
    public PaymentContextProvider(
            Context context,
            PaymentInstrumentManager paymentInstrumentService,
            UserProfileService userProfileService,
            BaseAppManager baseAppManager) {

        this.context = context;
        this.paymentInstrumentService = paymentInstrumentService;
        this.userProfileService = userProfileService;
        this.baseAppManager = baseAppManager;
    }

    /**
     * Must be called before the base app manager can get context from this class, since the
     * constructor does not register anything.
     */
    public void registerContextProvider() {
        baseAppManager.setListener(new BaseAppListener() {
            @Override
            public JsonObject getContextData() {
                // Delegates on each call instead of caching a result, so changes to the instrument
                // or profile appear at once.
                return buildContext();
            }
        });
    }

    public JsonObject buildContext() {
        JsonObject data = new JsonObject();

        // When there is no current instrument, the ifi key is left out entirely, so consumers have
        // to handle a missing key.
        if (paymentInstrumentService.getCurrentPaymentInstrument() != null) {
            data.addProperty("ifi", paymentInstrumentService.getCurrentPaymentInstrument().getItemId());
        }

        // corpid is added whether or not an instrument is present, so even an empty context has
        // this key.
        data.addProperty("corpid", userProfileService.getCorpId());
        return data;
    }
}
