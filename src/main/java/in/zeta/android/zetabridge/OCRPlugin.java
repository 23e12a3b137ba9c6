/*
 * Exposes on-device text recognition to the JavaScript bridge. ask() accepts only the
 * getTextFromImage method, stores its arguments as HelpData in a key-value store, and adds a
 * fragment that launches the capture screen when it attaches. The fragment gets those arguments
 * only through the store: onAttach reads them back under the same store name and key, so the
 * payload must be written before the fragment is added. The capture result flows back through
 * onActivityResult to a listener. The listener removes the fragment and completes the future with
 * a JSON array of strings, or fails it on cancellation. While a fragment is present under the
 * fixed tag, new requests are refused.
 */
package in.zeta.android.zetabridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.ocr.HelpData;
import in.zeta.android.ocr.OcrCaptureActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import timber.log.Timber;

public class OCRPlugin extends PluginManager.Plugin {

    public static final String SERVICE_NAME = "OCR";
    private static final String ACTION_GET_TEXT_FROM_IMAGE = "getTextFromImage";
    private static final String STORE_NAME = "OcrStore";
    private static final String KEY_OCR_PAYLOAD = "OcrPayload";
    /**
     * Tag under which the fragment is added; its presence in the fragment manager is the busy flag
     * that ask() checks.
     */
    private static final String FRAGMENT_TAG = "FRAGMENT_TAG";
    private FragmentActivity activity;
    /**
     * A single fragment instance reused for every request; it is removed after each result so it
     * can be added again.
     */
    private OCRPluginFragment fragment;
    /**
     * Shares its store name with the fragment's own store, which reads the payload this one
     * writes.
     */
    private JsonKVStore store;

    /**
     * Constructor
     *
     * @param activity The activity on which OCR operation is to be performed
     */
    public OCRPlugin(@NonNull FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        this.activity = activity;

        fragment = new OCRPluginFragment();
        store = new JsonKVStore(activity, STORE_NAME);
    }

    @NonNull
    @Override
    public ListenableFuture<JsonElement> ask(@NonNull String method, @NonNull final JsonElement args) {
        ListenableFuture<JsonElement> result;
        // Method names match case-insensitively; any other name fails at once without touching the
        // store or the fragment.
        if (!method.equalsIgnoreCase(ACTION_GET_TEXT_FROM_IMAGE)) {
            result = Futures.immediateFailedFuture(new Exception("Unknown action"));

        } else if (activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null) {
            // The fragment stays under FRAGMENT_TAG until a result or cancellation removes it, so
            // a second call before then fails instead of overwriting the stored payload and
            // listener.
            result = Futures.immediateFailedFuture(new IllegalArgumentException("Can serve only one request at a time"));

        } else {
            HelpData helpData;
            try {
                // Malformed args fail the request before anything is stored or added, so the busy
                // flag is never set for it.
                helpData = gson.fromJson(args, HelpData.class);
            } catch (JsonSyntaxException e) {
                Timber.w(e, "Unknown args");
                return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
            }

            // Must come before addFragment, because onAttach reads this key to build the capture
            // intent.
            store.putJson(KEY_OCR_PAYLOAD, helpData);

            final SettableFuture<JsonElement> returnDataFuture = SettableFuture.create();
            result = returnDataFuture;
            // The listener is replaced on each accepted request, so only the current future is
            // completed.
            fragment.setListener(new OCRPluginFragment.TextDetectionListener() {
                @Override
                public void onTextDetected(@NonNull List<String> results) {
                    // Removing the fragment frees the tag for the next request. State loss is
                    // allowed so the removal still goes through after the activity has saved its
                    // state.
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    // Each detected string becomes one array element, for example ["HELLO","42"].
                    JsonArray textResults = gson.toJsonTree(results).getAsJsonArray();
                    returnDataFuture.set(textResults);
                }

                @Override
                public void onCancelled() {
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    // Cancellation and failure share one message, so the caller cannot tell them
                    // apart.
                    returnDataFuture.setException(new Exception("Operation failed or cancelled. Try again."));
                }
            });

            // Adding under the tag marks the plugin busy, and attaching the fragment starts the
            // capture screen from onAttach.
            FragmentUtils.addFragment(activity.getSupportFragmentManager(), fragment, FRAGMENT_TAG);
        }

        return result;
    }

    /**
     * Pseudo fragment for starting OCR. It wraps over OCR activity which runs within the context of an activity to perform OCR.
     */
    public static class OCRPluginFragment extends BaseBindingFragment {

        /**
         * Request code matched in onActivityResult to pick out the capture screen's result.
         */
        private static final int REQUEST_OCR = 1;
        private TextDetectionListener listener;
        private JsonKVStore store;

        @Override
        protected String getAnalyticsName() {
            return OCRPluginFragment.class.getSimpleName();
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            ZetaApplication.getComponent(context).inject(this);

            store = new JsonKVStore(context, STORE_NAME);
            // Starts capture on every attach, passing the HelpData that ask() stored under
            // KEY_OCR_PAYLOAD.
            startActivityForResult(OcrCaptureActivity.createIntent(context, store.getJson(KEY_OCR_PAYLOAD, HelpData.class)), REQUEST_OCR);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == REQUEST_OCR) {
                // Any result code other than RESULT_OK is reported as cancellation.
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK intent without the detectionResults extra yields null here and
                    // is then reported as a cancellation.
                    fireListener(data.getStringArrayListExtra("detectionResults"));
                } else {
                    fireListener(null);
                }
            }
        }

        /**
         * Null results map to onCancelled, and a list, even an empty one, maps to onTextDetected;
         * with no listener set, the result is dropped.
         */
        private void fireListener(@Nullable List<String> results) {
            if (listener != null) {
                if (results == null) {
                    listener.onCancelled();
                } else {
                    listener.onTextDetected(results);
                }
            }
        }

        /**
         * Sets the listener on {@link OCRPluginFragment}
         *
         * @param listener The listener to be attached
         */
        public void setListener(@NonNull TextDetectionListener listener) {
            this.listener = listener;
        }

        /**
         * Interface for callback on text detection operation.
         */
        public interface TextDetectionListener {
            /**
             * Callback when operation is cancelled.
             */
            void onCancelled();

            /**
             * Callback providing the result of text detection
             *
             * @param results The detection results
             */
            void onTextDetected(@NonNull List<String> results);
        }
    }

    @NonNull
    @Override
    public InputStream getJsModuleStream() throws IOException {
        // Opens the bridge script from the app assets and throws IOException if the asset is
        // missing.
        return activity.getAssets().open("plugins/ocr.js");
    }
}
