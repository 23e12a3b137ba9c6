/*
 * Chooses the screen for an ACS transaction. With the swipe-to-pay ACS gatekeeper flag on (true is
 * passed as the check's second argument), it builds the swipe-to-pay intent carrying the
 * transaction details. Otherwise it returns a splash-screen intent carrying none of them.
 */
package in.zeta.android;

import android.content.Context;
import android.content.Intent;

import in.apollo.android.ui.activity.SplashScreenActivity;
import in.zeta.android.acs.AcsTransactionDetails;
import in.zeta.android.acs.AcsUiConnector;
import in.zeta.android.ui.activity.SwipeToPayActivity;
import in.zeta.apollo.config.GatekeeperManager;

public class SwipeToPayAcsIntentResolver implements AcsUiConnector {
  @Override
  public Intent resolveIntent(Context context, GatekeeperManager gatekeeperManager,
                              AcsTransactionDetails acsTransactionDetails) {
    if (gatekeeperManager.isEnabled("android_show_swipe_to_pay_acs", true)) {
      return SwipeToPayActivity.newIntent(context, acsTransactionDetails);
    } else {
      return new Intent(context, SplashScreenActivity.class);
    }
  }
}
