/*
 * Shows a payment code as a CODE_128 barcode image and as text, next to the formatted amount, and
 * counts down to the code's expiry. The intent built by start carries the amount in minor units,
 * the code string and an absolute expiry time. onCreate reads these, fills the amount and code
 * views, draws the barcode and starts a one-second countdown measured against the server clock.
 * When the countdown ends the screen switches to expired messages, and onDestroy cancels the
 * timer.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.CurrencyUtil;
import in.zeta.android.databinding.ScanResultBinding;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import me.grantland.widget.AutofitTextView;

public class BarcodeViewerActivity extends BaseActivity<ScanResultBinding> {

    private static final String ARG_AMOUNT = "ARG_AMOUNT";
    private static final String ARG_ZETA_CODE = "ARG_ZETA_CODE";
    private static final String ARG_ZETA_CODE_VALIDITY = "ARG_ZETA_CODE_VALIDITY";
    /**
     * Passed unchanged as the width and height arguments of the zxing encode call, which sizes the
     * resulting BitMatrix.
     */
    private static final int BARCODE_IMAGE_WIDTH_DP = 600;
    private static final int BARCODE_IMAGE_HEIGHT_DP = 300;
    /**
     * Tick period of the countdown, so the remaining-time text is rewritten about once per second.
     */
    private static final long PROGRESS_VIEW_INTERVAL_MS = 1000L;
    @Inject
    CurrencyRepository currencyService;
    @Inject
    @Named("serverStateManager")
    ServerStateManager serverStateManager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.amount_entered_tv)
    AutofitTextView amountEnteredTv;
    @BindView(R.id.barcode_scanner_frame)
    ImageView barcodeImageView;
    @BindView(R.id.zeta_code)
    AutofitTextView zetaCodeTv;
    @BindView(R.id.expiry_msg)
    TextView expiryMsgTv;
    @BindView(R.id.status_text)
    TextView statusMsgTv;
    private long amountInPaise;
    private String zetaCode;
    /**
     * An absolute instant in milliseconds on the same clock as serverStateManager.getServerTime(),
     * not a duration; startExpiryCountdown subtracts server time from it.
     */
    private long zetaCodeValidity;
    private CurrencyUtil currencyUtil;
    private CountDownTimer expiryCountDownTimer;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.barcode_viewer_screen);
        // Binding has to follow setContentLayout, because the bound views are looked up in that
        // layout. Injection has to come before currencyService is read just below.
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);

        currencyUtil = currencyService.getCurrentCurrencyUtil();

        // Missing extras default to 0. An absent amount shows as zero, and an absent validity
        // gives a negative duration, which CountDownTimer treats as already finished, so the
        // expired state shows at once.
        amountInPaise = getIntent().getLongExtra(ARG_AMOUNT, 0L);
        zetaCode = getIntent().getStringExtra(ARG_ZETA_CODE);
        zetaCodeValidity = getIntent().getLongExtra(ARG_ZETA_CODE_VALIDITY, 0L);

        // The setup calls depend on the fields read above, so they run after those fields are
        // read.
        setupToolbar();
        setupAmountViews();
        generateBarcode();
        startExpiryCountdown();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that failed before the timer was created. Cancelling
        // stops later onTick and onFinish calls from writing to views of a destroyed activity.
        if (expiryCountDownTimer != null) {
            expiryCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void startExpiryCountdown() {
        // Remaining time is measured against serverStateManager's clock rather than the device's.
        // For example, validity 1,000,000 and server time 910,000 give a 90,000 ms countdown.
        long countDownDuration = zetaCodeValidity - serverStateManager.getServerTime();
        Logger.debug("Count down duration in milliSeconds %s", countDownDuration);
        expiryCountDownTimer = new CountDownTimer(countDownDuration, PROGRESS_VIEW_INTERVAL_MS) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole minutes and leftover seconds. For 95,400 ms
                // that is 1 minute and 95 − 60 = 35 seconds, shown as " 01:35 min ". Under a
                // minute, for example 42,000 ms, only " 42 sec" is shown.
                long numOfMinutesLeft = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                long numOfSecondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(numOfMinutesLeft);

                String expireTimeMessage;

                if (numOfMinutesLeft == 0) {
                    expireTimeMessage = String.format(" %02d sec", numOfSecondsLeft);
                } else {
                    expireTimeMessage = String.format(" %02d:%02d min ", numOfMinutesLeft, numOfSecondsLeft);
                }

                // Each tick replaces the whole text: the localized prefix followed by the
                // remaining time.
                expiryMsgTv.setText(getResources().getString(R.string.expiry_time_remaining_msg) + expireTimeMessage);
            }

            @Override
            public void onFinish() {

                showExpiredState();
            }
        }.start();
    }

    private void generateBarcode() {

        // The encoder builds a BitMatrix and BarcodeEncoder turns it into a Bitmap for the image
        // view. On a WriterException the error is logged and a toast is shown, and the image view
        // is left as it was.
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter
                    .encode(zetaCode, BarcodeFormat.CODE_128, BARCODE_IMAGE_WIDTH_DP, BARCODE_IMAGE_HEIGHT_DP);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            barcodeImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Logger.error("Unable to generate barcode", e);
            showBarcodeError();
        }
    }

    private void showBarcodeError() {
        Toast.makeText(this, "Something went wrong. Unable to generate Barcode", Toast.LENGTH_SHORT).show();
    }

    private void setupAmountViews() {
        // Converts minor units to major units using the current currency's subunit count, then
        // formats to two decimals before adding the symbol. For example, 12345 with 100 subunits
        // per unit becomes "123.45".
        double actualAmountInRupees = (double) amountInPaise / currencyService.getCurrentCurrencyDetails().getSubunitsPerUnit();
        amountEnteredTv.setText(currencyUtil.formatWithSymbol(String.format("%.2f", actualAmountInRupees)));

        zetaCodeTv.setText(zetaCode);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // The null check covers the case where no support action bar is installed. Otherwise the
        // up arrow is shown and the title hidden.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void showExpiredState() {
        expiryMsgTv.setText(getResources().getString(R.string.code_expired));

        statusMsgTv.setText(getResources().getString(R.string.payment_code_expired_msg));
    }

    @OnClick(R.id.close_dialog_btn)
    public void onDoneClicked() {
        // Opens the home screen through HomeActivity's intent. This activity is not finished here.
        startActivity(HomeActivity.createIntent(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean isAnyBtnClickProcessed;
        // The toolbar up arrow closes this screen. Any other item is left to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            isAnyBtnClickProcessed = true;
        } else {
            isAnyBtnClickProcessed = super.onOptionsItemSelected(menuItem);
        }
        return isAnyBtnClickProcessed;
    }

    /**
     * This is the util method to start this activity.
     */
    public static void start(Context context, long amountInPaise, String zetaCode, long zetaCodeValidity) {
        Intent intent = new Intent(context, BarcodeViewerActivity.class);
        // These keys must match the ones read in onCreate. zetaCodeValidity is the absolute expiry
        // time, not a duration.
        intent.putExtra(ARG_AMOUNT, amountInPaise);
        intent.putExtra(ARG_ZETA_CODE, zetaCode);
        intent.putExtra(ARG_ZETA_CODE_VALIDITY, zetaCodeValidity);
        context.startActivity(intent);
    }
}
