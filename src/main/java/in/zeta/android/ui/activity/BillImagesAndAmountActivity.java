/*
 * Screen where the user reviews cached bill images, or a single PDF bill, and enters the amount to
 * claim against a reimbursement card. onCreate reads the intent extras and the bills cached in
 * BillerService. It then looks up the wallet card by id to get the product type, per-bill limit
 * and declaration text, and fills a view pager with one BillImageFragment per image. Tapping an
 * image toggles a full-screen mode that hides the amount form; back and up leave that mode first.
 * On submit, the amount is checked against the transaction total and the claim limit. MEDICAL
 * claims then go to SubmitMedicalBilActivity, and every other claim is uploaded through
 * billerService.submitBills.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.ui.dialogs.ConfirmationDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.biller.BillerService;
import in.zeta.android.cloudcard.CloudCardProgram;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.ui.adapters.CardsPagerAdapter;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.ui.fragments.BillImageFragment;
import in.zeta.android.databinding.BillViewModel;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.android.zetabridge.PhotoData;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This that will display the bill images and allows user to select amount.
 */
public class BillImagesAndAmountActivity extends BaseActivity<BillViewModel>
        implements ConfirmationDialog.ConfirmationDialogListener, BillImageFragment.BillImageClickListener {
    /**
     * Public keys for the file extras. The other extras use literal keys in start and
     * loadIntentArgs.
     */
    public static final String ARG_FILE_PATH = "FILE_PATH";
    public static final String ARG_FILE_NAME = "FILE_NAME";
    public static final String ARG_FILE_SIZE_IN_BYTES = "FILE_SIZE_IN_BYTES";

    /**
     * Passed to the removal confirmation dialog. onConfirmed removes the file whatever code it
     * receives.
     */
    private static final int REMOVE_PDF_BILL_REQUEST_CODE = 1;
    /**
     * Converted to pixels in setupViews and set as the pager's fixed height.
     */
    private static final int HARDCODED_VIEWPAGER_HEIGHT_IN_DP = 300;
    private WalletCard zetaCloudCard;

    @Inject
    BillerService billerService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    protected WalletManager walletService;
    @Inject
    CurrencyRepository currencyService;

    private List<PhotoData> billImgUrls;
    private CardsPagerAdapter adapter;
    /**
     * Flipped by toggleFullScreen, and read by back and up so they leave full-screen mode before
     * closing the screen.
     */
    private boolean isViewPagerFullScreen = false;
    private long currentBalanceInCardInPs;
    /**
     * Per-bill claim limit in major units. 2000 remains only when the card has no reimbursement
     * program; otherwise setupViews replaces it with maxValuePerBill converted through
     * toMajorUnits.
     */
    private long maxClaimAmountAllowedInRs = 2000L;
    private String productType;
    private String cardId;
    private String transactionId;
    /**
     * The transaction total as a string. Blank means there is no total: the total row is hidden
     * and the total check on submit is skipped.
     */
    private String totalAmount;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.images_view_pager)
    ZetaViewPager imagesViewPager;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.et_enter_amount)
    EditText enterAmountEt;
    @BindView(R.id.enter_amount_text_tv)
    TextView enterAmountTextTv;
    @BindView(R.id.declaration_text_tv)
    TextView declarationTextTv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.total_amount_layout)
    RelativeLayout totalAmountLayout;
    @BindView(R.id.enter_amount_layout)
    RelativeLayout enterAmountLayout;
    @BindView(R.id.pdf_layout)
    RelativeLayout pdfLayout;
    @BindView(R.id.pdf_title)
    TextView pdfTitle;
    @BindView(R.id.pdf_subtitle)
    TextView pdfSubtitle;
    private String filePath;
    private String mimeType;
    /**
     * Bills from billerService's cache. All of its values are uploaded in submitBillClaim,
     * including when the pager shows none because the bill is a PDF.
     */
    private Map<String, PhotoData> bills;
    /**
     * Not cancelable, so the user cannot dismiss it while an upload runs. Its isShowing state also
     * serves as the guard against a duplicate submit.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        // cardID is the only extra checked here; without it the user sees a toast and the activity
        // finishes.
        if (bundle.getString("cardID") == null) {
            Logger.warn("Valid arguments not passed, closing activity");
            ToastUtils.showToast(this, R.string.something_went_wrong);
            finish();
        }

        setContentLayout(R.layout.activity_bill_images_and_amount);
        // Injection must come before loadIntentArgs, which reads billerService, and binding must
        // come before setupViews, which writes to the bound views.
        ZetaApplication.getComponent(this).inject(this);
        ButterKnife.bind(this);
        loadIntentArgs(bundle);
        setupViews();
        // setupToolbar runs after setupViews because the title uses productType, which setupViews
        // assigns from the card.
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbarTitleTv.setText(String.format("Claim %s Reimbursement", productType));
    }

    private void loadIntentArgs(Bundle bundle) {
        mimeType = bundle.getString("ARG_MIME_TYPE");
        filePath = bundle.getString(ARG_FILE_PATH);
        cardId = bundle.getString("cardID");
        transactionId = bundle.getString("transactionID");
        totalAmount = bundle.getString("amount");
        // The bill list is not carried in the intent; it is read from billerService's cache.
        bills = billerService.getCachedBills();

        if (bills != null && !bills.isEmpty()) {
            // For a PDF the pager list stays empty, so no image pages are built and the PDF card
            // is shown instead. Otherwise every cached bill becomes one page.
            if ("application/pdf".equals(mimeType)) {
                billImgUrls = new ArrayList<>();
            } else {
                billImgUrls = new ArrayList<>(bills.values());
            }
        } else {
            Logger.error("No bill urls are present in the cache");
            ToastUtils.showLongToast(this, getString(R.string.something_went_wrong));
            finish();
        }
    }

    private void setupViews() {
        if ("application/pdf".equals(mimeType)) {
            imagesViewPager.setVisibility(View.GONE);
            pdfLayout.setVisibility(View.VISIBLE);
            pdfTitle.setText(getIntent().getStringExtra(ARG_FILE_NAME));

            long fileSizeInBytes = getIntent().getLongExtra(ARG_FILE_SIZE_IN_BYTES, 0L);
            // Integer division happens before rounding, so the size is in whole kilobytes rounded
            // down: 5,000 bytes shows as 4.
            pdfSubtitle.setText(getString(R.string.size_in_kb, Math.round(fileSizeInBytes / 1024)));
        } else {
            imagesViewPager.setVisibility(View.VISIBLE);
            pdfLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank(totalAmount)) {
            // The string is parsed to minor units and formatted back, so the total is shown in the
            // current currency's format.
            totalAmountTv.setText(currencyService.getCurrentCurrencyUtil().formatAmount(currencyService.getCurrentCurrencyUtil().parseAmount(totalAmount)));
        } else {
            totalAmountLayout.setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(BillImagesAndAmountActivity.this);
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setMessage(getString(R.string.pay_n_claim_uploading));
        progressDialog.setCancelable(false);

        zetaCloudCard = walletService.getCloudCard(cardId);

        // Returning here skips everything that dereferences the card, including productType and
        // the pager setup.
        if (zetaCloudCard == null) {
            Logger.error("No Zeta CloudCard found for cardId %s ", cardId);
            ToastUtils.showToast(this, "Something went wrong.");
            finish();

            return;
        }

        // productType also sets the toolbar title and chooses the MEDICAL branch on submit.
        productType = zetaCloudCard.cloudCardProgram.productType;
        declarationTextTv.setText(getString(R.string.bill_expenses_declaration_text, productType));
        enterAmountTextTv.setText(getString(R.string.enter_amount_spent_on_expenses, productType));

        CloudCardProgram.ReimbursementProgram reimbursementProgram = zetaCloudCard.cloudCardProgram.reimbursementProgram;

        if (reimbursementProgram != null) {
            // Stored in major units here; on submit it goes back through toMinorUnits before it is
            // compared with the entered amount.
            maxClaimAmountAllowedInRs = currencyService.getCurrentCurrencyUtil()
                                                       .toMajorUnits(reimbursementProgram.maxValuePerBill);

            // A non-blank program declaration replaces the default text set just above.
            if (!StringUtils.isBlank(reimbursementProgram.userDeclarationText)) {
                declarationTextTv.setText(reimbursementProgram.userDeclarationText);
            }
        }

        currentBalanceInCardInPs = zetaCloudCard.walletCardProgramData.amount;

        adapter = new CardsPagerAdapter(getSupportFragmentManager());

        if (billImgUrls != null && !billImgUrls.isEmpty()) {
            // Each page receives its PhotoData plus its 1-based position and the total count as
            // strings; for example, the second of three images gets "2" and "3".
            for (int i = 0; i < billImgUrls.size(); i++) {
                BillImageFragment billImageFragment = new BillImageFragment();
                Bundle args = new Bundle();
                args.putSerializable("ARG_IMAGE_URL", billImgUrls.get(i));
                args.putString("ARG_IMAGE_COUNT", String.valueOf(i + 1));
                args.putString("ARG_TOTAL_IMAGES", String.valueOf(billImgUrls.size()));
                billImageFragment.setArguments(args);
                adapter.addFragment(billImageFragment, "");
            }

            imagesViewPager.setAdapter(adapter);
            // Keeps one page on each side of the current page alive.
            imagesViewPager.setOffscreenPageLimit(1);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imagesViewPager.getLayoutParams();
            layoutParams.height = (int)DimenUtil.dpToPx(getResources(), HARDCODED_VIEWPAGER_HEIGHT_IN_DP);
            imagesViewPager.setLayoutParams(layoutParams);
            ViewPagerBaseActivity.attachPageSelectionListener(imagesViewPager, adapter);
        } else {
            imagesViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageClick() {
        // Taps on the PDF card are ignored, so full-screen mode applies only to images.
        if ("application/pdf".equals(mimeType)) {
            // Do nothing
        } else {
            toggleFullScreen();
        }
    }

    private void toggleFullScreen() {
        // Entering full screen hides the form, total and submit button. Leaving it restores them,
        // and restores the total row only when a total was given.
        isViewPagerFullScreen = !isViewPagerFullScreen;

        if (isViewPagerFullScreen) {
            enterAmountLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else {
            enterAmountLayout.setVisibility(View.VISIBLE);

            if (!StringUtils.isBlank(totalAmount)) {
                totalAmountLayout.setVisibility(View.VISIBLE);
            }

            submitButton.setVisibility(View.VISIBLE);
        }

        // Every page is told the new mode. The cast holds because setupViews adds only
        // BillImageFragment pages.
        for (int i = 0; i < adapter.getCount(); i++) {
            ((BillImageFragment)adapter.getFragment(i)).setFullScreen(isViewPagerFullScreen);
        }
    }

    @OnClick(R.id.submit_button)
    public void proceedToSubmitBill() {
        BigDecimal enterAmountEtValue;

        // Checks run in this order: blank text, unparsable text, zero, then the total and the
        // per-bill limit. Only input that passes all of them reaches a submission path.
        if (StringUtils.isBlank(ToastUtils.getText(enterAmountEt))) {
            ToastUtils.showToast(this, R.string.submit_bill_empty_amount);
        } else {
            try {
                // BigDecimal accepts text such as "12.5"; text like "12,5" throws and shows the
                // invalid-amount toast.
                enterAmountEtValue = new BigDecimal(ToastUtils.getText(enterAmountEt));
            } catch (NumberFormatException e) {
                Logger.warn(e);
                ToastUtils.showLongToast(this, R.string.message_amount_invalid);

                return;
            }

            // compareTo ignores scale, so "0.00" also counts as zero; equals would not.
            if (enterAmountEtValue.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showToast(this, R.string.submit_bill_empty_amount);
            } else {
                // Moves the decimal point two places and drops any remaining fraction: 12.5
                // becomes 1250 and 12.345 becomes 1234.
                long enteredAmtInPaise = enterAmountEtValue.scaleByPowerOfTen(2).longValue();

                // If a total was given, going over it is rejected first. The per-bill limit is
                // checked next in minor units: with a limit of 2000 and 100 subunits per unit,
                // 2000.01 (200001) triggers the alert.
                if (!StringUtils.isBlank(totalAmount) &&
                        enteredAmtInPaise > currencyService.getCurrentCurrencyUtil()
                                                           .parseAmount(totalAmount)) {
                    ToastUtils.showLongToast(this, R.string.submit_bill_exceeded_total_amount);
                } else if (enteredAmtInPaise > currencyService.getCurrentCurrencyUtil()
                                                                .toMinorUnits(maxClaimAmountAllowedInRs)) {
                    // The alert shows the currency name and the limit in major units, and is
                    // tinted with the binding model's primary colour.
                    ConfirmDialogs.showAlert(this,
                        getString(R.string.submit_bill_claim_lmt_exceeded_bold),
                        String.format(getString(R.string.submit_bill_claim_lmt_exceeded_generic_msg),
                            currencyService.getCurrentCurrencyName(),
                            maxClaimAmountAllowedInRs),
                        getString(R.string.ok),
                        bindingViewModel.getColorModel().getPrimaryTop());
                } else if (productType.equalsIgnoreCase("MEDICAL")) {
                        // equalsIgnoreCase also matches "medical". The first image URL is sent, or
                        // an empty string for a PDF. The amount is re-parsed from the text and
                        // converted to major units rather than reusing enteredAmtInPaise.
                        SubmitMedicalBilActivity.start(this,
                            billImgUrls != null && !billImgUrls.isEmpty() ? billImgUrls.get(0).url : "",
                            cardId,
                            transactionId,
                            currencyService.getCurrentCurrencyUtil().toMajorUnits(currencyService.getCurrentCurrencyUtil().parseAmount(ToastUtils.getText(enterAmountEt))),
                            mimeType);
                } else {
                    // Any product type other than MEDICAL uses the normal bill upload flow
                    Logger.info("Falling back to normal bill upload flow for cardId %s, with productType %s",
                        cardId,
                        productType);
                    submitBillClaim(enteredAmtInPaise);
                }
            }
        }
    }

    private void submitBillClaim(long amountInPaise) {
        // A dialog that is already showing means a submission is in progress, so a second tap does
        // nothing.
        if (progressDialog.isShowing()) {
            Logger.info("Ignore duplicate click");
        } else {
            progressDialog.show();
            CardProgram walletCardProgramData = zetaCloudCard.walletCardProgramData;
            Map<String, String> map = new HashMap<>();

            // transactionID is added only when given. mimeType is always added and is empty for
            // image bills started through the short start overload.
            if (!StringUtils.isBlank(transactionId)) {
                map.put("transactionID", transactionId);
            }

            map.put("mimeType", mimeType);
            // withTimeout fails the future after 15 seconds, so onFailure also runs when the
            // upload stalls. The card program and card ids come from the wallet card found in
            // setupViews.
            FutureUtils.addCallback(FutureUtils.withTimeout(billerService.submitBills(
                new ArrayList<>(bills.values()),
                amountInPaise,
                walletCardProgramData.cardProgramID,
                walletCardProgramData.cardID,
                "VOUCHER",
                map), 15, TimeUnit.SECONDS), new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    onBillSubmitted(result);
                }

                public void onBillSubmitted(Void unused) {
                    hideProgressDialog(progressDialog);
                    // The cache is cleared only after a successful upload; on failure the bills
                    // stay cached, so the user can submit again.
                    billerService.clearCachedBills();
                    BillUploadSuccessDialog billUploadSuccessDialog = BillUploadSuccessDialog.newInstance(cardId, productType);
                    FragmentUtils.showDialog(BillImagesAndAmountActivity.this, billUploadSuccessDialog);
                }

                @Override
                public void onFailure(Throwable ex) {
                    Logger.warn(ex, "Bill Submission failed");
                    hideProgressDialog(progressDialog);
                    // The progress dialog is dismissed first, so the user can tap submit again.
                    ToastUtils.showLongToast(BillImagesAndAmountActivity.this, getString(R.string.pay_and_claim_could_not_submit_bill));
                }
            });
        }
    }

    @OnClick
    protected void onPdfDeleteClick() {
        // The user's answer comes back through onConfirmed or onCancelled.
        FragmentUtils.showDialog(this, ConfirmationDialog.newInstance(
            "Are you sure you want to remove this bill?",
            REMOVE_PDF_BILL_REQUEST_CODE));
    }

    @Override
    public void onBackPressed() {
        // While in full screen, back leaves that mode instead of closing the screen.
        if (isViewPagerFullScreen) {
            toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    private void hideProgressDialog(ProgressDialog progressDialog) {
        // Dismissal is posted with runOnUiThread, so it runs on the main thread whichever thread
        // the future callback uses.
        runOnUiThread(() -> DialogUtils.dismissSafely(this, progressDialog));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In full screen, up only leaves that mode. Otherwise the keyboard is hidden before the
        // superclass handles the item.
        if (item.getItemId() == android.R.id.home) {
            if (isViewPagerFullScreen) {
                toggleFullScreen();

                return true;
            }
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(enterAmountEt.getWindowToken(), 0);

        return super.onOptionsItemSelected(item);
    }

    /**
     * This is the util method to start this activity for images bills
     */
    public static void start(Context context, String cardId, String transactionID, String amount) {
        // Passes empty strings for mimeType, path and name, and a size of 0, so setupViews takes
        // the image branch.
        start(context, cardId, transactionID, amount, "", "", "", 0L);
    }

    /**
     * This is the util method to start this activity for images and PDF bills
     */
    public static void start(Context context,
                             String cardId,
                             String transactionID,
                             String amount,
                             String mimeType,
                             String filePath,
                             String fileName,
                             long fileSizeInBytes) {
        Intent intent = new Intent(context, BillImagesAndAmountActivity.class);
        intent.putExtra("cardID", cardId);
        intent.putExtra("transactionID", transactionID);
        intent.putExtra("amount", amount);
        intent.putExtra("ARG_MIME_TYPE", mimeType);
        intent.putExtra(ARG_FILE_PATH, filePath);
        intent.putExtra(ARG_FILE_NAME, fileName);
        intent.putExtra(ARG_FILE_SIZE_IN_BYTES, fileSizeInBytes);
        context.startActivity(intent);
    }

    @Override
    public void onConfirmed(int requestCode) {
        // The user confirmed removing the bill
        billerService.removePhoto(filePath);
        // Closes the screen after billerService removes the photo at filePath.
        finish();
    }

    @Override
    public void onCancelled(int requestCode) {
        // Do nothing
    }
}
