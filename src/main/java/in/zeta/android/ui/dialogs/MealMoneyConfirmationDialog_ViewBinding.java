/*
 * Fills titleText and subText of a MealMoneyConfirmationDialog from its layout. Taps on the OK and
 * back views go to onOkClick and onBackTextClick, and unbind clears those fields and listeners.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class MealMoneyConfirmationDialog_ViewBinding implements Unbinder {
  private MealMoneyConfirmationDialog target;

  private View view2131297414;

  private View view2131297421;

  public MealMoneyConfirmationDialog_ViewBinding(final MealMoneyConfirmationDialog target,
      View source) {
    this.target = target;

    View view;
    // Typed lookups fail at bind time if either text view is missing or is not a TextView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_meal_dialog_title, "field 'titleText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.tv_meal_dialog_subText, "field 'subText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_id_meal_ok, "method 'onOkClick'");
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meal_back, "method 'onBackTextClick'");
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be nulled after this.target is cleared. A second call finds
    // null and throws.
    MealMoneyConfirmationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.subText = null;

    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
  }
}
