/*
 * Turns pushed transaction-approval requests into an approval screen and sends the user's code
 * back to the server. The constructor registers a push listener keyed on
 * AcsTransactionDetails.TYPE, so each push of that type reaches onPush. onPush asks the injected
 * AcsUiConnector for an intent. It starts that intent directly when the screen is on, or hands it
 * to the notification displayer otherwise. submitOtp is the return path: it wraps the transaction
 * id, network and code in a SubmitOtpRequest and sends it through the door API.
 */
package in.zeta.android.acs;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.push.PushMessageListener;

import javax.inject.Named;

/**
 * Asks the user to approve online card transactions pushed by the card's access control server
 * (ACS), and sends the approval code back to it over the authenticated door API.
 */
public class AcsService {

    private static final String ENDPOINT = "acs.service.example";
    private static final String VERSION = "1.0";

    private final Context context;
    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    public AcsService(final Context context,
                      @Named("handyDoor") HandyDoorApi handyDoor,
                      final AcsUiConnector acsUiConnector,
                      @Named("pushMessageHandler") PushMessageHandler pushMessageHandler,
                      final NotificationDisplayer notificationService,
                      final GatekeeperManager gatekeeperService) {
        this.context = context;
        this.handyDoor = handyDoor;
        // Registration happens in the constructor, so every AcsService built adds one more
        // listener to the handler; the listener keeps context, acsUiConnector, notificationService
        // and gatekeeperService through the final parameters it captures.
        pushMessageHandler.registerListener(new PushMessageListener<AcsTransactionDetails>(AcsTransactionDetails.class) {
            @Override
            public String getKey() {
                // Routes pushes whose type equals AcsTransactionDetails.TYPE to this listener; the
                // payload is parsed as AcsTransactionDetails because of the class passed to the
                // listener's constructor.
                return AcsTransactionDetails.TYPE;
            }

            @Override
            protected void onPush(String collapseKey, String fromId, AcsTransactionDetails details, JsonElement options) {
                Intent intent = acsUiConnector.resolveIntent(context, gatekeeperService, details);
                // The approval screen opens at once when the screen is on, otherwise through a
                // notification.
                if (isScreenOn()) {
                    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context such as the one held here; without it startActivity
                    // throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // fromId is passed through unchanged together with the intent, so tapping the
                    // notification opens the same screen that would otherwise have opened at once.
                    notificationService.showWithIntent(fromId, intent);
                }
            }
        });
    }

    private boolean isScreenOn() {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Approves the transaction with the user's one-time code.
     */
    public ListenableFuture<Void> submitOtp(String transactionId, String network, String otp) {
        // Void.class is given as the response type, so the future carries no value and only
        // reports success or failure.
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "submitOtp",
                new SubmitOtpRequest(transactionId, network, otp), Void.class);
    }

    private static class SubmitOtpRequest implements Identifiable {
        @SerializedName("transactionID")
        private final String transactionId;
        @SerializedName("network")
        private final String network;
        @SerializedName("otp")
        private final String otp;

        SubmitOtpRequest(String transactionId, String network, String otp) {
            this.transactionId = transactionId;
            this.network = network;
            this.otp = otp;
        }

        @Override
        public String getId() {
            // The id is built only from the transaction id, e.g. "T1" gives "AcsSubmitOtp_T1", so
            // repeated submits for one transaction share an id.
            return "AcsSubmitOtp_" + transactionId;
        }
    }
}
