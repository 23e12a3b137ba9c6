/*
 * Launches the openZSA zapp in AppZappWebViewActivity for a result. When that screen returns
 * RESULT_OK, it starts the home screen before finishing, and any other result just finishes. Entry
 * comes through launch with a receipt id, or through canHandle and createIntent for links whose
 * authority is openZSA. Each path carries the optional receipt id in the receiptID extra, which
 * onCreate appends to the zapp URL.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.zsa.ZsaService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.door.DoorService;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Opens the savings account (ZSA) opening flow, the openZSA zapp. It is reached from the intro
 * screen, from sdp://openZSA, and after the first add-money of the account, when the receipt id of
 * that payment is passed on to the zapp. When the zapp ends on its callback link the user is taken
 * home, where the new account shows up.
 */
public class OpenZSAWebViewActivity extends BaseActivity {
    private static final String DEEPLINKING_AUTHORITY = "openZSA";
    private static final String ZAPP_ID = "openZSA";
    private static final String CALLBACK_AUTHORITY = "openZSACallback";
    private static final String ARG_RECEIPT_ID = "receiptID";
    /**
     * Ties the zapp launch in onCreate to its result in onActivityResult.
     */
    private static final int REQUEST_OPEN_ZSA = 1;

    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;
    @Inject
    @Named("door")
    DoorService door;
    @Inject
    ZsaService zsaService;
    @Inject
    UserProfileService userProfileService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    @Named("appEndpoint")
    String appEndpoint;
    @Inject
    CountryCodeProvider countryCodeProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before building the URL, which reads appEndpoint and
        // userAuthManager.
        ZetaApplication.getComponent(this).inject(this);
        // Skipped on recreation so the zapp is not launched a second time. Its result still
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            // appEndpoint is prefixed as is to both zapp and openZSACallback, so any separator
            // must already end the endpoint string.
            Uri.Builder zappUri = Uri.parse(appEndpoint + "zapp").buildUpon()
                    .appendQueryParameter("zappID", ZAPP_ID)
                    .appendQueryParameter("paramsType", "query")
                    .appendQueryParameter("userID", userAuthManager.getUserId())
                    .appendQueryParameter("callbackUrl", appEndpoint + CALLBACK_AUTHORITY);
            String receiptId = getIntent().getStringExtra(ARG_RECEIPT_ID);
            // A blank receipt id adds no receiptID parameter at all.
            if (!StringUtils.isBlank(receiptId)) {
                zappUri.appendQueryParameter(ARG_RECEIPT_ID, receiptId);
            }
            startActivityForResult(AppZappWebViewActivity.createIntent(this, zappUri.build()), REQUEST_OPEN_ZSA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_ZSA) {
            // Only RESULT_OK leads home. A cancelled zapp simply closes this screen.
            if (resultCode == Activity.RESULT_OK) {
                startActivity(HomeActivity.createHomeIntentWithFlags(this));
            }
            finish();
        }
    }

    public static void launch(Context context, String receiptId) {
        Intent intent = new Intent(context, OpenZSAWebViewActivity.class);
        intent.putExtra(ARG_RECEIPT_ID, receiptId);
        context.startActivity(intent);
    }

    public static boolean canHandle(Uri uri) {
        // Matches on authority alone, so any scheme with authority openZSA is accepted.
        return DEEPLINKING_AUTHORITY.equals(uri.getAuthority());
    }

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, OpenZSAWebViewActivity.class);
        // getQueryParameter gives null when receiptID is absent, which onCreate treats as blank.
        intent.putExtra(ARG_RECEIPT_ID, uri.getQueryParameter(ARG_RECEIPT_ID));
        return intent;
    }
}
