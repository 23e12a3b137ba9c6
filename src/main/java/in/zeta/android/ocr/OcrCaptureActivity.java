package in.zeta.android.ocr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.ui.dialog.PermissionDialogs;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.component.ActivityComponent;
import in.zeta.android.ocr.camera.CameraSource;
import in.zeta.android.ocr.camera.CameraSourcePreview;
import in.zeta.android.ocr.camera.GraphicOverlay;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import logging.core.Logger;

/**
 * Scans the camera feed for text matching the pattern from the intent. It returns either all
 * matches with RESULT_OK or the text of a tapped block.
 */
public final class OcrCaptureActivity extends BaseActivity<ActivityComponent> implements TextProcessor.DetectionListener {
    public static final String ARG_HELP_URL = "url";
    public static final String ARG_HELP_TEXT = "helpText";
    public static final String ARG_HELP_OBJECT = "helpJsonObject";
    public static final String ARG_HELP_IMAGE_URL = "imageUrl";
    public static final String ARG_TEXT_OBJECT = "textJsonObject";
    public static final String ARG_TEXT_PATTERN = "pattern";
    public static final String ARG_TEXT_HIGHLIGHT_COLOR = "highlightColor";
    public static final String ARG_TEXT_BLOCK_OBJECT = "textObject";
    public static final String PARAM_DETECTION_RESULTS = "detectionResults";

    private static final int RC_HANDLE_GMS = 9001;
    private static final Gson gson = new Gson();

    @BindView(R.id.ocr_preview)
    CameraSourcePreview cameraSourcePreview;
    @BindView(R.id.ocr_graphicOverlay)
    GraphicOverlay<TextGraphic> graphicOverlay;
    @BindView(R.id.ocr_help_button)
    ImageView helpButton;
    @BindView(R.id.ocr_help_text)
    TextView helpTextView;

    private CameraSource cameraSource;

    private String highlightColor;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private Pattern compiledTextPattern;

    /**
     * Set after any refusal or error so onResume stops asking. Cleared only when the preview
     * starts.
     */
    private boolean isCameraPermissionDeniedOnce = false;
    /**
     * True while a request is pending, so a resume caused by the permission dialog does not start
     * a second one.
     */
    private boolean isRequestingCameraPermission = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentLayout(R.layout.activity_ocr_capture);
        ButterKnife.bind(this);

