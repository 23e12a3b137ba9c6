/*
 * Routes the cancel button of a LocationNavigationDialog to onClose and the launch_settings view
 * to launchSettings. Both views are kept so that unbind can detach their listeners.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class LocationNavigationDialog_ViewBinding implements Unbinder {
  private LocationNavigationDialog target;

  private View view2131296444;

  private View view2131296866;

  public LocationNavigationDialog_ViewBinding(final LocationNavigationDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the target method, so a missing id produces an error that says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClose'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_settings, "method 'launchSettings'");
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchSettings();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws. After this, the views no longer hold listeners that reference the
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}
