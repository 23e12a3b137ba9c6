/*
 * Connects a SupercardFloaterView to the views of its layout. It looks up each view by ID into the
 * target's fields and wires four clickable views to the target's click handlers. unbind reverses
 * this by clearing the fields and listeners, and it may be called only once per binding.
 */
package in.zeta.android.supercard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SupercardFloaterView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SupercardFloaterView target;

  /**
   * Kept so that unbind can remove the listeners after the target's fields have already been set
   * to null.
   */
  private View panCopyView;
  private View nameCopyView;
  private View panShowView;
  private View showCvvExpiryView;

  public SupercardFloaterView_ViewBinding(final SupercardFloaterView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, with the description string in its message, if the ID
    // is missing or the view is not a TextView.
    target.panTV = Utils.findRequiredViewAsType(source, R.id.pan, "field 'panTV'", TextView.class);
    View view;
    // Clickable views are looked up once as a plain View. That view gets the listener and is kept
    // for unbind, and the same lookup result is passed to Utils.castView to set the field.
    view = Utils.findRequiredView(source, R.id.pan_copy, "field 'panCopyTV' and method 'onPanCopyClick'");
    target.panCopyTV = Utils.castView(view, R.id.pan_copy, "field 'panCopyTV'", TextView.class);
    panCopyView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so
    // taps that land together call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPanCopyClick();
      }
    });
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_copy, "field 'nameCopyTV' and method 'onNameCopyClick'");
    target.nameCopyTV = Utils.castView(view, R.id.name_copy, "field 'nameCopyTV'", TextView.class);
    nameCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNameCopyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pan_show, "field 'panShowTV' and method 'onPanShowClick'");
    target.panShowTV = Utils.castView(view, R.id.pan_show, "field 'panShowTV'", TextView.class);
    panShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPanShowClick();
      }
    });
    target.cvvTV = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvvTV'", TextView.class);
    target.cvvLabelTV = Utils.findRequiredViewAsType(source, R.id.cvv_label, "field 'cvvLabelTV'", TextView.class);
    target.expiryTV = Utils.findRequiredViewAsType(source, R.id.expiry, "field 'expiryTV'", TextView.class);
    target.expiryLabelTV = Utils.findRequiredViewAsType(source, R.id.expiry_label, "field 'expiryLabelTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_cvv_expiry,
        "field 'showCvvExpiryTV' and method 'onShowCvvExpiryClick'");
    target.showCvvExpiryTV = Utils.castView(view, R.id.show_cvv_expiry, "field 'showCvvExpiryTV'", TextView.class);
    showCvvExpiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShowCvvExpiryClick();
      }
    });
  }

  @Override public void unbind() {
    SupercardFloaterView target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's handlers must not run, since their view fields are null; removing
    // the listeners below stops clicks from reaching them.
    target.panTV = null;
    target.panCopyTV = null;
    target.nameTV = null;
    target.nameCopyTV = null;
    target.panShowTV = null;
    target.cvvTV = null;
    target.cvvLabelTV = null;
    target.expiryTV = null;
    target.expiryLabelTV = null;
    target.showCvvExpiryTV = null;

    panCopyView.setOnClickListener(null);
    panCopyView = null;
    nameCopyView.setOnClickListener(null);
    nameCopyView = null;
    panShowView.setOnClickListener(null);
    panShowView = null;
    showCvvExpiryView.setOnClickListener(null);
    showCvvExpiryView = null;
  }
}
