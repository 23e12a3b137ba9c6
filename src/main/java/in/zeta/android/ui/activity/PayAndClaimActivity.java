/*
 * Lets the user submit a bill against a card. It first restores the card, transaction, amount,
 * image list, product type and number from the launch extras or saved state, then takes one route.
 * With both a card and a comma-separated image list, it registers those images and goes straight
 * to the amount screen. Otherwise, behind a gatekeeper flag, it may hand off to the card program's
 * own deep link and close; failing that, it shows a card-selection fragment. The camera, gallery
 * and PDF buttons start pickers, and onActivityResult sends their results to a confirmation screen
 * or to BillSubmissionUtils.uploadBill.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.locker.Locker;
import in.apollo.android.ui.activity.BaseBindingActivity;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.ZetaApplication;
import in.zeta.android.biller.BillerService;
import in.zeta.android.cloudcard.CloudCardProgram;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.file.ImageConfig;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ui.fragments.UploadBillSelectCardFragment;
import in.zeta.android.util.BillSubmissionUtils;
import in.zeta.android.databinding.BindingViewModel2;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class PayAndClaimActivity extends BaseBindingActivity<BindingViewModel2> {



    /**
     * These are the extra and saved-state keys, and they are also the query parameter names read
     * by createIntentFromUri, so renaming one changes the deep-link contract too. The keys
     * productType and number are used as literals in the same places.
     */
    public static final String ARG_CARD_ID = "cardID";
    public static final String ARG_TRANSACTION_ID = "transactionID";
    public static final String ARG_AMOUNT = "amount";
    public static final String ARG_IMAGE_URLS = "imageUrls";


    /**
     * isUploadBillUri compares a URI's authority with this value exactly, including case.
     */
    private static final String DEEPLINKING_AUTHORITY = "uploadBill";

    /**
     * These are the request codes for picker results. onActivityResult treats any code other than
     * REQUEST_BILL_PDF as an image result.
     */
    private static final int REQUEST_BILL_PICTURE = 0;
    private static final int REQUEST_BILL_PDF = 1;

    @BindView(R.id.claim_pay_toolbar)
    Toolbar toolbar;
    @BindView(R.id.uploadBillHeader)
    TextView uploadBillHeader;
    @BindView(R.id.layout_image_options)
    LinearLayout uploadBillImageOptions;
    @BindView(R.id.first_tip_container)
    LinearLayout billTipContainer;
    @BindView(R.id.long_tip_container)
    RelativeLayout longTipContainer;

    @Inject
    @Named("userAuthManager")
    protected UserAuthManager userAuthManager;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    protected Locker locker;
    @Inject
    protected BillerService billerService;
    @Inject
    protected WalletManager walletService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    DeepLinkRouter deepLinkingResolver;

    /**
     * Screen state is filled by restoreFromBundle and written back in onSaveInstanceState. Only
     * cardId changes later, in onNewIntent. Any of these may be null when its key was absent.
     */
    private String amount;
    private String cardId;
    private String productType;
    private String selectedNumber;
    private String imageUrls;
    private String transactionID;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentLayout(R.layout.activity_pay_and_claim);
        ButterKnife.bind(this);
        // Injection has to happen before routeByCardState, which uses the gatekeeper, wallet and
        // auth services.
        ZetaApplication.getComponent(this).inject(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            restoreFromBundle(extras);
        }
        // Saved state is applied after the launch extras, so on recreation it overwrites every
        // field, with null for any key it lacks.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }
        // Routing runs on every creation, recreation included. It may already have started another
        // screen or called finish before the toolbar is set up.
        routeByCardState();
        initialize();
    }

    /**
     * Expects imageUrls to be non-null, which both callers check. Each comma-separated entry is
     * registered with the biller service using itself as both arguments, so a,b gives two calls.
     * The amount screen then opens with the current card, transaction and amount, and this
     * activity stays open.
     */
    private void uploadImageUrls() {
        String[] imagesUrl = imageUrls.split(",");
        for (String imageUrl : imagesUrl) {
            billerService.setUploadedUrl(imageUrl, imageUrl);
        }

        BillImagesAndAmountActivity.start(PayAndClaimActivity.this, cardId, transactionID, amount);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a new intent that carries a card id does anything. Its other extras are ignored and
        // the fields restored at creation are kept, so an image list from the original launch
        // still sends the user straight on.
        if (intent.getStringExtra(ARG_CARD_ID) != null) {
            this.cardId = intent.getStringExtra(ARG_CARD_ID);
            if (imageUrls != null) {
                uploadImageUrls();
            } else {
                updateCardViewVisibility();
            }
        }
    }

    /**
     * Shows either the upload options (card known) or the card-selection container (no card),
     * never both.
     */
    private void updateCardViewVisibility() {
        if (cardId != null) {
            uploadBillHeader.setVisibility(View.VISIBLE);
            uploadBillImageOptions.setVisibility(View.VISIBLE);
            billTipContainer.setVisibility(View.VISIBLE);
            longTipContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.select_card_view).setVisibility(View.GONE);
        } else {
            uploadBillHeader.setVisibility(View.GONE);
            uploadBillImageOptions.setVisibility(View.GONE);
            billTipContainer.setVisibility(View.GONE);
            longTipContainer.setVisibility(View.GONE);
            findViewById(R.id.select_card_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each field is replaced with the bundle value, which is null when the key is missing, so this
     * is a full overwrite rather than a merge.
     */
    private void restoreFromBundle(final Bundle savedInstanceState) {
        this.cardId = savedInstanceState.getString(ARG_CARD_ID);
        this.transactionID = savedInstanceState.getString(ARG_TRANSACTION_ID);
        this.amount = savedInstanceState.getString(ARG_AMOUNT);
        this.imageUrls = savedInstanceState.getString(ARG_IMAGE_URLS);
        this.productType = savedInstanceState.getString("productType");
        this.selectedNumber = savedInstanceState.getString("number");
    }

    private void initialize() {
        setupToolbar();
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen rather than navigating to a parent.
            case android.R.id.home:
                finish();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @OnClick
    public void onClickOnCamera() {
        openCamera();
    }

    @OnClick
    public void onClickOnGallery() {
        openGallery();
    }

    @OnClick
    public void onClickOnPdf() {
        // The picker's result returns with the PDF request code, which steers onActivityResult to
        // the upload branch.
        startActivityForResult(createFilePickerIntent(3, false, 0), getPdfRequestCode());
    }

    @Override
    protected int getPictureRequestCode() {
        return REQUEST_BILL_PICTURE;
    }

    protected int getPdfRequestCode() {
        return REQUEST_BILL_PDF;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs both RESULT_OK and a data intent. A missing fileSizeInBytes extra reads as
        // 0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String filePath = data.getStringExtra("selected_file_path");
            String fileName = data.getStringExtra("fileName");
            long fileSizeInBytes = data.getLongExtra("fileSizeInBytes", 0);
            if (requestCode == getPdfRequestCode()) {
                // PDFs are uploaded from here, with the card looked up by cardId, and this screen
                // stays open.
                BillSubmissionUtils.uploadBill(this, locker, billerService, walletService.getCloudCard(cardId),
                        userAuthManager.getUserId(), transactionID, amount, filePath, fileName, fileSizeInBytes, selectedNumber, bindingViewModel.getColorModel().getPrimaryTop());
            } else {
                // Any other successful result, camera or gallery, goes to the confirmation screen
                // as a JPEG, and this activity finishes.
                BillImagesConfirmationActivity.start(this, filePath, cardId,
                        transactionID, amount, false, "both", selectedNumber, "image/jpeg");
                finish();
            }
        } else if (requestCode == getPdfRequestCode() && data != null && !StringUtils.isBlank(data.getStringExtra("reason"))) {
            ConfigurableDialog fragment = ConfigurableDialog.newBlockingInstance(getString(R.string.error),
                    data.getStringExtra("reason"), getString(R.string.ok), R.drawable.error_icon_big, null, false, bindingViewModel.getColorModel().getPrimaryTop());
            FragmentUtils.showDialog(getSupportFragmentManager(), fragment, ConfigurableDialog.class.getSimpleName());
        }
    }

    public static void startForCard(Context context, String cardID) {
        // Passes an empty product type, which restoreFromBundle later stores as an empty string
        // rather than null.
        startForCardAndProduct(context, cardID, "");
    }

    public static void startForCardAndProduct(Context context, String cardID, String product) {
        final Intent starter = new Intent(context, PayAndClaimActivity.class);
        starter.putExtra(ARG_CARD_ID, cardID);
        starter.putExtra("productType", product);
        context.startActivity(starter);
    }

    @Override
    protected ImageConfig getImageConfig() {
        return new ImageConfig(1280, 960, 95, true);
    }

    private void routeByCardState() {
        // A card plus an image list skips selection entirely. Otherwise the program deep link is
        // tried only when the gatekeeper flag is on, and it is off by default. The ||
        // short-circuits, so handleCardProgramDeepLink is never called with the flag off. If
        // nothing was handled, the card-selection fragment is shown and the views are toggled to
        // match.
        if (cardId != null && imageUrls != null) {
            uploadImageUrls();
        } else {
            if(!gatekeeperService.isEnabled("android_upload_bill_open_card_program_url", false) || !handleCardProgramDeepLink()) {
                final UploadBillSelectCardFragment uploadBillSelectCardFragment = UploadBillSelectCardFragment.newInstance(productType);
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.select_card_view, uploadBillSelectCardFragment);
                updateCardViewVisibility();
            }
        }
    }

    // Opens the card program's own bill upload flow if one is configured; returns true when it did so.
    private boolean handleCardProgramDeepLink() {
        // Returns false, leaving the caller to show card selection, when there is no card id, when
        // the wallet has no such card, or when neither branch below applies.
        boolean success = false;
        if(cardId != null) {
            final WalletCard walletCard = walletService.getCloudCard(cardId);
            if(walletCard == null) {
                Timber.e("No Zeta CloudCard found for cardId %s ", cardId);
            } else {
                CloudCardProgram.ReimbursementProgram program = walletCard.cloudCardProgram.reimbursementProgram;
                // The config must be a JSON object whose uploadBillURL member is a primitive with
                // a non-blank string value. If any check fails, control falls through to the LTA
                // test.
                if (program != null
                        && program.extraReimbursementProgramConfig != null
                        && program.extraReimbursementProgramConfig.isJsonObject()
                        && program.extraReimbursementProgramConfig.getAsJsonObject().has("uploadBillURL")
                        && program.extraReimbursementProgramConfig.getAsJsonObject().get("uploadBillURL").isJsonPrimitive()
                        && !StringUtils.isBlank(program.extraReimbursementProgramConfig.getAsJsonObject().getAsJsonPrimitive("uploadBillURL").getAsString())) {
                    // The configured URL gets paramsType=query plus the card id, card program id,
                    // user id and product type appended as query parameters. Here, success and
                    // finish depend on the router resolving an intent; if it returns null, the
                    // method returns false and card selection appears.
                    final Uri dlUri = Uri.parse(program.extraReimbursementProgramConfig.getAsJsonObject().getAsJsonPrimitive("uploadBillURL").getAsString()).buildUpon()
                            .appendQueryParameter("paramsType", "query")
                            .appendQueryParameter("cardID", walletCard.walletCardProgramData.cardID)
                            .appendQueryParameter("cardProgramID", walletCard.walletCardProgramData.cardProgramID)
                            .appendQueryParameter("userID", userAuthManager.getUserId())
                            .appendQueryParameter("productType", walletCard.cloudCardProgram.productType)
                            .build();
                    Intent intent = deepLinkingResolver.resolveIntent(this, dlUri);
                    if (intent != null) {
                        startActivity(intent);
                        success = true;
                        finish();
                    }
                } else if ("LTA".equals(walletCard.cloudCardProgram.productType)) {
                    final Uri dlUri = Uri.parse("sdp://zapp?zappID=claimLTA").buildUpon()
                            .appendQueryParameter("paramsType", "query")
                            .appendQueryParameter("cardID", walletCard.walletCardProgramData.cardID)
                            .appendQueryParameter("cardProgramID", walletCard.walletCardProgramData.cardProgramID)
                            .appendQueryParameter("userID", userAuthManager.getUserId())
                            .build();
                    Intent intent = deepLinkingResolver.resolveIntent(this, dlUri);
                    if (intent != null) {
                        startActivity(intent);
                    }
                    success = true;
                    finish();
                }
            }
        }
        return success;
    }

    /**
     * Matches on authority only; the scheme, path and query are not checked.
     */
    public static boolean isUploadBillUri(Uri url){
        String authority = url.getAuthority();
        return authority.equals(DEEPLINKING_AUTHORITY);
    }

    /**
     * Copies query parameters to extras under the same names, and a missing parameter yields a
     * null extra. For example, a query carrying cardID and imageUrls=a,b makes onCreate go
     * straight to uploadImageUrls with two images.
     */
    public static Intent createIntentFromUri(Context context, Uri url) {
        Intent intent = new Intent(context, PayAndClaimActivity.class);
        intent.putExtra(PayAndClaimActivity.ARG_CARD_ID, url.getQueryParameter(PayAndClaimActivity.ARG_CARD_ID));
        intent.putExtra(PayAndClaimActivity.ARG_TRANSACTION_ID, url.getQueryParameter(PayAndClaimActivity.ARG_TRANSACTION_ID));
        intent.putExtra(PayAndClaimActivity.ARG_AMOUNT, url.getQueryParameter(PayAndClaimActivity.ARG_AMOUNT));
        intent.putExtra(PayAndClaimActivity.ARG_IMAGE_URLS, url.getQueryParameter(PayAndClaimActivity.ARG_IMAGE_URLS));
        intent.putExtra("productType", url.getQueryParameter("productType"));
        intent.putExtra("number", url.getQueryParameter("number"));

        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // All six fields are saved under the keys restoreFromBundle reads, so a recreated screen
        // routes the same way.
        outState.putString(ARG_CARD_ID,cardId);
        outState.putString(ARG_AMOUNT,amount);
        outState.putString(ARG_TRANSACTION_ID,transactionID);
        outState.putString("productType", productType);
        outState.putString("number", selectedNumber);
        outState.putString(ARG_IMAGE_URLS, imageUrls);
        super.onSaveInstanceState(outState);
    }
}
