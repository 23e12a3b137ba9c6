/*
 * Lets the user review the bill files for a card transaction, upload each new file and then move
 * on to bill submission. onCreate reads the launch extras, then either finishes (no card id and
 * not in return mode) or builds the screen and calls showBillImages. Each upload goes through the
 * locker behind a progress dialog. On success the PhotoData is cached in billerService and a
 * thumbnail is added, while a successful PDF upload goes straight to onNextClick. Next then either
 * finishes or passes the stored extras to BillSubmissionUtils.submitBill.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.locker.Locker;
import in.apollo.android.locker.model.UploadResult;
import in.apollo.android.ui.activity.BaseBindingActivity;
import in.apollo.android.ui.dialogs.BaseDialogFragment;
import in.zeta.android.ZetaApplication;
import in.zeta.android.biller.BillerService;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.file.ImageConfig;
import in.zeta.android.commons.util.file.ImageCropTransformation;
import in.zeta.android.databinding.BaseActivityComponent;
import in.zeta.android.util.BillSubmissionUtils;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zetabridge.PhotoData;
import in.zeta.apollo.auth.UserAuthManager;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class BillImagesConfirmationActivity extends BaseBindingActivity<BaseActivityComponent> {


    /**
     * Extra keys. readArguments reads the same keys that start and createIntent write, together
     * with the literal "cardID", "ARG_SOURCE_TYPE" and "number" keys; note that the path key's
     * value is "ARG_BILL_PATH".
     */
    private static final String ARG_TRANSACTION_ID = "ARG_TRANSACTION_ID";
    private static final String ARG_BILL_LOCAL_PATH = "ARG_BILL_PATH";
    public static final String ARG_MIME_TYPE = "ARG_MIME_TYPE";
    private static final String ARG_AMOUNT = "ARG_AMOUNT";
    private static final String ARG_SHOULD_RETURN_FROM_HERE = "ARG_SHOULD_RETURN_FROM_HERE";


    /**
     * Compared with mimeType using equals. Any value other than the PDF type follows the image
     * path.
     */
    public static final String MIME_PDF_TYPE = "application/pdf";
    public static final String MIME_IMAGE_TYPE = "image/jpeg";
    /**
     * Request codes checked in onActivityResult: 0 uploads the returned file as a JPEG and 1
     * uploads it as a PDF.
     */
    private static final int REQUEST_BILL_PICTURE = 0;
    private static final int REQUEST_BILL_PDF = 1;
    /**
     * Padding in dp that expandTouchArea adds on every side of a thumbnail's delete icon.
     */
    private static final int TAP_AREA_DP = 24;

    @BindView(R.id.bill_img_confirmation_toolbar)
    Toolbar toolbar;
    @BindView(R.id.add_more_images_layout)
    View addMoreImagesLayout;
    @BindView(R.id.bill_upload_error_layout)
    View errorLayout;

    private LinearLayout billImageList;
    private ScrollView scrollView;
    private String billLocalFilePath;
    /**
     * Stays null when the screen is opened through createIntent, which writes no MIME extra.
     * uploadBill then falls back to MIME_IMAGE_TYPE.
     */
    private String mimeType;
    private String cardId;
    private String transactionID;
    private String amount;
    /**
     * When true, Next only finishes, and onCreate accepts a blank card id.
     */
    private boolean shouldReturnFromHere;
    /**
     * The empty default is overwritten by readArguments, which stores null when the extra is
     * absent.
     */
    private String sourceType = "";

    @Inject
    Locker locker;
    @Inject
    WalletManager walletService;
    @Inject
    BillerService billerService;
    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;
    /**
     * Read from "FILE_NAME" and "FILE_SIZE_IN_BYTES", which neither start nor createIntent writes.
     * The size defaults to 0.
     */
    private String selectedFileName;
    private long selectedFileSize;
    private String selectedNumber;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments(getIntent().getExtras());

        // Example: with a blank card id and shouldReturnFromHere false, the screen shows a toast
        // and finishes without setting a layout. With shouldReturnFromHere true it carries on,
        // since Next will only finish.
        if (StringUtils.isBlank(cardId) && !shouldReturnFromHere) {
            Timber.i("finishing activity, cardId not found");
            ToastUtils.showToast(this, R.string.something_went_wrong);
            finish();
        } else {
            // The order matters: showBillImages runs last because it needs the injected
            // billerService and the views bound by bindViews and ButterKnife.
            setContentLayout(R.layout.activity_bill_images_confirmation);
            ZetaApplication.getComponent(this).inject(this);
            bindViews();
            ButterKnife.bind(this);
            setUpToolbar();
            showBillImages(billLocalFilePath, mimeType);
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void readArguments(final Bundle args) {
        cardId = args.getString("cardID");
        billLocalFilePath = args.getString(ARG_BILL_LOCAL_PATH);
        mimeType = args.getString(ARG_MIME_TYPE);
        selectedFileName = args.getString("FILE_NAME");
        selectedFileSize = args.getLong("FILE_SIZE_IN_BYTES", 0);
        transactionID = args.getString(ARG_TRANSACTION_ID);
        amount = args.getString(ARG_AMOUNT);
        shouldReturnFromHere = args.getBoolean(ARG_SHOULD_RETURN_FROM_HERE);
        sourceType = args.getString("ARG_SOURCE_TYPE");
        selectedNumber = args.getString("number");
    }

    private void showBillImages(final String billLocalPath, final String mimeType) {
        // A PDF gets no thumbnail list. The add-more row is hidden and the file is uploaded at
        // once; the success path then calls onNextClick itself.
        if (MIME_PDF_TYPE.equals(mimeType)) {
            addMoreImagesLayout.setVisibility(View.GONE);
            uploadBill(billLocalPath, mimeType);
            return;
        }
        // Cached bills are keyed by local path, and each one is shown again. The incoming file is
        // uploaded only if its path is not already a key. Example: with a cache of {a.jpg}, an
        // incoming a.jpg shows one thumbnail and uploads nothing. An incoming b.jpg shows a.jpg
        // and uploads b.jpg, whose success adds a second thumbnail.
        final Map<String, PhotoData> uploadedPhotos = billerService.getCachedBills();
        if (uploadedPhotos != null && !uploadedPhotos.isEmpty()) {
            for (final String localPath : uploadedPhotos.keySet()) {
                addBillImageView(localPath);
            }
            if (!uploadedPhotos.containsKey(billLocalPath)) {
                uploadBill(billLocalPath, mimeType);
            }
        } else {
            uploadBill(billLocalPath, mimeType);
        }
    }

    /**
     * Writes every extra that readArguments reads except the file name and size.
     */
    public static void start(final Context context, final String filePath, final String cardId, final String transactionId, final String amount, final boolean shouldReturnFromHere, final String sourceType, final String number, final String mimeType) {
        final Intent intent = new Intent(context, BillImagesConfirmationActivity.class);
        intent.putExtra(ARG_BILL_LOCAL_PATH, filePath);
        intent.putExtra(ARG_MIME_TYPE, mimeType);
        intent.putExtra("cardID", cardId);
        intent.putExtra(ARG_TRANSACTION_ID, transactionId);
        intent.putExtra(ARG_AMOUNT, amount);
        intent.putExtra(ARG_SHOULD_RETURN_FROM_HERE, shouldReturnFromHere);
        intent.putExtra("ARG_SOURCE_TYPE", sourceType);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    /**
     * Unlike start, writes no MIME type or number, so mimeType and selectedNumber read as null.
     */
    public static Intent createIntent(final Context context, final String filePath, final String cardId, final String transactionId, final String amount, final boolean shouldReturnFromHere, final String sourceType) {
        final Intent intent = new Intent(context, BillImagesConfirmationActivity.class);
        intent.putExtra(ARG_BILL_LOCAL_PATH, filePath);
        intent.putExtra("cardID", cardId);
        intent.putExtra(ARG_TRANSACTION_ID, transactionId);
        intent.putExtra(ARG_AMOUNT, amount);
        intent.putExtra(ARG_SHOULD_RETURN_FROM_HERE, shouldReturnFromHere);
        intent.putExtra("ARG_SOURCE_TYPE", sourceType);
        return intent;
    }

    /**
     * Both the add-more row and the error layout's retry button call this method. Retrying after a
     * failed upload therefore means choosing a file again in the dialog, not resending the earlier
     * one.
     */
    @OnClick({R.id.add_more_images_layout, R.id.bill_upload_try_again_btn})
    protected void addAnotherPicture() {
        errorLayout.setVisibility(View.GONE);
        BaseDialogFragment mAlertdialog = new BaseDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("ARG_SOURCE_TYPE", sourceType);
        mAlertdialog.setArguments(bundle);
        mAlertdialog.show(getSupportFragmentManager(), BaseDialogFragment.class.getName());
    }

    @OnClick(R.id.bill_next_click)
    protected void onNextClick() {
        // The check uses the mimeType field from the launch extras, not the type of the latest
        // upload. At least one thumbnail is required unless that field is the PDF type.
        if (billImageList.getChildCount() == 0 && !MIME_PDF_TYPE.equals(mimeType)) {
            ToastUtils.showToast(this, "Please add a photo of the bill");
        } else {
            if (shouldReturnFromHere) {
                finish();
            } else {
                // Submits the original launch path and extras, not the paths held in the thumbnail
                // list or the cache.
                BillSubmissionUtils.submitBill(walletService.getCloudCard(cardId), this, userAuthManager.getUserId(), transactionID, amount, mimeType, billLocalFilePath, selectedFileName, selectedFileSize, selectedNumber);
            }
        }
    }

    @Override
    protected int getPictureRequestCode() {
        return 0;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled, so a cancelled pick leaves the
        // screen unchanged. The path comes from the "selected_file_path" extra, and any request
        // code other than 0 or 1 is ignored here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            final String billFilePath = data.getStringExtra("selected_file_path");
            if (requestCode == REQUEST_BILL_PICTURE) {
                uploadBill(billFilePath, MIME_IMAGE_TYPE);
            }

            if (requestCode == REQUEST_BILL_PDF) {
                uploadBill(billFilePath, MIME_PDF_TYPE);
            }
        }
    }

    private void addBillImageView(final String localPath) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout_ attributes are not applied; addView
        // later gives the container default layout params.
        final RelativeLayout billImageContainer = (RelativeLayout) inflater.inflate(R.layout
                .image_view_with_delete_icon, null);
        final ImageView imageView = billImageContainer.findViewById(R.id.fill_image);
        final View deleteButton = billImageContainer.findViewById(R.id.bill_delete_icon);
        final ProgressBar progressBar =
                billImageContainer.findViewById(R.id.bill_upload_progress_bar);
        // Tints the spinner that stays visible until the image has loaded.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color
                        .bill_upload_progress_tint), PorterDuff.Mode.SRC_IN);

        // Loads the local file with a crop transform. setResource runs once the image is ready: it
        // clears the placeholder background, hides the progress container and scrolls so the new
        // thumbnail is visible.
        Glide.with(this)
                .load(localPath)
                .transform(new ImageCropTransformation(this, 5, 0))
                .into(new GlideDrawableImageViewTarget(imageView
                ) {
                    @Override
                    protected void setResource(final GlideDrawable resource) {
                        super.setResource(resource);
                        billImageContainer.setBackgroundColor(0);
                        billImageContainer.findViewById(R.id
                                .bill_upload_progress_container).setVisibility(View.GONE);
                        scrollToBottom();
                    }
                });

        ToastUtils.expandTouchArea(deleteButton, TAP_AREA_DP, TAP_AREA_DP, TAP_AREA_DP, TAP_AREA_DP);
        // Deleting removes both the thumbnail and its cache entry. The list and the cache stay in
        // step, and Next's empty-list check sees the removal.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                billImageList.removeView(billImageContainer);
                billerService.removePhoto(localPath);
            }
        });
        billImageList.addView(billImageContainer);
    }

    private void scrollToBottom() {
        // Posted so that fullScroll runs after the pending layout pass has measured the newly
        // added view.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    private void uploadBill(final String billLocalPath, final String mimeType) {
        // Not cancelable, so input is blocked until one of the two callback branches dismisses the
        // dialog.
        final ProgressDialog progressDialog =
                ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string
                        .pay_n_claim_uploading));
        progressDialog.setCancelable(false);

        // A blank type is uploaded as JPEG. The upload future is wrapped in withTimeout with 60,
        // and addCallback also receives 60, in whatever units FutureUtils uses.
        FutureUtils.addCallback(FutureUtils.withTimeout(locker.uploadFile(billLocalPath, StringUtils
                .isBlank(mimeType) ? MIME_IMAGE_TYPE : mimeType), 60), new FutureCallback<UploadResult>() {
            @Override
            public void onSuccess(final UploadResult result) {
                DialogUtils.dismissSafely(BillImagesConfirmationActivity.this, progressDialog);
                // Caches the result under the local path, the same key that showBillImages and the
                // delete button use.
                billerService.putPhoto(billLocalPath, result.getPhotoData());
                if (MIME_PDF_TYPE.equals(mimeType)) {
                    // For a PDF this calls onNextClick directly, so the screen finishes or submits
                    // without the user tapping Next.
                    onNextClick();
                } else {
                    addBillImageView(billLocalPath);
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                Timber.w(t, "Upload picture failed");
                DialogUtils.dismissSafely(BillImagesConfirmationActivity.this, progressDialog);
                // On failure nothing is cached or listed. The error layout's retry button leads
                // back to addAnotherPicture.
                errorLayout.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        }, 60);
    }

    @Override
    protected ImageConfig getImageConfig() {
        return new ImageConfig(1280, 960, 95, true);
    }

    private void bindViews() {
        billImageList = findViewById(R.id.bill_image_list);
        scrollView = findViewById(R.id.bills_scrollView);
    }
}
