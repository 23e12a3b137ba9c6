/*
 * Handles the swipe-to-pay flow: it reacts to incoming PwzSwipeToPayPayload pushes and submits the
 * user's signed OTP authorization. The constructor registers a push listener at once. Each push is
 * turned into an intent by PayWithZetaUiConnector, which is either started directly or shown as a
 * notification. authorizePayment builds a SubmitOtpRequest and asks SigningAuthority to sign its
 * bytes. Only after the signature arrives does it attach the user id and signature and send the
 * request through PayWithZetaClient.
 */
package in.zeta.android.pwz;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.push.PushMessageListener;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Named;

public class PayWithZetaService {

    private final Context context;
    private final PayWithZetaUiConnector payWithZetaUiConnector;
    private final PayWithZetaClient payWithZetaClient;
    @Named("signingAuthority")
    private final SigningAuthority signingAuthority;
    @Named("userAuthManager")
    private final UserAuthManager userAuthManager;

    public PayWithZetaService(Context context,
                              PayWithZetaClient payWithZetaClient,
                              @Named("signingAuthority") SigningAuthority signingAuthority,
                              @Named("userAuthManager") UserAuthManager userAuthManager,
                              PayWithZetaUiConnector payWithZetaUiConnector,
                              @Named("pushMessageHandler") PushMessageHandler pushMessageHandler,
                              final NotificationDisplayer notificationService,
                              final GatekeeperManager gatekeeperService) {
        this.context = context;
        this.payWithZetaUiConnector = payWithZetaUiConnector;
        this.payWithZetaClient = payWithZetaClient;
        this.signingAuthority = signingAuthority;
        this.userAuthManager = userAuthManager;

        // The listener is registered during construction, so pushes can arrive as soon as the
        // constructor returns.
        pushMessageHandler.registerListener(new PushMessageListener<PwzSwipeToPayPayload>(PwzSwipeToPayPayload.class) {
            @Override
            public String getKey() {
                // Routes pushes whose key equals PwzSwipeToPayPayload.TYPE to this listener.
                return PwzSwipeToPayPayload.TYPE;
            }

            @Override
            protected void onPush(String s, String fromId, PwzSwipeToPayPayload payload, JsonElement jsonElement) {
                Intent intent = PayWithZetaService.this.payWithZetaUiConnector.createIntent(context, gatekeeperService, payload);

                // Open the payment UI directly when the screen is on, otherwise show a notification
                if (isScreenOn()) {
                    context.startActivity(intent);
                } else {
                    notificationService.showWithIntent(fromId, intent);
                }
            }
        });
    }

    private boolean isScreenOn() {
        // Reads the screen state from PowerManager each time a push arrives.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    public void release() {

    }

    public ListenableFuture<Void> authorizePayment(final String paymentRequestId, final String merchantId, final String otp) {
        final PayWithZetaClient.SubmitOtpRequest request =
                new PayWithZetaClient.SubmitOtpRequest(paymentRequestId, merchantId, otp);
        // The signable bytes are read before request.sign is called further down.
        ListenableFuture<String> futureSignature = signingAuthority.sign(request.getSignableBytes());

        // If signing fails, the returned future fails with that error and no request is sent;
        // otherwise it follows the submitOtp future.
        return Futures.transformAsync(futureSignature, new AsyncFunction<String, Void>() {
            @Override
            public ListenableFuture<Void> apply(String signature) throws Exception {
                return submitSignedRequest(signature);
            }

            public ListenableFuture<Void> submitSignedRequest(String signature) throws Exception {
                // Puts the current user id and the signature onto the request before it is
                // serialized and posted.
                request.sign(userAuthManager.getUserId(), signature);
                return payWithZetaClient.submitOtp(request);
            }
        });
    }
}
