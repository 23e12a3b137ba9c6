/*
 * Serves the JavaScript bridge's photo-picking action. ask parses the JSON arguments, installs a
 * listener on one reusable dialog fragment, adds that fragment to the activity and returns a
 * future that only the listener completes. The fragment reads its arguments in onCreate and then
 * opens the camera (after a permission check) or the gallery picker. The chosen file comes back in
 * onActivityResult and becomes a Base64 string, an uploaded url, or a list of cached bill urls.
 * fireListener is the single exit: an empty list cancels the request, and any other list reaches
 * the listener.
 */
package in.zeta.android.zetabridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.locker.Locker;
import in.apollo.android.locker.model.UploadResult;
import in.apollo.android.ui.activity.FilePickerActivity;
import in.apollo.android.ui.dialogs.BaseDialogFragment;
import in.apollo.android.ui.dialogs.ProgressDialog2;
import in.apollo.android.ui.dialog.PermissionDialogs;
import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.biller.BillerService;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.file.ImageConfig;
import in.zeta.android.ui.activity.BillImagesConfirmationActivity;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

public class PhotoPickerPlugin extends PluginManager.Plugin {

    private static final String SERVICE_NAME = "PhotoPicker";

    private static final String KEY_DATA = "data";
    private static final String RETURN_DATA_TYPE_BASE64_ENCODED = "base64Encoded";
    private static final String RETURN_DATA_TYPE_URL = "url";

    private static final String ACTION_PICK_PHOTO = "getPhoto";
    private static final String FRAGMENT_TAG = "FRAGMENT_TAG";

    private FragmentActivity activity;
    /**
     * Created once per plugin and reused for every request, so each call to ask replaces this
     * fragment's listener and arguments.
     */
    private PhotoPickerFragment fragment;

    public PhotoPickerPlugin(final FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        this.activity = activity;
        this.fragment = new PhotoPickerFragment();
    }

    @Override
    public ListenableFuture<JsonElement> ask(final String actionName, final JsonElement argsJson) {
        // Action names match case-insensitively, so "GetPhoto" is served too; any other action
        // fails at once without touching the UI.
        if (!actionName.equalsIgnoreCase(ACTION_PICK_PHOTO)) {
            return Futures.immediateFailedFuture(new Exception("Unknown action"));
        }

        final PickPhotoArgs args;
        try {
            // Gson maps the JSON keys sourceType, allowMultiplePhotos, returnDataType and
            // isExtensionRequired onto the fields of the same names. Keys that are absent leave
            // their fields null or false, so a missing isExtensionRequired selects the plain
            // url-list reply.
            args = gson.fromJson(argsJson, PickPhotoArgs.class);

        } catch (final JsonSyntaxException e) {
            Timber.w(e, "Unknown args");
            return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
        }
        final SettableFuture<JsonElement> returnDataFuture = SettableFuture.create();
        // The fragment stays in the fragment manager from the add below until a listener dismisses
        // it, so finding this tag means an earlier request is still open, and this one is
        // rejected.
        if (activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Can serve only one request at a time"));
        }

        // The listener type fixes the reply shape: without the extension the future gets a JSON
        // array of url strings, and with it a JSON array of serialized PhotoData objects. In both
        // cases the fragment is dismissed before the future completes, which frees the tag for the
        // next request.
        if (!args.isExtensionRequired()) {
            fragment.setListener(new PhotoPickerFragment.PhotoSelectionListener() {
                @Override
                public void onPhotoSelected(final List<String> selectedPaths) {
                    fragment.dismissAllowingStateLoss();
                    final JsonArray jsonResult = PhotoPickerPlugin.gson.toJsonTree(selectedPaths).getAsJsonArray();
                    returnDataFuture.set(jsonResult);
                }

                @Override
                public void onCancel() {
                    fragment.dismissAllowingStateLoss();
                    // Cancellation, a denied permission, a failed read or upload, and an empty
                    // selection all end here and fail the future with the same message.
                    returnDataFuture.setException(new Exception("No photo selected."));
                }
            });

        }
        else {
            fragment.setListener(new PhotoPickerFragment.PhotoDataSelectionListener() {
                @Override
                public void onPhotoDataListSelected(final List<PhotoData> photoDataList) {
                    fragment.dismissAllowingStateLoss();
                    final JsonArray jsonResult = PhotoPickerPlugin.gson.toJsonTree(photoDataList).getAsJsonArray();
                    returnDataFuture.set(jsonResult);
                }

                @Override
                public void onCancel() {
                    fragment.dismissAllowingStateLoss();
                    returnDataFuture.setException(new Exception("No photo selected."));
                }
            });
        }
        // Arguments are set on every call, so the reused fragment picks up this request's options
        // when onCreate runs after the add.
        final Bundle bundle = new Bundle();
        bundle.putString(PhotoPickerFragment.ARG_SOURCE_TYPE, args.getSourceType());
        bundle.putBoolean(PhotoPickerFragment.ARG_ALLOW_MULTIPLE_PHOTOS, args.getAllowMultiplePhotos());
        bundle.putString(PhotoPickerFragment.ARG_RETURN_DATA_TYPE, args.getReturnDataType());
        fragment.setArguments(bundle);
        FragmentUtils.addFragment(activity.getSupportFragmentManager(),
                fragment, FRAGMENT_TAG);
        // Returned still pending; it is settled later by one of the listener callbacks above.
        return returnDataFuture;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/pick_photo.js");
    }

