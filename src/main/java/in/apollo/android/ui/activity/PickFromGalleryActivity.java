/*
 * Opens the system content picker for images, then copies the chosen content into the storage
 * folder. The copy goes through returnPicture, so it gets the same scaling and the same "path"
 * result as a camera picture.
 */
package in.apollo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Lets the user pick a picture from the gallery and copies it into a new file of the
 * "storage_path" folder; the file's path is returned under "path".
 */
public class PickFromGalleryActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first creation, so a recreated screen waits for the picker it already opened
        // instead of opening another.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without a content URI, ends as RESULT_CANCELED.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File folder = new File(getIntent().getStringExtra(ClickFromCameraActivity.ARG_STORAGE_PATH));
            folder.mkdirs();
            // The copy is always named ".jpg", whatever image type was picked.
            File picture = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            // openInputStream can return null, which makes the copy throw the NullPointerException
            // caught below.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picture)) {
                ByteStreams.copy(in, out);
            } catch (IOException | NullPointerException e) {
                Timber.w(e, "Unable to copy the picked picture");
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // Scaling options from the starting intent apply here exactly as for camera pictures.
            ClickFromCameraActivity.returnPicture(this, picture.getAbsolutePath());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
