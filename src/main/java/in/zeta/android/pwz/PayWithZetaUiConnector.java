package in.zeta.android.pwz;

import android.content.Context;
import android.content.Intent;

import in.zeta.apollo.config.GatekeeperManager;

/**
 * Indirection between {@link PayWithZetaService} and the payment UI: it creates the intent which
 * shows a received {@link PwzSwipeToPayPayload}, so the service does not need to know about the UI.
 */
public interface PayWithZetaUiConnector {
    /**
     * Called for each received payload. The service either starts the intent directly or shows it
     * through a notification.
     */
    public Intent createIntent(Context context, GatekeeperManager gatekeeperService, PwzSwipeToPayPayload payload);
}
