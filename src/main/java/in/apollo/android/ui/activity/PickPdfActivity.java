/*
 * Opens the system content picker for PDF documents. It names the copy after the document's
 * display name, copies the content into the storage folder and returns the copy's path, name and
 * byte size. Unlike the picture screens, no scaling is applied.
 */
package in.apollo.android.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Lets the user pick a PDF document and copies it into the "storage_path" folder. The copy's path
 * comes back under "path", with the document's name under "fileName" and its size under
 * "fileSizeInBytes".
 */
public class PickPdfActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("application/pdf");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-success result, or a result without a URI, cancels before anything is written.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri document = data.getData();
        // The name is looked up before copying because it also names the file in the folder.
        String fileName = queryDisplayName(document);
        File folder = new File(getIntent().getStringExtra(ClickFromCameraActivity.ARG_STORAGE_PATH));
        folder.mkdirs();
        // A file of the same name already in the folder is replaced by the new copy.
        File copy = new File(folder, fileName);
        // A null stream from openInputStream ends up in the NullPointerException branch below.
        try (InputStream in = getContentResolver().openInputStream(document);
             OutputStream out = new FileOutputStream(copy)) {
            ByteStreams.copy(in, out);
        } catch (IOException | NullPointerException e) {
            Timber.w(e, "Unable to copy the picked document");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(ClickFromCameraActivity.RESULT_PATH, copy.getAbsolutePath());
        result.putExtra(FilePickerActivity.SELECTED_FILE_NAME, fileName);
        // The size is measured on the finished copy, so it is the number of bytes actually
        // written.
        result.putExtra(FilePickerActivity.SELECTED_FILE_SIZE_IN_BYTES, copy.length());
        setResult(RESULT_OK, result);
        finish();
    }

    private String queryDisplayName(Uri document) {
        // A null projection asks for every column; the cursor is closed by the try-with-resources,
        // even on return.
        try (Cursor cursor = getContentResolver().query(document, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // Providers that lack the display-name column, or leave it empty, fall through to
                // the generated name.
                if (nameIndex >= 0 && cursor.getString(nameIndex) != null) {
                    // Only the last path segment is kept, so "docs/a.pdf" becomes "a.pdf" and the
                    // copy stays inside the folder.
                    return new File(cursor.getString(nameIndex)).getName();
                }
            }
        }
        // Used when no usable name was found, for example "DOC_" plus the current milliseconds
        // plus ".pdf".
        return "DOC_" + System.currentTimeMillis() + ".pdf";
    }
}
