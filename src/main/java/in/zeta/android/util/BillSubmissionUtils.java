/*
 * Runs the bill-claim flow once the user has picked a bill file. uploadBill shows a progress
 * dialog the user cannot cancel, uploads the file through Locker with a timeout, records the
 * uploaded URL with BillerService and then calls submitBill, which chooses the next screen from
 * the selected card's product type. When the upload fails, the progress dialog closes and a
 * blocking error dialog appears, with a message chosen by the type of failure. showSubmitError is
 * a separate helper for submission errors, and its dialog carries the home-screen intent.
 */
package in.zeta.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.locker.Locker;
import in.apollo.android.locker.exception.FileTooLargeException;
import in.apollo.android.locker.model.UploadResult;
import in.zeta.android.biller.BillerService;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.ui.activity.BillImagesAndAmountActivity;
import in.zeta.android.ui.activity.ChooseMedicalTransactionWebViewActivity;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.SubmitCommunicationBillActivity;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import java.util.concurrent.TimeoutException;
import timber.log.Timber;

public class BillSubmissionUtils {

    /**
     * Builds the dialog with HomeActivity's home intent and a true flag, whereas the
     * upload-failure dialog passes null and false.
     */
    public static void showSubmitError(Context context, String errorMessage, FragmentManager fragmentManager, int uiColor) {
        ConfigurableDialog errorDialog = ConfigurableDialog.newBlockingInstance(
                context.getString(R.string.pay_and_claim_could_not_submit_bill),
                errorMessage,
                context.getString(R.string.ok), R.drawable.yellow_warning_icon, HomeActivity.createHomeIntentWithFlags(context), true, uiColor);
        FragmentUtils.showDialog(fragmentManager, errorDialog, ConfigurableDialog.class.getSimpleName());
    }

    /**
     * The file is always uploaded and forwarded as application/pdf, whatever fileName contains.
     * fileName and fileSize are passed through untouched to submitBill.
     */
    public static void uploadBill(final FragmentActivity activity, Locker locker, final BillerService billerService, final WalletCard selectedCard, final String phoneNumber, final String bid, final String amount, final String path, final String fileName, final long fileSize, final String selectedOtherMobileNumber, final int uiColor) {
        final ProgressDialog progressDialog = ProgressDialog.show(activity, activity.getString(R.string.please_wait), activity.getString(R.string.pay_n_claim_uploading));
        // Not cancellable, so the user cannot leave it while the upload future is pending. Both
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
        // FutureUtils.withTimeout wraps the upload future with 60, and the same value is passed
        // again when the callback is registered.
        FutureUtils.addCallback(FutureUtils.withTimeout(locker.uploadFile(path, "application/pdf"), 60L), new FutureCallback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult uploadResult) {
                // The uploaded URL is stored against the local path before the dialog closes and
                // submission begins.
                billerService.setUploadedUrl(path, uploadResult.getUrl());
                DialogUtils.dismissSafely(activity, progressDialog);
                submitBill(selectedCard, activity, phoneNumber, bid, amount, "application/pdf", path, fileName, fileSize, selectedOtherMobileNumber);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Upload picture failed");
                DialogUtils.dismissSafely(activity, progressDialog);
                String message = activity.getString(R.string.something_went_wrong);
                // Chooses the message by failure type: a file that is too large gets the size
                // message formatted with 10, a timeout gets the network message, and anything else
                // keeps the generic text.
                if (t instanceof FileTooLargeException) {
                    message = activity.getString(R.string.bill_size_too_large, 10L);
                } else if (t instanceof TimeoutException) {
                    message = activity.getString(R.string.network_error_msg);
                }

                ConfigurableDialog errorDialog = ConfigurableDialog.newBlockingInstance(
                        activity.getString(R.string.bill_uploaded_failed),
                        message, activity.getString(R.string.ok),
                        R.drawable.error_icon_big, null, false, uiColor);
                FragmentUtils.showDialog(activity.getSupportFragmentManager(), errorDialog, ConfigurableDialog.class.getSimpleName());
            }
        }, 60L);
    }

    public static void submitBill(WalletCard selectedCard, Context context, String phoneNumber, String bid, String amount, String mimeType, String path, String billFileNameWithExtension, long fileSize, String selectedOtherMobileNumber) {
        // If no card is selected, the user sees only a toast and no screen opens.
        if (selectedCard == null) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong_no_card_found));
        } else {
            String cardId = selectedCard.walletCardProgramData.cardID;
            String cardProgramId = selectedCard.walletCardProgramData.cardProgramID;
            String productType = selectedCard.walletCardProgramData.productType;
            // Product types are compared ignoring case. For example, "communication" opens
            // SubmitCommunicationBillActivity, and "Medical" with a blank bid opens the medical
            // transaction picker. A medical card with a bid, any other type, or a null type falls
            // back to BillImagesAndAmountActivity.
            if ("COMMUNICATION".equalsIgnoreCase(productType)) {
                SubmitCommunicationBillActivity.start(context, path, cardId, amount, selectedOtherMobileNumber, bid, mimeType);
            } else if ("MEDICAL".equalsIgnoreCase(productType) && StringUtils.isBlank(bid)) {
                ChooseMedicalTransactionWebViewActivity.start(context, phoneNumber, cardId, cardProgramId, path, amount, mimeType, billFileNameWithExtension, fileSize);
            } else {
                Timber.i("Falling back to normal bill upload flow for cardID %s, with productType %s", cardId, productType);
                BillImagesAndAmountActivity.start(context, cardId, bid, amount, mimeType, path, billFileNameWithExtension, fileSize);
            }
        }
    }
}
