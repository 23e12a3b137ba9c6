package in.zeta.android.acs;

import android.content.Context;
import android.content.Intent;

import in.zeta.apollo.config.GatekeeperManager;

/**
 * Indirection between {@link AcsService} and the UI: it creates the intent that asks the user to
 * approve a transaction, so the service does not need to know about the UI.
 */
public interface AcsUiConnector {
    Intent resolveIntent(Context context, GatekeeperManager gatekeeperManager, AcsTransactionDetails acsTransactionDetails);
}