        readHelpExtras();
        // Invalid extras close the activity before the camera is set up
        if (isFinishing()) {
            return;
        }
        setupDetectorAndCamera();
        setupGestureDetectors();
    }

    /**
     * Must run before setupDetectorAndCamera, which relies on compiledTextPattern and
     * highlightColor. Finishes the activity on a bad pattern or color.
     */
    private void readHelpExtras() {
        String helpText = getIntent().getStringExtra(ARG_HELP_TEXT);
        if (!StringUtils.isBlank(helpText)) {
            helpTextView.setText(helpText);
            helpTextView.setVisibility(View.VISIBLE);
        } else {
            helpTextView.setVisibility(View.GONE);
        }

        JsonObject helpJson = gson.fromJson(getIntent().getStringExtra(ARG_HELP_OBJECT), JsonObject.class);
        // Both the image and the link entries must pass every check, or the button stays hidden.
        if (hasValidHelpUrls(helpJson)) {
            String imageUrl = helpJson.getAsJsonPrimitive(ARG_HELP_IMAGE_URL).getAsString();
            String url = helpJson.getAsJsonPrimitive(ARG_HELP_URL).getAsString();
            helpButton.setVisibility(View.VISIBLE);
            Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(helpButton);
            helpButton.setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            );
        } else {
            helpButton.setVisibility(View.GONE);
        }

        JsonObject textJson = gson.fromJson(getIntent().getStringExtra(ARG_TEXT_OBJECT), JsonObject.class);
        try {
            compiledTextPattern = Pattern.compile(textJson.getAsJsonPrimitive(ARG_TEXT_PATTERN).getAsString());
        } catch (PatternSyntaxException e) {
            Logger.warn(e, "not a valid regex passed for ocr");
            ToastUtils.showToast(this, R.string.something_went_wrong);
            finish();
            // Returning skips the color check, so only one toast is shown.
            return;
        }
        highlightColor = textJson.getAsJsonPrimitive(ARG_TEXT_HIGHLIGHT_COLOR).getAsString();

        try {
            // Parsed here only to fail early. setupDetectorAndCamera parses the same string again.
            Color.parseColor(highlightColor);
        } catch (IllegalArgumentException e) {
            Logger.warn(e, "not a valid color passed for ocr highlighting");
            ToastUtils.showToast(this, R.string.something_went_wrong);
            finish();
        }
    }

    private boolean hasValidHelpUrls(JsonObject helpJson) {
        return helpJson.has(ARG_HELP_IMAGE_URL)
                && helpJson.get(ARG_HELP_IMAGE_URL).isJsonPrimitive()
                && !StringUtils.isBlank(helpJson.get(ARG_HELP_IMAGE_URL).getAsJsonPrimitive().getAsString())
                && helpJson.has(ARG_HELP_URL)
                && helpJson.get(ARG_HELP_URL).isJsonPrimitive()
                && !StringUtils.isBlank(helpJson.get(ARG_HELP_URL).getAsJsonPrimitive().getAsString());
    }

    private void setupGestureDetectors() {
        gestureDetector = new GestureDetector(this, new TapListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    /**
     * Passes touch events to the scale and tap detectors.
     *
     * @param event The event to handle.
     * @return True if one of the detectors or the activity consumed the event; false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors are called before the results are combined, so the tap detector still
        // sees events the scale detector consumed. Folding these calls into one || would skip it.
        boolean scaleConsumed = scaleGestureDetector.onTouchEvent(event);
        boolean tapConsumed = gestureDetector.onTouchEvent(event);
        return scaleConsumed || tapConsumed || super.onTouchEvent(event);
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    /**
     * Creates the text recognizer with its processor and the camera source.
     */
    @SuppressLint("InlinedApi")
    private void setupDetectorAndCamera() {
        Context context = getApplicationContext();
        TextRecognizer textRecognizer = new TextRecognizer.Builder(context).build();

        TextProcessor textProcessor = new TextProcessor(graphicOverlay, compiledTextPattern, Color.parseColor(highlightColor));
        textRecognizer.setProcessor(textProcessor);
        textProcessor.setDetectionCompletedListener(this);

        // If this check fails and the device reports low storage, the activity finishes. Otherwise
        // the camera is still built.
        if (!textRecognizer.isOperational()) {
            Logger.warn("Detector dependencies are not yet available.");
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // A null receiver only reads the sticky storage-low broadcast. A non-null result means
            // that broadcast is currently in effect.
            boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;

            if (hasLowStorage) {
                ToastUtils.showToast(this, R.string.low_storage_error);
                finish();
            }
        }

        // Two frames per second limits how often the processor runs, and so how often results can
        // arrive.
        cameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer)
            .setFacing(0)
            .setRequestedPreviewSize(1280, 1024)
            .setRequestedFps(2.0f)
            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            .build();
    }

    /**
     * Starts the camera once the permission check allows it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkCameraPermission();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cameraSourcePreview != null) {
            cameraSourcePreview.stop();
        }
    }

    /**
     * Releases the camera preview.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCameraSource();
    }

    /**
     * Checks Play services and asks for the camera permission before starting the preview.
     */
    @SuppressLint("CheckResult")
    private void checkCameraPermission() throws SecurityException {
        // Runs on every resume. The two flags make it a no-op while a request is pending or after
        // a refusal.
        if (isRequestingCameraPermission || isCameraPermissionDeniedOnce) {
            return;
        }

        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        // A nonzero code shows the dialog but does not stop the permission request below.
        if (code != 0) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        // cameraSource stays null when onCreate returned early for bad extras, so no permission is
        // requested then.
        if (cameraSource != null) {
            isRequestingCameraPermission = true;
            permissionManager.requestPermission("OCR_CAPTURE")
                    .subscribe(result -> {
                        isRequestingCameraPermission = false;
                        PermissionScenario permissionScenario = result.getFirst();
                        PermissionStatus permissionStatus = result.getSecond();
                        switch (permissionStatus) {
                            case GRANTED:
                                startCameraPreview();
                                break;
                            case REQUIRES_RATIONALE:
                                // Set before the dialog so a resume while it is shown does not ask
                                // again. The positive action starts the preview, which clears the
                                // flag.
                                isCameraPermissionDeniedOnce = true;
                                PermissionDialogs.showRationale(this, permissionScenario, this::startCameraPreview, () -> {
                                    isCameraPermissionDeniedOnce = true;
                                    Logger.warn("Unable to start camera source.");
                                    releaseCameraSource();
                                });
                                break;
                            case REQUIRES_EXPLANATION:
                                isCameraPermissionDeniedOnce = true;
                                PermissionDialogs.showExplanation(this, permissionScenario);
                                break;
                            case DENIED:
                                isCameraPermissionDeniedOnce = true;
                                Logger.warn("Unable to start camera source.");
                                releaseCameraSource();
                                break;
                        }
                    }, throwable -> {
                        isRequestingCameraPermission = false;
                        isCameraPermissionDeniedOnce = true;
                        Logger.warn(throwable);
                        releaseCameraSource();
                    });
        }
    }

    /**
     * Clears the refusal flag so a later resume may check the permission again.
     */
    private void startCameraPreview() {
        isCameraPermissionDeniedOnce = false;
        try {
            cameraSourcePreview.start(cameraSource, graphicOverlay);
        } catch (IOException | SecurityException e) {
            isCameraPermissionDeniedOnce = true;
            Logger.info(e, "Unable to start camera source.");
            releaseCameraSource();
        }
    }

    /**
     * Nulls the preview so repeated calls and onPause skip it. The preview cannot be started again
     * in this instance.
     */
    private void releaseCameraSource() {
        if (cameraSourcePreview != null) {
            cameraSourcePreview.release();
            cameraSourcePreview = null;
        }
    }

    /**
     * Returns the text of the tapped text block, if any, to the caller and closes the screen.
     *
     * @param rawX - the raw position of the tap
     * @param rawY - the raw position of the tap.
     * @return true if the tap was on a text block
     */
    private boolean handleTapAt(float rawX, float rawY) {
        // Raw screen coordinates are passed on unchanged.
        TextGraphic graphic = graphicOverlay.getGraphicAtLocation(rawX, rawY);
        TextBlock textBlock = null;
        if (graphic != null) {
            textBlock = graphic.getTextBlock();
            if (textBlock != null && textBlock.getValue() != null) {
                Intent data = new Intent();
                data.putExtra(ARG_TEXT_BLOCK_OBJECT, textBlock.getValue());
                // The result is RESULT_CANCELED, unlike the RESULT_OK used for pattern matches.
                // The text goes under ARG_TEXT_BLOCK_OBJECT.
                setResult(Activity.RESULT_CANCELED, data);
                finish();
            }
        }
        // True whenever a graphic with a block was hit, even if nothing was returned because its
        // text was null.
        return textBlock != null;
    }

    /**
     * HelpData getters never return null, so absent fields arrive as "{}" or "" rather than as
     * missing extras.
     */
    public static Intent createIntent(Context context, HelpData helpData) {
        Intent intent = new Intent(context, OcrCaptureActivity.class);
        intent.putExtra(ARG_HELP_OBJECT, helpData.getHelpJson().toString());
        intent.putExtra(ARG_HELP_TEXT, helpData.getHelpText());
        intent.putExtra(ARG_TEXT_OBJECT, helpData.getText().toString());
        return intent;
    }

    @Override
    public void onDetectionCompleted(ArrayList<String> list) {
        Logger.info(Arrays.toString(list.toArray()));
        // Without a caller expecting a result, the matches are only logged and scanning continues.
        if (getCallingActivity() == null && getCallingPackage() == null) {
            return;
        }

        Intent data = new Intent();
        data.putStringArrayListExtra(PARAM_DETECTION_RESULTS, list);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Responds to scaling events for a gesture in progress. Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to retrieve extended info about event state.
         * @return Whether or not the detector should consider this event as handled. If an event was not handled, the detector will continue to accumulate movement until an event is
         * handled. This can be useful if an applications, for example, only wants to update scaling factors if the change is greater than 0.01.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning false keeps the detector measuring from the start of the gesture, so
            // onScaleEnd gets the factor of the whole pinch.
            return false;
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by new pointers going down.
         *
         * @param detector The detector reporting the event - use this to retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing this gesture. For example, if a gesture is beginning with a focal point outside of a region where it makes sense, onScaleBegin() may return false to ignore the rest of the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing pointers going up.
         *
         * @param detector The detector reporting the event - use this to retrieve extended info about event state.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Zoom is applied once per gesture, at its end.
            cameraSource.zoom(detector.getScaleFactor());
        }
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Called when a tap occurs with the MotionEvent
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Falls back to the default handling when no text block was hit.
            return handleTapAt(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }
}