    /**
     * Filled by Gson from the action's JSON arguments in ask, not through this constructor.
     */
    public static class PickPhotoArgs {
        private final String sourceType;
        private final boolean allowMultiplePhotos;
        private final String returnDataType;
        private final boolean isExtensionRequired;

        public PickPhotoArgs(final String sourceType, final boolean allowMultiplePhotos, final String returnDataType, final boolean isExtensionRequired) {
            this.sourceType = sourceType;
            this.allowMultiplePhotos = allowMultiplePhotos;
            this.returnDataType = returnDataType;
            this.isExtensionRequired = isExtensionRequired;
        }

        public String getReturnDataType() {
            return returnDataType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public boolean getAllowMultiplePhotos() {
            return allowMultiplePhotos;
        }

        public boolean isExtensionRequired() {
            return isExtensionRequired;
        }
    }

    public static class PhotoPickerFragment extends BaseDialogFragment {

        private static final String ARG_SOURCE_TYPE = "ARG_SOURCE_TYPE";
        private static final String ARG_ALLOW_MULTIPLE_PHOTOS = "ARG_ALLOW_MULTIPLE_PHOTOS";
        private static final String ARG_RETURN_DATA_TYPE = "ARG_RETURN_DATA_TYPE";
        private static final int REQUEST_FIRST_PHOTO = 1;
        private static final int REQUEST_MULTIPLE_PHOTOS = 2;
        /**
         * These defaults remain for any argument missing from the bundle; an empty source type
         * leads to the source options.
         */
        private String sourceType = "";
        private boolean allowMultiplePhotos = false;
        private String returnDataType = "";

        /**
         * The three services are set by the members injector through ZetaApplication's component
         * in onAttach, before onCreate and onCreateView use them.
         */
        @Inject
        BillerService billerService;
        @Inject
        Locker locker;
        @Inject
        PermissionManager permissionManager;
        /**
         * Set by the plugin before the fragment is added; while it is null, results and
         * cancellations are dropped.
         */
        private PhotoListener listener;
        private ProgressDialog2 progressDialog;

        @Override
        public void onCreate(@Nullable final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initParams();
        }

        @Nullable
        @Override
        public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
            // For a known source type, skipSourceOptions has already launched the picker as a side
            // effect, and no view is returned. Otherwise the base dialog's own view is shown.
            return skipSourceOptions() ? null : super.onCreateView(inflater, container, savedInstanceState);
        }

        private void hideUI() {
            // Hides the fragment while the picker is in front; the isAdded check keeps getActivity
            // from being used after detach.
            if (isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
            }
        }

        private void initParams() {
            if (getArguments() != null) {
                if (getArguments().containsKey(ARG_SOURCE_TYPE)) {
                    // Bundle.getString with a default also returns "" when the stored value is
                    // null, so the switch in skipSourceOptions never sees null.
                    sourceType = getArguments().getString(ARG_SOURCE_TYPE, "");
                }
                if (getArguments().containsKey(ARG_ALLOW_MULTIPLE_PHOTOS)) {
                    allowMultiplePhotos = getArguments().getBoolean(ARG_ALLOW_MULTIPLE_PHOTOS);
                }
                if (getArguments().containsKey(ARG_RETURN_DATA_TYPE)) {
                    // Unlike sourceType, this value may be null. Null, or any value other than
                    // base64Encoded (compared case-insensitively), takes the upload path in
                    // onActivityResult.
                    returnDataType = getArguments().getString(ARG_RETURN_DATA_TYPE);
                }
            }
        }

        @Override
        public void onAttach(final Activity activity) {
            super.onAttach(activity);
            // Injection happens here, and the fragment lifecycle runs this before onCreate, so the
            // services are ready when onCreateView may already start the camera permission
            // request.
            ZetaApplication.getComponent(activity).inject(this);
            progressDialog = new ProgressDialog2(activity);
        }

