/*
 * Camera and gallery pictures both end in returnPicture, which PickFromGalleryActivity also calls.
 * picturePath is chosen once, kept across recreation through the saved state, and checked in
 * onActivityResult. The optional scaling writes to a ".tmp" file first and swaps it in only when
 * the write succeeded.
 */
package in.apollo.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import in.zeta.android.commons.util.file.ImageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Takes a picture with the device's camera app into a new file of the "storage_path" folder, which
 * the camera writes through the app's FileProvider, and returns its path under "path". With image
 * processing options the picture is scaled down to fit them and saved again as JPEG at their
 * quality.
 */
public class ClickFromCameraActivity extends BaseActivity {

    /**
     * Read by PickFromGalleryActivity and PickPdfActivity as well, so all three take their target
     * folder from the same extra.
     */
    static final String ARG_STORAGE_PATH = "storage_path";
    /**
     * The result key that PickFromGalleryActivity and PickPdfActivity also use.
     */
    static final String RESULT_PATH = "path";
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_PICTURE_PATH = "picturePath";

    /**
     * The file the camera app is asked to write to, which onActivityResult checks for.
     */
    private String picturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the camera app has already been started, so only the chosen path is
        // restored and no second capture is launched.
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString(KEY_PICTURE_PATH);
            return;
        }
        File folder = new File(getIntent().getStringExtra(ARG_STORAGE_PATH));
        folder.mkdirs();
        File picture = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        picturePath = picture.getAbsolutePath();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a content URI for the file, built from the authority package name
        // plus ".fileprovider".
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picture));
        // Without this grant, the camera app could not write to the file behind the URI.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path if the activity is destroyed while the camera app is in front.
        outState.putString(KEY_PICTURE_PATH, picturePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking that the file exists also rejects an RESULT_OK from a camera app that wrote
        // nothing.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && new File(picturePath).exists()) {
            returnPicture(this, picturePath);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Applies the image processing options of the starting intent to the picture, then returns
     * its path.
     */
    static void returnPicture(BaseActivity activity, String path) {
        // The options come from the intent that started the calling activity, whichever of the
        // picking screens it is.
        ImageConfig imageConfig = activity.getIntent().getParcelableExtra(FilePickerActivity.IMAGE_PROCESSING_OPTIONS);
        if (imageConfig != null) {
            try {
                // If processing fails, the error is logged and the unprocessed picture's path is
                // still returned as a success.
                scaleToFit(path, imageConfig);
            } catch (IOException e) {
                Timber.w(e, "Unable to process picture %s", path);
            }
        }
        Intent result = new Intent();
        result.putExtra(RESULT_PATH, path);
        activity.setResult(RESULT_OK, result);
        activity.finish();
    }

    private static void scaleToFit(String path, ImageConfig imageConfig) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decoding with inJustDecodeBounds reads only the size, without loading the pixels.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        // The scale never goes above 1, so pictures are never enlarged. For example, a 4000x3000
        // picture with a 1024x1024 limit gives min(0.256, 0.341) = 0.256 and comes out as
        // 1024x768. An 800x600 picture keeps its size but is still saved again at the configured
        // quality.
        float scale = Math.min(1f, Math.min((float) imageConfig.maxWidth / bounds.outWidth,
            (float) imageConfig.maxHeight / bounds.outHeight));
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(picture, Math.round(bounds.outWidth * scale),
            Math.round(bounds.outHeight * scale), true);
        // Writing to a side file keeps the original intact until the new picture is complete.
        File scaledFile = new File(path + ".tmp");
        boolean written;
        try (FileOutputStream out = new FileOutputStream(scaledFile)) {
            written = scaled.compress(Bitmap.CompressFormat.JPEG, imageConfig.quality, out);
        } catch (IOException e) {
            scaledFile.delete();
            throw e;
        }
        // A failed compress or rename removes the side file and leaves the original picture in
        // place.
        if (!written || !scaledFile.renameTo(new File(path))) {
            scaledFile.delete();
            throw new IOException("Unable to write picture " + path);
        }
    }
}
