/*
 * Attaches PaymentTourDialog's view fields and its Next and Skip click handlers to views found by
 * id, and clears them in unbind. The next and skip views each serve as both a field and a click
 * target, so each is looked up once, cast to TextView, and given a debouncing listener that
 * forwards to the dialog.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

public class PaymentTourDialog_ViewBinding implements Unbinder {
  private PaymentTourDialog target;

  /**
   * Kept so unbind can remove the listeners set on these two views.
   */
  private View view2131296953;
  private View view2131297216;

  public PaymentTourDialog_ViewBinding(final PaymentTourDialog target, View source) {
    this.target = target;

    View view;
    target.pageIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.page_indicator_layout, "field 'pageIndicatorLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ZetaViewPager.class);
    // One lookup supplies both the field and the click target, and the description names both for
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onNextClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onSkipClicked'");
    target.skipTv = Utils.castView(view, R.id.skip_tv, "field 'skipTv'", TextView.class);
    view2131297216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClicked();
      }
    });
    // Required as well, so a layout lacking this container fails at binding time.
    target.paymentTourContainer = Utils.findRequiredView(source, R.id.payment_tour_container, "field 'paymentTourContainer'");
  }

  @Override
  public void unbind() {
    PaymentTourDialog target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageIndicatorLayout = null;
    target.viewPager = null;
    target.nextTv = null;
    target.skipTv = null;
    target.paymentTourContainer = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the dialog.
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
  }
}