        // A known source type opens the picker right away instead of showing the source options.
        private boolean skipSourceOptions() {
            // Matching is case-sensitive, so "Camera" falls to default and shows the options.
            switch (sourceType) {
                case "camera":
                    onCameraClick();
                    return true;
                case "gallery":
                    onGalleryClick();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_FIRST_PHOTO) {
                if (resultCode == Activity.RESULT_OK) {
                    // FilePickerActivity reports the chosen file under "selected_file_path"; the
                    // extra is only read on RESULT_OK.
                    final String filePath = data.getStringExtra("selected_file_path");
                    final PhotoData photoData = new PhotoData(filePath);

                    // For multiple photos, the cache is cleared first so that only pages confirmed
                    // in this session come back. The confirmation screen then opens with the first
                    // photo, and its result arrives as REQUEST_MULTIPLE_PHOTOS.
                    if (allowMultiplePhotos) {
                        billerService.clearCachedBills();
                        startActivityForResult(
                                BillImagesConfirmationActivity.createIntent(getActivity(), filePath, "", "", "", true, sourceType),
                                REQUEST_MULTIPLE_PHOTOS);
                    } else if (RETURN_DATA_TYPE_BASE64_ENCODED.equalsIgnoreCase(returnDataType)){

                        // Reads the whole file into memory; a read failure yields null, which is
                        // reported as a cancel.
                        final String base64EncodedData = getBase64EncodedImage(filePath);

                        if (base64EncodedData == null) {
                            fireListener(Collections.emptyList());
                        } else {
                            final List<PhotoData> photoDataList = new ArrayList<>();
                            // The Base64 text goes into the url field, so a PhotoSelectionListener
                            // receives the encoded image string in place of a url.
                            photoData.url = base64EncodedData;
                            photoDataList.add(photoData);
                            fireListener(photoDataList);
                        }
                    }
                    else {
                        // Otherwise the photo is uploaded and its remote url is returned
                        progressDialog.show();
                        // extension and mimeType come from the PhotoData built from the local
                        // path.
                        final ListenableFuture<UploadResult> uploadFileService = locker.uploadFile(filePath, photoData.extension, photoData.mimeType);
                        Futures.addCallback(uploadFileService, new FutureCallback<UploadResult>() {
                            @Override
                            public void onSuccess(final UploadResult uploadResult) {
                                // The progress dialog is dismissed on both outcomes before the
                                // listener runs.
                                progressDialog.dismiss();
                                final List<PhotoData> photoDataList = new ArrayList<>();
                                photoData.url = uploadResult.getUrl();
                                photoDataList.add(photoData);
                                fireListener(photoDataList);
                            }

                            @Override
                            public void onFailure(final Throwable throwable) {
                                progressDialog.dismiss();
                                Timber.w(throwable, "Photo upload failed");
                                fireListener(Collections.emptyList());
                            }
                        });
                    }
                } else {
                    // Any non-OK result from the picker counts as a cancel.
                    fireListener(Collections.emptyList());
                }
            } else if (requestCode == REQUEST_MULTIPLE_PHOTOS) {
                // The result code is not checked here; whatever the biller service has cached is
                // returned, and an empty or null cache ends as a cancel through fireListener.
                if (listener != null) {
                    final List<PhotoData> photoDataList = new ArrayList<>();
                    if (billerService.getCachedBills() != null) {
                        for (final PhotoData selectedPhoto : billerService.getCachedBills().values()) {
                            // Only each cached entry's url is carried into a fresh PhotoData.
                            photoDataList.add(new PhotoData(selectedPhoto.url));
                        }
                    }
                    // Cleared after reading, so a later request starts from an empty cache.
                    billerService.clearCachedBills();
                    fireListener(photoDataList);
                }
            }
        }

        private void fireListener(final List<PhotoData> photoDataList) {
            if (listener != null) {
                // Example: two PhotoData with urls a and b give a PhotoSelectionListener the list
                // [a, b] and give a PhotoDataSelectionListener the two objects. An empty list
                // calls onCancel on either type.
                if (photoDataList.isEmpty()) {
                    listener.onCancel();
                } else if (listener instanceof PhotoSelectionListener) {
                    final List<String> selectedPaths = new ArrayList<>();
                    for (final PhotoData photoData : photoDataList) {
                        selectedPaths.add(photoData.url);
                    }
                    ((PhotoSelectionListener) listener).onPhotoSelected(selectedPaths);
                } else if (listener instanceof PhotoDataSelectionListener) {
                    ((PhotoDataSelectionListener) listener).onPhotoDataListSelected(photoDataList);
                }
            }
        }

        protected ImageConfig getImageProcessOptions() {
            // Sent to the picker under "image_processing_options"; the method is protected so a
            // subclass can supply other settings.
            return new ImageConfig(1280, 960, 90, false);
        }

