/*
 * Bridge plugin registered as "Analytics" that lets the JS side report analytics events. ask
 * parses the input into EventParams and rejects a missing event name. For reportEvent it passes
 * the name, plus the attributes converted to a Bundle, to the injected analytics manager and
 * resolves with true. The constructor runs field injection through the bridge component from the
 * service locator, so zetaAnalyticsManager is set before ask is called. The JS module is read from
 * the app's assets.
 */
package in.apollo.android.zetabridge;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.BridgeComponentProvider;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class AnalyticsPlugin extends PluginManager.Plugin {
    private static final String SERVICE_NAME = "Analytics";
    private static final String ACTION_REPORT_EVENT = "reportEvent";

    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    private FragmentActivity activity;

    public AnalyticsPlugin(FragmentActivity container) {
        super(SERVICE_NAME, container);
        this.activity = container;
        BridgeComponentProvider componentProvider =
                (BridgeComponentProvider) ServiceLocator.get();
        // Injection must happen here because ask uses zetaAnalyticsManager without a null check.
        componentProvider.bridgeComponent().injectAnalyticsPlugin(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement input) {
        EventParams eventParams;
        ListenableFuture<JsonElement> result;
        try {
            // Input is validated before the action is checked, so an unknown action with bad input
            // fails with the argument error rather than "Unknown action".
            eventParams = gson.fromJson(input, EventParams.class);
        } catch (JsonSyntaxException e) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Unknown args");
            Timber.d(illegalArgumentException);
            return Futures.immediateFailedFuture((Throwable) illegalArgumentException);
        }

        // eventParams is null when the input was null or JSON null; a blank name is rejected the
        // same way.
        if (eventParams == null || StringUtils.isBlank(eventParams.getEventName())) {
            return Futures.immediateFailedFuture((Throwable) new IllegalArgumentException("name can't be empty"));
        }

        switch (action) {
            case ACTION_REPORT_EVENT:
                zetaAnalyticsManager.trackEvent(eventParams.getEventName(), eventParams.toBundle());
                result = Futures.immediateFuture((JsonElement) new JsonPrimitive(true));
                break;
            default:
                result = Futures.immediateFailedFuture((Throwable) new Exception("Unknown action"));
                break;
        }
        return result;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/analytics.js");
    }

    public static class EventParams {
        private String eventName;
        private Map<String, String> eventAttributes;

        public String getEventName() {
            return this.eventName;
        }

        /**
         * Copies each attribute as a string extra, e.g. {"screen":"home"} becomes one extra
         * screen=home; a null attribute map gives an empty Bundle.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            if (eventAttributes != null) {
                for (Map.Entry<String, String> entry : eventAttributes.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
            return bundle;
        }
    }
}
