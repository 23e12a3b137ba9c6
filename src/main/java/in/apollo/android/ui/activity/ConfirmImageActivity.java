/*
 * Reads the path and the optional title from the starting intent and shows a preview. The use
 * button returns the same path as RESULT_OK, and the retake button returns RESULT_CANCELED.
 */
package in.apollo.android.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.apollo.android.R;

/**
 * Shows the picture at "image_path" under the "title" and asks the user to use it. Using it
 * returns the path under "image_path"; going back cancels.
 */
public class ConfirmImageActivity extends BaseActivity {

    private static final String ARG_TITLE = "title";
    private static final String ARG_IMAGE_PATH = "image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_image);
        // Final so that the click listener below can capture it.
        final String imagePath = getIntent().getStringExtra(ARG_IMAGE_PATH);
        TextView title = findViewById(R.id.confirm_image_title);
        String titleText = getIntent().getStringExtra(ARG_TITLE);
        // Without a title extra, the layout's own text stays.
        if (titleText != null) {
            title.setText(titleText);
        }
        ImageView image = findViewById(R.id.confirm_image_preview);
        // An unreadable file decodes to null, which leaves the preview empty but the screen still
        // usable.
        image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        Button use = findViewById(R.id.confirm_image_use);
        use.setOnClickListener(v -> {
            Intent result = new Intent();
            // The path goes back under the same key it arrived under.
            result.putExtra(ARG_IMAGE_PATH, imagePath);
            setResult(RESULT_OK, result);
            finish();
        });
        Button retake = findViewById(R.id.confirm_image_retake);
        retake.setOnClickListener(v -> {
            // A retake is reported as a cancel; taking a new picture is left to the caller.
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