        @Override
        @SuppressLint("CheckResult")
        protected void onCameraClick() {
            // Hidden before the permission request starts. The fragment stays added, which keeps
            // the plugin's one-request check in force.
            hideUI();
            permissionManager.requestPermission("CAMERA")
                    .subscribe(result -> {
                        final PermissionScenario permissionScenario = result.getFirst();
                        final PermissionStatus permissionStatus = result.getSecond();
                        // Only GRANTED, and the positive choice on the rationale, open the picker.
                        // DENIED, REQUIRES_EXPLANATION, the rationale's negative choice and an
                        // error all dismiss the dialog and report a cancel, so the plugin's future
                        // fails. Any other status takes no action.
                        switch(permissionStatus) {
                            case DENIED:
                                Timber.d("Permission not granted for CAMERA");
                                FragmentUtils.dismissDialog(getActivity(), this);
                                fireListener(Collections.emptyList());
                                break;
                            case GRANTED:
                                startActivityForResult(
                                        getIntentForImagePickerActivity(1, true, 0),
                                        REQUEST_FIRST_PHOTO);
                                break;
                            case REQUIRES_EXPLANATION:
                                // The explanation is shown and the request ends at once as a
                                // cancel, without opening the picker.
                                PermissionDialogs.showExplanation(getActivity(), permissionScenario);
                                FragmentUtils.dismissDialog(getActivity(), this);
                                fireListener(Collections.emptyList());
                                break;
                            case REQUIRES_RATIONALE:
                                PermissionDialogs.showRationale(getActivity(), permissionScenario,
                                        () -> startActivityForResult(
                                                getIntentForImagePickerActivity(1, true, 0),
                                                REQUEST_FIRST_PHOTO), () -> {
                                            Timber.d("Permission not granted for CAMERA");
                                            FragmentUtils.dismissDialog(getActivity(), this);
                                            fireListener(Collections.emptyList());
                                        });
                                break;
                            default:
                                break;
                        }
                    }, error -> {
                        Timber.e("Error in asking permission for scenario CAMERA");
                        FragmentUtils.dismissDialog(getActivity(), this);
                        fireListener(Collections.emptyList());
                    });
        }

        @Override
        @SuppressLint("CheckResult")
        protected void onGalleryClick() {
            hideUI();
            // The gallery path makes no permission request and, unlike the camera path, passes
            // false for saving to the gallery.
            startActivityForResult(
                    getIntentForImagePickerActivity(2, false, 2),
                    REQUEST_FIRST_PHOTO
            );
        }

        @Override
        protected void onCancelledByUser() {
            super.onCancelledByUser();
            // Reports the cancel so that the plugin's pending future fails instead of staying
            // open.
            if (listener != null) {
                listener.onCancel();
            }
        }

        @Override
        protected void onBackButtonPressed() {
            super.onBackButtonPressed();
            if (listener != null) {
                listener.onCancel();
            }
        }

        private Intent getIntentForImagePickerActivity(final int sourceType, final boolean shouldSaveToGallery, final int displayOption) {
            // All options travel as intent extras; the picker's answer comes back to
            // onActivityResult under REQUEST_FIRST_PHOTO.
            final Intent intent = new Intent(getContext(), FilePickerActivity.class);
            intent.putExtra("image_source", sourceType);
            intent.putExtra("add_to_gallery", shouldSaveToGallery);
            intent.putExtra("display_options", displayOption);
            intent.putExtra("image_processing_options", getImageProcessOptions());
            intent.putExtra("temp_folder_path", "AcmeTemp");
            return intent;
        }

        /**
         * Must be called before the fragment is added; the plugin replaces the listener on every
         * request.
         */
        public void setListener(final PhotoListener listener) {
            this.listener = listener;
        }

        @Nullable
        private String getBase64EncodedImage(final String filename) {
            String base64EncodedData;
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(filename);
                final byte[] imageBytes = com.google.common.io.ByteStreams.toByteArray(inputStream);
                inputStream.close();
                // Base64.DEFAULT wraps the output into lines, so the returned string contains line
                // breaks.
                base64EncodedData = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
            } catch (IOException e) {
                base64EncodedData = null;
                Timber.w(e, "failed to get base64Encoded imageData");
            } finally {
                // Closes the stream when reading failed before the close inside the try block.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return base64EncodedData;
        }

        /**
         * Base type stored by the fragment; fireListener checks which subtype it is to choose the
         * form of the reply.
         */
        public interface PhotoListener {
            void onCancel();

        }

        public interface PhotoSelectionListener extends PhotoListener {

            void onPhotoSelected(List<String> photoUrl);
        }

        public interface PhotoDataSelectionListener extends PhotoListener {
            void onPhotoDataListSelected(List<PhotoData> photoDataList);
        }
    }
}
