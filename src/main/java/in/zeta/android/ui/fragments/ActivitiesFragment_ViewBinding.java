/*
 * Binds ActivitiesFragment's container and error-text fields to views in its root view, and sends
 * clicks on the hamburger icon to toggleHamburgerMenu. The icon has no field in the fragment; it
 * is held here only so unbind can remove its listener. unbind clears both fields and may run only
 * once; the fragment calls it from onDestroyView through the Unbinder it keeps.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  private View viewHamburgerIcon;

  public ActivitiesFragment_ViewBinding(final ActivitiesFragment target, View source) {
    this.target = target;

    View view;
    target.activitiesContainer = Utils.findRequiredViewAsType(source, R.id.activities_container, "field 'activitiesContainer'", LinearLayout.class);
    target.errorTextTv = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextTv'", TextView.class);
    // A missing hamburger icon id throws at bind time, because the click method requires the view.
    view = Utils.findRequiredView(source, R.id.activities_hamburger_icon, "method 'toggleHamburgerMenu'");
    viewHamburgerIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleHamburgerMenu();
      }
    });
  }

  @Override
  public void unbind() {
    ActivitiesFragment target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitiesContainer = null;
    target.errorTextTv = null;

    viewHamburgerIcon.setOnClickListener(null);
    viewHamburgerIcon = null;
  }
}
