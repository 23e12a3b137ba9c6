/*
 * Bridges two card-management screens to the plugin layer. ask accepts an open-settings or set-PIN
 * action with a card id in its JSON args, and returns a future that completes only when the
 * launched screen returns. The constructor attaches a SuperCardSettingsFragment to the activity,
 * and that fragment starts the screen with startActivityForResult. In onActivityResult the
 * fragment calls back the listener the plugin gave it, which turns the outcome into a small JSON
 * object and sets the future held in responseFuture. getJsModuleStream supplies the script asset
 * that pairs with this service.
 */
package in.zeta.android.zetabridge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.ui.activity.ManageSuperCardActivityV3;
import in.zeta.android.ui.activity.SuperCardPinSetActivity;

import java.io.IOException;
import java.io.InputStream;
import timber.log.Timber;

public class SuperCardSettingsPlugin extends PluginManager.Plugin {

    public static final String SERVICE_NAME = "SuperCardSettings";

    /**
     * Both actions are matched ignoring case, so "OPENSETTINGS" or "setpin" are accepted too.
     */
    private static final String ACTION_OPEN_SETTINGS = "openSettings";
    private static final String ACTION_SET_PIN = "setPin";

    private FragmentActivity activity;
    private SuperCardSettingsManager settingsManager;
    /**
     * Replaced on each accepted ask. The anonymous listeners read this field, not a local copy,
     * when they complete it.
     */
    private SettableFuture<JsonElement> responseFuture;
    /**
     * Card id from the latest accepted request. It can be null when the args had no "cardID"
     * member.
     */
    private String superCardId;

    public SuperCardSettingsPlugin(FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        this.activity = activity;
        // The fragment's startActivityForResult needs it attached to the activity, so it is added
        // here, before any ask call, with container id 0.
        SuperCardSettingsFragment settingsManager = new SuperCardSettingsFragment();
        FragmentUtils.addFragment(activity.getSupportFragmentManager(), 0, settingsManager);
        this.settingsManager = settingsManager;
    }

    @Override public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        // A null action fails both checks, since equalsIgnoreCase(null) returns false, and falls
        // through to the unknown-action branch.
        if (ACTION_OPEN_SETTINGS.equalsIgnoreCase(action) || ACTION_SET_PIN.equalsIgnoreCase(action)) {
            try {
                // Gson returns null for null or JSON-null args, which the next line rejects, and
                // malformed JSON throws JsonSyntaxException. A missing "cardID" member leaves
                // cardId null and is not rejected.
                SuperCardSettingsArgs superCardSettingsArgs = gson.fromJson(args, SuperCardSettingsArgs.class);
                if (superCardSettingsArgs == null) {
                    return Futures.immediateFailedFuture(new IllegalArgumentException("Invalid arguments"));
                }
                superCardId = superCardSettingsArgs.cardId;
            } catch (com.google.gson.JsonSyntaxException e) {
                Timber.w(e, "Invalid argument passed");
                return Futures.immediateFailedFuture(new IllegalArgumentException("Invalid arguments"));
            }
        } else {
            Timber.w("Invalid action requested: " + action);
            return Futures.immediateFailedFuture(new Exception("Unknown action"));
        }
        // Created only after validation; the early returns above hand back futures that have
        // already failed.
        responseFuture = SettableFuture.create();
        if (action.equalsIgnoreCase(ACTION_OPEN_SETTINGS)) {
            // The future stays pending until the settings screen returns. The fragment always
            // reports true for this screen, so the reply is {"isDataUpdated": true}.
            settingsManager.openSettings(superCardId, new ManageSuperCardListener() {
                @Override public void onSettingsChanged(boolean isCardFetchSuccessfull) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("isDataUpdated", isCardFetchSuccessfull);
                    responseFuture.set(jsonObject);
                }
            });
        }

        if (action.equalsIgnoreCase(ACTION_SET_PIN)) {
            // The reply is {"pinUpdated": true} only when the PIN screen finishes with RESULT_OK;
            // backing out gives RESULT_CANCELED and false.
            settingsManager.setPin(superCardId, new ManageSuperCardListener() {
                @Override public void onSettingsChanged(boolean isPinUpdated) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("pinUpdated", isPinUpdated);
                    responseFuture.set(jsonObject);
                }
            });
        }
        return responseFuture;
    }

    @Override public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/supercardsettings.js");
    }

    /**
     * Launches the screens and keeps only the most recent listener. The request code tells
     * onActivityResult which reply rule to apply.
     */
    public static class SuperCardSettingsFragment extends BaseBindingFragment implements SuperCardSettingsManager {

        private static final int OPEN_SETTINGS_REQUEST_CODE = 1;
        private static final int SET_PIN_REQUEST_CODE = 2;
        private ManageSuperCardListener listener;
        @Override protected String getAnalyticsName() {
            return SuperCardSettingsFragment.class.getSimpleName();
        }

        @Override
        public void openSettings(String superCardId, ManageSuperCardListener listener) {
            startActivityForResult(ManageSuperCardActivityV3.buildRefreshIntent(this.getContext(), superCardId, true), OPEN_SETTINGS_REQUEST_CODE);
            // The result comes later through onActivityResult, so the listener is in place by then
            // even though it is stored after the launch.
            this.listener = listener;
        }

        @Override
        public void setPin(String superCardId, ManageSuperCardListener listener) {
            startActivityForResult(SuperCardPinSetActivity.createChangePinIntent(this.getContext(), superCardId), SET_PIN_REQUEST_CODE);
            this.listener = listener;
        }

        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // For the settings screen, resultCode is ignored and true is reported whatever the
            // outcome. A null listener means neither openSettings nor setPin has run on this
            // fragment, and the result is dropped.
            if (requestCode == OPEN_SETTINGS_REQUEST_CODE) {
                if (listener != null) {
                    listener.onSettingsChanged(true);
                }
            } else if (requestCode == SET_PIN_REQUEST_CODE) {
                if (listener != null) {
                    listener.onSettingsChanged(resultCode == Activity.RESULT_OK);
                }
            }
        }
    }

    /**
     * Gson target for ask's args. The JSON key is "cardID", so {"cardID":"c1"} yields cardId "c1".
     */
    private class SuperCardSettingsArgs {
        @SerializedName("cardID") public String cardId;

        private SuperCardSettingsArgs(String cardId) {
            this.cardId = cardId;
        }
    }

    /**
     * Callback shared by both actions: the boolean means "data updated" for settings and "PIN
     * changed" for setPin.
     */
    private interface ManageSuperCardListener {
        void onSettingsChanged(boolean isCardFetchSuccessfull);
    }

    private interface SuperCardSettingsManager {
        void openSettings(String superCardId, ManageSuperCardListener listener);

        void setPin(String superCardId, ManageSuperCardListener listener);
    }
}
