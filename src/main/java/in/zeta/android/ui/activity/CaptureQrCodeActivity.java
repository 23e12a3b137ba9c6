/*
 * Hosts a barcode scanning screen and hands the scanning work to the library's CaptureManager.
 * onCreate binds the scanner view, builds the manager, restores its settings from the intent and
 * any saved bundle, and starts decoding. The resume, pause, destroy and save-state callbacks each
 * forward to the manager so that the scanner follows the activity lifecycle.
 */
package in.zeta.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;

public class CaptureQrCodeActivity extends BaseActivity {
    private CaptureManager captureManager;

    private CompoundBarcodeView qrCodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_qr_code_activity);
        bindViews();
        ButterKnife.bind(this);

        ZetaApplication.getComponent(this).inject(this);

        // qrCodeView must already be bound by bindViews, because the manager is built around that
        // view.
        captureManager = new CaptureManager(this, qrCodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back and reports the item as handled. Other items are left to the
        // base class.
        boolean shouldSkipAnalytics;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                shouldSkipAnalytics = true;
                break;
            default:
                shouldSkipAnalytics = super.onOptionsItemSelected(item);
                break;
        }
        return shouldSkipAnalytics;
    }

    private void bindViews() {
        qrCodeView = findViewById(R.id.qr_code_view);
    }
}
