package in.apollo.android.ui.activity;

/**
 * The picture-taking screen used when a caller asks for the app's own camera; it takes the
 * picture the same way, through the device's camera app.
 */
public class CustomCameraActivity extends ClickFromCameraActivity {
}
