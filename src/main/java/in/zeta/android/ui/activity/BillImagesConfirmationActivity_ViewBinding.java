/*
 * Connects the bill confirmation screen's toolbar, add-more row and error layout to the activity
 * and routes their clicks. The add-more row and the retry button both call addAnotherPicture, and
 * the Next button calls onNextClick, each through a debounced listener. unbind clears the fields
 * and listeners once; a second call throws.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class BillImagesConfirmationActivity_ViewBinding implements Unbinder {
  private BillImagesConfirmationActivity target;

  private View view2131296315;

  private View view2131296399;

  private View view2131296391;

  public BillImagesConfirmationActivity_ViewBinding(final BillImagesConfirmationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.bill_img_confirmation_toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the addMoreImagesLayout field and its click listener.
    view = Utils.findRequiredView(source, R.id.add_more_images_layout, "field 'addMoreImagesLayout' and method 'addAnotherPicture'");
    target.addMoreImagesLayout = view;
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAnotherPicture();
      }
    });
    target.errorLayout = Utils.findRequiredView(source, R.id.bill_upload_error_layout, "field 'errorLayout'");
    // The retry button has no field. The binding keeps it only so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.bill_upload_try_again_btn, "method 'addAnotherPicture'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAnotherPicture();
      }
    });
    // Next also has no field and is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.bill_next_click, "method 'onNextClick'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillImagesConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addMoreImagesLayout = null;
    target.errorLayout = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
