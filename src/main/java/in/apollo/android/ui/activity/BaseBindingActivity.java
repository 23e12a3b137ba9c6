package in.apollo.android.ui.activity;

import android.content.Intent;

import in.zeta.android.commons.util.file.ImageConfig;

import java.io.File;

/**
 * Base of the screens that let the user take or pick a picture or file. Pictures come back to
 * onActivityResult under getPictureRequestCode, with the file's path in "selected_file_path".
 */
public abstract class BaseBindingActivity<T> extends BaseActivity<T> {

    /**
     * How the picture is scaled and compressed; null leaves it as taken.
     */
    protected ImageConfig getImageConfig() {
        return null;
    }

    protected int getPictureRequestCode() {
        return 0;
    }

    public void openCamera() {
        startActivityForResult(createFilePickerIntent(FilePickerActivity.IMAGE_SOURCE_CAMERA, false,
            FilePickerActivity.DISPLAY_OPTIONS_CONFIRM), getPictureRequestCode());
    }

    public void openGallery() {
        startActivityForResult(createFilePickerIntent(FilePickerActivity.IMAGE_SOURCE_GALLERY, false,
            FilePickerActivity.DISPLAY_OPTIONS_CONFIRM), getPictureRequestCode());
    }

    /**
     * A FilePickerActivity intent for the source (camera 1, gallery 2, PDF 3). The picked file is
     * kept in this screen's cache folder.
     */
    protected Intent createFilePickerIntent(int imageSource, boolean addToGallery, int displayOptions) {
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.IMAGE_SOURCE, imageSource);
        intent.putExtra(FilePickerActivity.TEMPORARY_FOLDER_PATH_KEY,
            new File(getCacheDir(), "picked").getAbsolutePath());
        intent.putExtra(FilePickerActivity.IMAGE_PROCESSING_OPTIONS, getImageConfig());
        intent.putExtra(FilePickerActivity.ADD_TO_GALLERY, addToGallery);
        intent.putExtra(FilePickerActivity.DISPLAY_OPTIONS, displayOptions);
        return intent;
    }
}
