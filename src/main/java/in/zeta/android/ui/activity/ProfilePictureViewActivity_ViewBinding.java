/*
 * Wires a debounced click on the change-picture button to onChangeProfileButtonClick; no fields
 * are bound, and unbind detaches the listener and throws if called twice.
 */
package in.zeta.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class ProfilePictureViewActivity_ViewBinding implements Unbinder {
  private ProfilePictureViewActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View changePictureBtnView;

  public ProfilePictureViewActivity_ViewBinding(final ProfilePictureViewActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_profile_change_picture, "method 'onChangeProfileButtonClick'");
    changePictureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeProfileButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    changePictureBtnView.setOnClickListener(null);
    changePictureBtnView = null;
  }
}
