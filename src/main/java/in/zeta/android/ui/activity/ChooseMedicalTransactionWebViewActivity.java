/*
 * Passes a bill through without a layout of its own. start packs the card, file and amount details
 * into extras. onCreate turns some of them into a zapp URL and launches AppZappWebViewActivity for
 * a result. onActivityResult then reads the transaction id from the returned URI and hands the
 * stored extras on to BillImagesAndAmountActivity. The extras are read from getIntent() in both
 * onCreate and onActivityResult, so the keys start writes must match the keys read in both places.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * A medical bill must be claimed against one of the card's medical transactions. This screen opens
 * the chooseMedicalTransaction zapp with the card, amount and phone number; the zapp returns the
 * chosen transaction on its callback link (…medicalTransactionChosen?transactionID=..). The bill
 * then continues to BillImagesAndAmountActivity with that transaction.
 */
public class ChooseMedicalTransactionWebViewActivity extends BaseActivity {
    /**
     * Lets onActivityResult recognise the zapp's answer. Results with any other request code only
     * reach the superclass.
     */
    private static final int REQUEST_CHOOSE_TRANSACTION = 1;
    private static final String ZAPP_ID = "chooseMedicalTransaction";
    private static final String CALLBACK_AUTHORITY = "medicalTransactionChosen";
    private static final String PARAM_TRANSACTION_ID = "transactionID";

    /**
     * The card, program, phone and amount keys double as the query parameter names sent to the
     * zapp, so renaming one of them changes the zapp's input.
     */
    private static final String ARG_PHONE_NUMBER = "phoneNumber";
    private static final String ARG_CARD_ID = "cardID";
    private static final String ARG_CARD_PROGRAM_ID = "cardProgramID";
    private static final String ARG_FILE_PATH = "filePath";
    private static final String ARG_AMOUNT = "amount";
    private static final String ARG_MIME_TYPE = "mimeType";
    private static final String ARG_FILE_NAME = "fileName";
    private static final String ARG_FILE_SIZE = "fileSize";

    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;
    @Inject
    @Named("appEndpoint")
    String appEndpoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZetaApplication.getComponent(this).inject(this);
        // Launched only on a fresh start. After recreation the pending zapp result is still
        // delivered here, so launching again would open a second zapp.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With endpoint E, the zapp URL is E followed by zapp, then the zappID and paramsType
            // values, then the card, program, phone, amount and user values, each encoded by
            // appendQueryParameter. The zapp must answer on E followed by
            // medicalTransactionChosen.
            Uri zappUri = Uri.parse(appEndpoint + "zapp").buildUpon()
                    .appendQueryParameter("zappID", ZAPP_ID)
                    .appendQueryParameter("paramsType", "query")
                    .appendQueryParameter(ARG_CARD_ID, extras.getString(ARG_CARD_ID))
                    .appendQueryParameter(ARG_CARD_PROGRAM_ID, extras.getString(ARG_CARD_PROGRAM_ID))
                    .appendQueryParameter(ARG_PHONE_NUMBER, extras.getString(ARG_PHONE_NUMBER))
                    .appendQueryParameter(ARG_AMOUNT, extras.getString(ARG_AMOUNT))
                    .appendQueryParameter("userID", userAuthManager.getUserId())
                    .appendQueryParameter("callbackUrl", appEndpoint + CALLBACK_AUTHORITY)
                    .build();
            startActivityForResult(AppZappWebViewActivity.createIntent(this, zappUri), REQUEST_CHOOSE_TRANSACTION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_TRANSACTION) {
            // A non-OK result, a missing intent or a missing URI each give a null id, which the
            // blank check below treats as no choice.
            String transactionId = resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? data.getData().getQueryParameter(PARAM_TRANSACTION_ID) : null;
            // Without a chosen transaction the bill is not submitted.
            if (!StringUtils.isBlank(transactionId)) {
                Bundle extras = getIntent().getExtras();
                // Forwards the file details that start captured. The card program id and phone
                // number were needed only by the zapp and are not passed on. A missing file size
                // reads as 0.
                BillImagesAndAmountActivity.start(this, extras.getString(ARG_CARD_ID), transactionId,
                        extras.getString(ARG_AMOUNT), extras.getString(ARG_MIME_TYPE), extras.getString(ARG_FILE_PATH),
                        extras.getString(ARG_FILE_NAME), extras.getLong(ARG_FILE_SIZE));
            }
            // Finishes whether or not a transaction was chosen, so cancelling the zapp also ends
            // this screen.
            finish();
        }
    }

    public static void start(Context context, String phoneNumber, String cardId, String cardProgramId, String path,
                             String amount, String mimeType, String fileName, long fileSize) {
        Intent intent = new Intent(context, ChooseMedicalTransactionWebViewActivity.class);
        intent.putExtra(ARG_PHONE_NUMBER, phoneNumber);
        intent.putExtra(ARG_CARD_ID, cardId);
        intent.putExtra(ARG_CARD_PROGRAM_ID, cardProgramId);
        intent.putExtra(ARG_FILE_PATH, path);
        intent.putExtra(ARG_AMOUNT, amount);
        intent.putExtra(ARG_MIME_TYPE, mimeType);
        intent.putExtra(ARG_FILE_NAME, fileName);
        intent.putExtra(ARG_FILE_SIZE, fileSize);
        context.startActivity(intent);
    }
}
