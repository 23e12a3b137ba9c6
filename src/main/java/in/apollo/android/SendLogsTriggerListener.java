/*
 * Listens to collection sync updates and sends logs silently when an item describes a send-logs
 * trigger. An item is acted on only if it is not a deletion, is a JSON object, parses with Gson
 * into a SendLogsTrigger whose actionType is "app.sendLogs", has a payload that is null or not
 * disabled, and the gatekeeper flag allows it.
 */
package in.apollo.android;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import timber.log.Timber;
import in.apollo.android.logging.LogsSender;
import in.apollo.android.logging.SendLogsTrigger;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.config.GatekeeperManager;

import java.lang.reflect.Type;

import javax.inject.Inject;

public class SendLogsTriggerListener implements CollectionSyncManager.CollectionListener {

    public static final String USER_ACTIONS_PREFIX = "user_triggers.";

    private final CollectionSyncManager collectionsService;
    private final LogsSender zetaLogsSender;
    private final GatekeeperManager gatekeeperService;

    @Inject
    public SendLogsTriggerListener(GatekeeperManager gatekeeperService, CollectionSyncManager collectionsService, LogsSender zetaLogsSender) {
        this.collectionsService = collectionsService;
        this.zetaLogsSender = zetaLogsSender;
        this.gatekeeperService = gatekeeperService;
    }

    @Override
    public void onFetchProgress(String collectionId, int itemsFetched) {
    }

    @Override
    public void onItemReceived(String collectionId, JsonElement item, CollectionChange change) {
        Timber.d("Item updated for collectionID %s", collectionId);
        final Gson gson = new Gson();

        if (!change.isDeleted() && item != null && item.isJsonObject()) {
            Type type = new TypeToken<SendLogsTrigger>() {
            }.getType();
            SendLogsTrigger trigger = null;
            try {
                // Any parse exception is logged and leaves trigger null, so a malformed item is
                // skipped instead of breaking the listener.
                trigger = gson.fromJson(item, type);
            } catch (Exception e) {
                Timber.w(e, "Unable to create send logs trigger object");
            }

            if (trigger != null && "app.sendLogs".equals(trigger.actionType)) {
                // Queried only after an item is confirmed as a send-logs trigger.
                boolean sendViaTrigger = gatekeeperService.isEnabled("app.enable_send_logs_via_trigger", true);

                // A null payload counts as enabled. For example, a null payload with the flag on
                // sends logs, while a disabled payload or a flag that is off sends nothing.
                if ((trigger.payload == null || (trigger.payload != null && !trigger.payload.isDisabled())) && sendViaTrigger) {
                    zetaLogsSender.sendLogsSilently();
                }
            }
        }
    }
}
