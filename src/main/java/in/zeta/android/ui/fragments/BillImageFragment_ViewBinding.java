/*
 * Links BillImageFragment's image, counter and hint fields to views in its root view, and routes
 * image taps to onImageClicked. The image view is looked up once and serves as both field and
 * click target. unbind nulls the three fields, removes the listener and fails on a second call.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class BillImageFragment_ViewBinding implements Unbinder {
  private BillImageFragment target;

  /**
   * A separate reference to the image view, so the listener can still be removed after the
   * fragment field is nulled.
   */
  private View viewBillImage;

  public BillImageFragment_ViewBinding(final BillImageFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.bill_image_view, "field 'billImageView' and method 'onImageClicked'");
    target.billImageView = Utils.castView(view, R.id.bill_image_view, "field 'billImageView'", ImageView.class);
    viewBillImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
    target.imageCountTv = Utils.findRequiredViewAsType(source, R.id.bill_image_count_tv, "field 'imageCountTv'", TextView.class);
    target.tapToViewTv = Utils.findRequiredViewAsType(source, R.id.bill_image_tap_to_view_tv, "field 'tapToViewTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BillImageFragment target = this.target;
    // The first unbind sets target to null, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billImageView = null;
    target.imageCountTv = null;
    target.tapToViewTv = null;

    viewBillImage.setOnClickListener(null);
    viewBillImage = null;
  }
}
