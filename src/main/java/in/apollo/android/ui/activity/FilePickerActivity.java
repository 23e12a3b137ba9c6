/*
 * Picks an image from the camera or gallery, or a PDF, by launching a child activity and returning
 * the chosen path to the caller. The caller's intent extras drive the flow: IMAGE_SOURCE picks the
 * child, TEMPORARY_FOLDER_PATH_KEY is passed on as its storage path, DISPLAY_OPTIONS decides
 * whether an image goes through ConfirmImageActivity first, and ADD_TO_GALLERY with
 * PERMANENT_FOLDER_PATH asks for a copy that is then scanned into the gallery. Child results come
 * back through onActivityResult, routed by the private request codes, and end in returnImageResult
 * or returnPdfResult, which set RESULT_OK with SELECTED_FILE_PATH and finish. Any non-OK child
 * result cancels the whole pick.
 */
package in.apollo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.apollo.android.App;
import in.apollo.android.ui.dialog.PermissionDialogs;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.file.FileManager;
import in.zeta.android.commons.util.file.ImageConfig;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import logging.core.Logger;

import javax.inject.Inject;
import javax.inject.Named;

public class FilePickerActivity extends BaseActivity {

    /**
     * Result extra keys: the selected path is set on every successful pick, while the name and
     * size are set only for PDF picks.
     */
    public static final String SELECTED_FILE_PATH = "selected_file_path";
    public static final String SELECTED_FILE_NAME = "fileName";
    public static final String SELECTED_FILE_SIZE_IN_BYTES = "fileSizeInBytes";
    /**
     * Caller-supplied folder handed to each child picker as its storage_path; the pick is
     * cancelled at once when this extra is absent.
     */
    public static final String TEMPORARY_FOLDER_PATH_KEY = "temp_folder_path";
    public static final String PERMANENT_FOLDER_PATH = "perm_folder_path";
    public static final String ADD_TO_GALLERY = "add_to_gallery";

    public static final String ZETA_TEMP_IMAGE_PATH = "ZetaTemp";

    public static final String IMAGE_SOURCE = "image_source";

    // intent args - images
    public static final String IMAGE_PROCESSING_OPTIONS = "image_processing_options";
    public static final String CONFIRM_TITLE = "confirm_title";
    public static final String DISPLAY_OPTIONS = "display_options";
    /**
     * When true, the camera source opens CustomCameraActivity instead of ClickFromCameraActivity;
     * a missing extra counts as false.
     */
    public static final String ARG_USE_CUSTOM_CAMERA = "ARG_USE_CUSTOM_CAMERA";

    public static final String ARG_REASON = "reason";

    // activity request codes

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_PDF = 3;
    private static final int REQUEST_CONFIRM = 4;

    /**
     * Values for the IMAGE_SOURCE extra; 0, the default when the extra is missing, means no source
     * and cancels the pick.
     */
    public static final int IMAGE_SOURCE_CAMERA = 1;
    public static final int IMAGE_SOURCE_GALLERY = 2;
    public static final int IMAGE_SOURCE_PDF = 3;

    /**
     * Values for DISPLAY_OPTIONS; a missing extra falls back to CONFIRM, so images are confirmed
     * unless the caller asks otherwise.
     */
    public static final int DISPLAY_OPTIONS_NONE = 0;
    public static final int DISPLAY_OPTIONS_CONFIRM = 2;


