/*
 * Displays a profile picture from the image URI passed in ARGS_IMAGE and offers a button that
 * opens a dialog to change it. Any activity result is passed back to the caller: an OK result with
 * data is forwarded as is, anything else becomes RESULT_CANCELED, and the screen closes in both
 * cases.
 */
package in.zeta.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseBindingActivity;
import in.apollo.android.ui.dialogs.BaseDialogFragment;

public class ProfilePictureViewActivity extends BaseBindingActivity {

  private static final int REQUEST_PROFILE_PICTURE = 0;

  private ImageView profileImage;

  public static final String ARGS_IMAGE = "imageArg";

  @Override protected int getPictureRequestCode() {
    return REQUEST_PROFILE_PICTURE;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_image_view);
    initViews();
    ButterKnife.bind(this);

    // The image is loaded only on first creation, not when the activity is recreated from saved
    // state.
    if (savedInstanceState == null) {
      loadProfileImage();
    }
  }

  private void loadProfileImage() {
    String imgURI = getIntent().getStringExtra(ARGS_IMAGE);
    if (imgURI != null) {
      // Glide skips the memory cache but caches on disk, so a reload comes from disk or network
      // rather than memory.
      Glide.with(this)
          .load(imgURI)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .skipMemoryCache(true)
          .into(profileImage);
    }
  }

  @OnClick(R.id.btn_profile_change_picture) protected void onChangeProfileButtonClick() {
    showChangePictureDialog();
  }

  private void showChangePictureDialog() {
    (new BaseDialogFragment()).show(getSupportFragmentManager(), BaseDialogFragment.class.getName());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A null data intent is treated like a cancel even when the result code is OK.
    if (resultCode == RESULT_OK && data != null) {
      setResult(RESULT_OK, data);
      finish();
    } else {
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  private void initViews() {
    profileImage = findViewById(R.id.profile_image);
  }
}
