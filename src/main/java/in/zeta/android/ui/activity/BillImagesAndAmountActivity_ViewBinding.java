/*
 * Connects the bill images and amount screen to its views. The constructor looks up each required
 * view in the source hierarchy, casts it to its field type and stores it on the activity. It also
 * attaches debounced click listeners for the proceed button and the PDF delete icon. unbind
 * reverses all of this and may run only once per binding, because a second call throws. The two
 * view fields exist only so that unbind can detach the listeners the constructor set.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

public class BillImagesAndAmountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the binding has already been
   * released.
   */
  private BillImagesAndAmountActivity target;

  /**
   * Keeps the proceed button view so that unbind can remove its click listener.
   */
  private View view2131297087;

  /**
   * Keeps the PDF delete icon view for the same reason. The icon has no field on the activity.
   */
  private View view2131296588;

  public BillImagesAndAmountActivity_ViewBinding(final BillImagesAndAmountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws when the id is absent or the view has a different type. A
    // layout mismatch therefore fails at bind time instead of leaving a null field.
    target.imagesViewPager = Utils.findRequiredViewAsType(source, R.id.billImagesViewPager, "field 'imagesViewPager'", ZetaViewPager.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_value_tv, "field 'totalAmountTv'", TextView.class);
    target.enterAmountEt = Utils.findRequiredViewAsType(source, R.id.enter_amount_et, "field 'enterAmountEt'", EditText.class);
    target.enterAmountTextTv = Utils.findRequiredViewAsType(source, R.id.enter_amount_text, "field 'enterAmountTextTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_bill_images_and_amount, "field 'toolbar'", Toolbar.class);
    target.totalAmountLayout = Utils.findRequiredViewAsType(source, R.id.total_amount_layout, "field 'totalAmountLayout'", RelativeLayout.class);
    target.enterAmountLayout = Utils.findRequiredViewAsType(source, R.id.enter_amount_layout, "field 'enterAmountLayout'", RelativeLayout.class);
    // The proceed button is looked up once and then cast, because the same view both fills
    // submitButton and receives the click listener.
    view = Utils.findRequiredView(source, R.id.proceed_to_submit_bill, "field 'submitButton' and method 'proceedToSubmitBill'");
    target.submitButton = Utils.castView(view, R.id.proceed_to_submit_bill, "field 'submitButton'", Button.class);
    view2131297087 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // quick double tap calls proceedToSubmitBill once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToSubmitBill();
      }
    });
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_bill_images_and_amount, "field 'toolbarTitleTv'", TextView.class);
    target.declarationTextTv = Utils.findRequiredViewAsType(source, R.id.bill_declaration_text_tv, "field 'declarationTextTv'", TextView.class);
    target.pdfLayout = Utils.findRequiredViewAsType(source, R.id.pdf_layout, "field 'pdfLayout'", RelativeLayout.class);
    target.pdfTitle = Utils.findRequiredViewAsType(source, R.id.pdf_title, "field 'pdfTitle'", TextView.class);
    target.pdfSubtitle = Utils.findRequiredViewAsType(source, R.id.pdf_subtitle, "field 'pdfSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_icon, "method 'onPdfDeleteClick'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdfDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillImagesAndAmountActivity target = this.target;
    // A second unbind finds target already null and throws, which stops fields and listeners from
    // being released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled first so that the binding drops its reference to the activity; the local
    // copy is what clears the views below.
    this.target = null;

    target.imagesViewPager = null;
    target.totalAmountTv = null;
    target.enterAmountEt = null;
    target.enterAmountTextTv = null;
    target.toolbar = null;
    target.totalAmountLayout = null;
    target.enterAmountLayout = null;
    target.submitButton = null;
    target.toolbarTitleTv = null;
    target.declarationTextTv = null;
    target.pdfLayout = null;
    target.pdfTitle = null;
    target.pdfSubtitle = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer point back at the activity.
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