    /**
     * Background pool on which FileManager copies an image into the permanent folder.
     */
    @Inject
    @Named("bgpool")
    ThreadPoolService bgThreadPool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) ServiceLocator.get();
        app.getCoreComponent().inject(this);
        // Only a fresh start launches a child picker; when the activity is recreated from saved
        // state, the child launched earlier still delivers its result to onActivityResult.
        if (savedInstanceState == null) {
            startImageSelection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from a child, a failed child or a declined confirm screen all end here; the child's
        // data, possibly null, is forwarded with RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                Logger.debug("request camera result");
                // Camera and gallery children both report the stored image under the path extra,
                // so they share one handler.
                handleSelectedPath(data.getStringExtra("path"));
                break;
            case REQUEST_GALLERY:
                Logger.debug("request gallery result");
                handleSelectedPath(data.getStringExtra("path"));
                break;
            case REQUEST_PDF:
                Logger.debug("request pdf result");
                returnPdfResult(data.getStringExtra("path"), data);
                break;
            // The confirm screen returns the image under image_path, so in the confirm flow the
            // gallery copy is made only after confirmation, and the result is returned without
            // waiting for the copy.
            case REQUEST_CONFIRM:
                String imagePath = data.getStringExtra("image_path");
                if (isAddToGallery()) {
                    saveToPermanentFolder(imagePath);
                }
                returnImageResult(imagePath);
                break;
        }
    }

    private void handleSelectedPath(String path) {
        // Only 0 and 2 are acted on: 2 hands the image to the confirm screen and waits for
        // REQUEST_CONFIRM, 0 returns it right away. Any other value starts nothing and leaves the
        // activity open.
        Integer displayOptions = getIntent().getIntExtra(DISPLAY_OPTIONS, DISPLAY_OPTIONS_CONFIRM);
        if (displayOptions == DISPLAY_OPTIONS_CONFIRM) {
            openConfirmImage(path);
        }
        if (displayOptions == DISPLAY_OPTIONS_NONE) {
            if (isAddToGallery()) {
                saveToPermanentFolder(path);
            }
            returnImageResult(path);
        }
    }

    private void saveToPermanentFolder(String path) {
        String permPath = getIntent().getStringExtra(PERMANENT_FOLDER_PATH);
        // Without a target folder the copy is skipped and the pick still succeeds.
        if (Strings.isNullOrEmpty(permPath)) {
            Logger.warn("permanent path not specified");
        } else {
            // The copy runs on bgThreadPool while the caller goes on to finish the activity, so
            // the callback can run after finish; it uses the activity only as the Context for the
            // gallery scan.
            ListenableFuture<String> savedLocation = FileManager.copyToFolder(this, path, permPath, null, bgThreadPool);
            Futures.addCallback(savedLocation, new FutureCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    onPathReady(result);
                }

                public void onPathReady(String location) {
                    FileManager.scanToGallery(FilePickerActivity.this, location);
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    private void openConfirmImage(String path) {
        Intent intent = new Intent(this, ConfirmImageActivity.class);
        // The confirm screen gets the caller's CONFIRM_TITLE under title, or null when the caller
        // gave none.
        intent.putExtra("title", getIntent().getStringExtra(CONFIRM_TITLE));
        intent.putExtra("image_path", path);
        startActivityForResult(intent, REQUEST_CONFIRM);
    }

    private void returnPdfResult(String path, Intent data) {
        Logger.info("pdf selection completed : " + path);
        Intent intent = new Intent();
        intent.putExtra(SELECTED_FILE_PATH, path);
        intent.putExtra(SELECTED_FILE_NAME, data.getStringExtra("fileName"));
        // A missing size is reported as 0.
        intent.putExtra(SELECTED_FILE_SIZE_IN_BYTES, data.getLongExtra("fileSizeInBytes", 0));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void returnImageResult(String path) {
        Logger.info("image selection completed : " + path);
        Intent intent = new Intent();
        intent.putExtra(SELECTED_FILE_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void startImageSelection() {
        Integer imageSource = getIntent().getIntExtra(IMAGE_SOURCE, 0);
        String tempFileName = getIntent().getStringExtra(TEMPORARY_FOLDER_PATH_KEY);
        // Both a nonzero source and a temp folder are required; for example IMAGE_SOURCE 2 with a
        // folder launches the gallery, while a missing folder cancels even with a valid source.
        if (imageSource != 0 && tempFileName != null) {
            // The processing options may be absent, in which case null is passed on to the camera
            // or gallery child.
            ImageConfig imageConfig = getIntent().getExtras().getParcelable(IMAGE_PROCESSING_OPTIONS);
            Logger.debug("Image processing options = " + imageConfig);
            switch (imageSource) {
                case IMAGE_SOURCE_CAMERA:
                    // The camera waits for the CAMERA permission. A declined rationale or a denied
                    // permission cancels the pick. If only the explanation is shown, nothing
                    // finishes the activity. Errors from the permission stream are only logged.
                    permissionManager.requestPermission("CAMERA")
                            .subscribe(result -> {
                                PermissionScenario scenario = result.getFirst();
                                PermissionStatus permissionStatus = result.getSecond();
                                switch (permissionStatus) {
                                    case GRANTED:
                                        launchCamera(tempFileName, imageConfig);
                                        break;
                                    case REQUIRES_RATIONALE:
                                        PermissionDialogs.showRationale(this, scenario,
                                                () -> launchCamera(tempFileName, imageConfig),
                                                () -> {
                                                    Logger.debug("Permission not granted for CAMERA");
                                                    setResult(RESULT_CANCELED);
                                                    finish();
                                                });
                                        break;
                                    case REQUIRES_EXPLANATION:
                                        PermissionDialogs.showExplanation(this, scenario);
                                        break;
                                    case DENIED:
                                        Logger.debug("Permission not granted for CAMERA");
                                        setResult(RESULT_CANCELED);
                                        finish();
                                        break;
                                }
                            }, Logger::warn);
                    break;
                case IMAGE_SOURCE_GALLERY:
                    launchGallery(tempFileName, imageConfig);
                    break;
                case IMAGE_SOURCE_PDF:
                    launchPdfPicker(tempFileName);
                    break;
                // A nonzero source other than 1, 2 or 3 launches nothing.
                default:
                    break;
            }
        } else {
            setResult(RESULT_CANCELED);
            Logger.error("Canceled image selection");
            finish();
        }
    }

    private void launchCamera(String tempFileName, ImageConfig imageConfig) {
        // Both camera activities get the same extras and reply under REQUEST_CAMERA, so
        // onActivityResult treats them alike.
        if (getIntent().getBooleanExtra(ARG_USE_CUSTOM_CAMERA, false)) {
            Intent intent = new Intent(this, CustomCameraActivity.class);
            intent.putExtra("storage_path", tempFileName);
            intent.putExtra(IMAGE_PROCESSING_OPTIONS, imageConfig);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(this, ClickFromCameraActivity.class);
            intent.putExtra("storage_path", tempFileName);
            intent.putExtra(IMAGE_PROCESSING_OPTIONS, imageConfig);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    private void launchGallery(String tempFileName, ImageConfig imageConfig) {
        Intent intent = new Intent(this, PickFromGalleryActivity.class);
        intent.putExtra("storage_path", tempFileName);
        intent.putExtra(IMAGE_PROCESSING_OPTIONS, imageConfig);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void launchPdfPicker(String tempFileName) {
        // PDF picking takes no processing options; the child replies with path, fileName and
        // fileSizeInBytes, which returnPdfResult reads.
        Intent intent = new Intent(this, PickPdfActivity.class);
        intent.putExtra("storage_path", tempFileName);
        startActivityForResult(intent, REQUEST_PDF);
    }

    /**
     * A missing extra means no gallery copy.
     */
    private boolean isAddToGallery() {
        return getIntent().getBooleanExtra(ADD_TO_GALLERY, false);
    }
}
