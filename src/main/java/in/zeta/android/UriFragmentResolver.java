/*
 * Maps a deep link URI to the deeplink widget factory of the first screen whose URI check accepts
 * it.
 */
package in.zeta.android;

import android.net.Uri;

import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;
import in.zeta.android.ui.activity.SendMoneyFragmentPayPageV4;
import in.zeta.android.ui.fragments.EnterAmountBarcodeGeneratorFragment;
import in.zeta.android.ui.fragments.SendMoneyQrCodeFragment;
import in.zeta.android.ui.fragments.ZappWebViewFragment;

public class UriFragmentResolver {

    /**
     * Checks run in a fixed order: scan QR, Zapp, pay page, voucher. A URI accepted by several
     * checks goes to the earliest one. When no check matches, the result is null, so callers must
     * handle null.
     */
    public static DeeplinkWidget resolveFragment(Uri uri) {
        return SendMoneyQrCodeFragment.isScanQrUri(uri) ? SendMoneyQrCodeFragment.createFragmentFactory(uri) :
                ZappWebViewFragment.isZappUri(uri) ? ZappWebViewFragment.createZappFragment(uri) :
                        SendMoneyFragmentPayPageV4.isPayPageUri(uri) ?
                                SendMoneyFragmentPayPageV4.createPayPageFragment(uri) :
                                EnterAmountBarcodeGeneratorFragment.isVoucherDeepLink(uri) ? EnterAmountBarcodeGeneratorFragment.createVoucherFragmentFactory(uri) : null;
    }
}
