/*
 * Passes app-to-app payment links through to the screen that handles them. It checks that a user
 * is logged in, asks the deep-link router for an intent matching the incoming data URI, forwards
 * the launch extras and starts that intent for a result. Whatever result comes back is returned
 * unchanged to the calling app, and the activity finishes. If the user is logged out or the URI
 * resolves to nothing, it instead answers with a canceled result holding a JSON PaymentResult
 * error, and records the request and result in a per-user collection.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.ZetaApplication;
import in.zeta.android.payment.AppToAppPaymentRequest;
import in.zeta.android.payment.PaymentResult;
import in.zeta.android.collection.CollectionItem;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class PaySplashScreenActivity extends BaseActivity {

    /**
     * Only one request is ever started, so onActivityResult does not check this code.
     */
    private static final int REQUEST_CODE = 100;
    private static final Gson gson = new Gson();

    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;

    @Inject
    GatekeeperManager gatekeeperService;

    @Inject
    DeepLinkRouter deepLinkingResolver;

    @Inject
    @Named("collectionsService")
    CollectionSyncManager collectionsService;

    @Inject
    UserProfileService userProfileService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZetaApplication.getComponent(this).inject(this);
        launchDeepLink();
    }

    private void launchDeepLink() {
        String uri = getIntent().getDataString();
        final Bundle extras = getIntent().getExtras();
        if (!userAuthManager.isLoggedIn()) {
            finishWithFailure(extras, PaymentResult.ErrorCode.USER_NOT_LOGGED_IN);
        } else {
            Intent intent = deepLinkingResolver.buildIntentForUrl(this, uri);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Extras are copied so the target screen receives the caller's data payload along
                // with the URI.
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                finishWithFailure(extras, PaymentResult.ErrorCode.UNSUPPORTED_VERSION);
            }

        }
    }

    // Reports the failure to the calling app and records it in the payments collection.
    private void finishWithFailure(Bundle extras, PaymentResult.ErrorCode errorCode) {
        AppToAppPaymentRequest paymentRequest = null;
        // The data extra is parsed as a JSON AppToAppPaymentRequest. A missing extra leaves the
        // request null, and malformed JSON is logged and also leaves it null, so the result below
        // is still built.
        final String encryptedRequest = extras != null ? extras.getString("data") : null;
        try {
            paymentRequest = gson.fromJson(encryptedRequest, AppToAppPaymentRequest.class);
        } catch (JsonParseException e) {
            Timber.v(e, "Invalid Json");
        }
        // The request id and certificate id fall back to null when any link in the chain is
        // missing. The error code becomes its decimal string.
        final PaymentResult result = new PaymentResult("1.0",
                paymentRequest == null ? null : paymentRequest.request == null ? null : paymentRequest.request.requestId,
                paymentRequest == null ? null : paymentRequest.certificate == null ? null : paymentRequest.certificate.getCertID(),
                String.valueOf(errorCode.getErrorCode()),
                errorCode.getErrorDescription());
        sendPaymentPayload(paymentRequest, result);

        final Intent data = new Intent();
        data.putExtra("data", gson.toJson(result));
        setResult(Activity.RESULT_CANCELED, data);
        // The same toast is shown for both failure reasons.
        ToastUtils.showToast(this, "Authorization failed");
        finish();
    }

    private void sendPaymentPayload(AppToAppPaymentRequest paymentRequest, PaymentResult result) {
        CollectionItem.CollectionItemBuilder builder = new CollectionItem.CollectionItemBuilder();
        builder.request(paymentRequest);
        builder.result(result);
        CollectionItem collectionItem = builder.build();

        // Failures when logged out go to the collection ending in _0, so the USER_NOT_LOGGED_IN
        // path always writes to apptoapp_payments_0.
        String collectionId = "apptoapp_payments_" + (userAuthManager.isLoggedIn() ? userAuthManager.getUserId() : "0");
        collectionsService.sendItem(collectionId, collectionItem.getItemId(), gson.toJsonTree(collectionItem).getAsJsonObject());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is set before finish so the calling app receives exactly what the launched
        // screen returned, whatever the request code.
        setResult(resultCode, data);
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

}
