/*
 * Binds the two text views and both click handlers of BillUploadSuccessDialog to the inflated
 * layout, and releases them in unbind. The upload-another-bill view is looked up once and serves
 * as both the uploadAnotherBillBtn field and the click source. positive_btn has no field and is
 * kept here only so its listener can later be removed. Each click goes through a debouncing
 * listener that forwards to the matching handler on the dialog.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class BillUploadSuccessDialog_ViewBinding implements Unbinder {
  private BillUploadSuccessDialog target;

  private View uploadAnotherBillView;
  private View positiveBtn;

  public BillUploadSuccessDialog_ViewBinding(final BillUploadSuccessDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upload_another_bill_btn, "field 'uploadAnotherBillBtn' and method 'onUploadAnotherBillClicked'");
    // castView fails with a message naming the field if the view with this id is not a TextView.
    target.uploadAnotherBillBtn = Utils.castView(view, R.id.upload_another_bill_btn, "field 'uploadAnotherBillBtn'", TextView.class);
    uploadAnotherBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadAnotherBillClicked();
      }
    });
    target.billProcessingTimeTakenTv = Utils.findRequiredViewAsType(source, R.id.bill_processing_time_taken_text, "field 'billProcessingTimeTakenTv'", TextView.class);
    // positive_btn must exist in the layout, because findRequiredView throws if it is missing.
    view = Utils.findRequiredView(source, R.id.positive_btn, "method 'onPositiveButtonClicked'");
    positiveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BillUploadSuccessDialog target = this.target;
    // The target is nulled right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadAnotherBillBtn = null;
    target.billProcessingTimeTakenTv = null;

    // Detaching both listeners stops late clicks from reaching a dialog whose bindings have
    // already been cleared.
    uploadAnotherBillView.setOnClickListener(null);
    uploadAnotherBillView = null;
    positiveBtn.setOnClickListener(null);
    positiveBtn = null;
  }
}
