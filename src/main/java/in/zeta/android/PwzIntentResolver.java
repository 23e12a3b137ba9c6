/*
 * Chooses which screen a pay request opens, based on the swipe-to-pay gatekeeper flag checked with
 * true as its second argument.
 */
package in.zeta.android;

import android.content.Context;
import android.content.Intent;

import in.apollo.android.ui.activity.SplashScreenActivity;
import in.zeta.android.pwz.PwzSwipeToPayPayload;
import in.zeta.android.pwz.PayWithZetaUiConnector;
import in.zeta.android.ui.activity.PwzSwipeToPayActivity;
import in.zeta.apollo.config.GatekeeperManager;

public class PwzIntentResolver implements PayWithZetaUiConnector {
  @Override
  public Intent createIntent(Context context, GatekeeperManager gatekeeperManager, PwzSwipeToPayPayload payload) {
    if (gatekeeperManager.isEnabled("android_show_swipe_to_pay_pwz", true)) {
      // When the flag is on, the payload goes into the swipe-to-pay intent.
      return PwzSwipeToPayActivity.createIntent(context, payload);
    } else {
      // When the flag is off, the result is a plain splash-screen intent, and the payload is not
      // carried along.
      return new Intent(context, SplashScreenActivity.class);
    }
  }
}
