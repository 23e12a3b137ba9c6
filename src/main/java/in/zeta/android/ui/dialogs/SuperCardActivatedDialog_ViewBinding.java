/*
 * Finds the dialog's views in the inflated root by id, stores them in the dialog's fields, and
 * wires the switch and the close button to the dialog's handlers; unbind reverses all of it. Each
 * lookup throws if a view is missing or of the wrong type, and the quoted text names the field or
 * method in the error message.
 */
package in.zeta.android.ui.dialogs;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import me.grantland.widget.AutofitTextView;

public class SuperCardActivatedDialog_ViewBinding implements Unbinder {
  private SuperCardActivatedDialog target;

  /**
   * The switch and close button views are kept here so unbind can detach their listeners after the
   * dialog's fields are cleared.
   */
  private View settingsSwitchView;

  private View closeBtnView;

  public SuperCardActivatedDialog_ViewBinding(final SuperCardActivatedDialog target, View source) {
    this.target = target;
    target.settingsIcon = Utils.findRequiredViewAsType(source, R.id.settings_icon, "field 'settingsIcon'", ImageView.class);
    target.settingsTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'settingsTitle'", TextView.class);
    target.settingsMsg = Utils.findRequiredViewAsType(source, R.id.settings_msg, "field 'settingsMsg'", TextView.class);
    target.settingsAction = Utils.findRequiredViewAsType(source, R.id.settings_action, "field 'settingsAction'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.settings_switch, "field 'settingsSwitch' and method 'onSuperOtpSettingChange'");
    target.settingsSwitch = Utils.castView(view, R.id.settings_switch, "field 'settingsSwitch'", SwitchCompat.class);
    settingsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSuperOtpSettingChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onCloseButtonClicked'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not call dismiss
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    target.congratsMsgTv = Utils.findRequiredViewAsType(source, R.id.congrats_msg_tv, "field 'congratsMsgTv'", TextView.class);
    target.congratsMsgTitle = Utils.findRequiredViewAsType(source, R.id.congrats_msg_title, "field 'congratsMsgTitle'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    SuperCardActivatedDialog target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first is what makes any later unbind call fail.
      this.target = null;
      target.settingsIcon = null;
      target.settingsTitle = null;
      target.settingsMsg = null;
      target.settingsAction = null;
      target.settingsSwitch = null;
      target.closeBtn = null;
      target.congratsMsgTv = null;
      target.congratsMsgTitle = null;
      ((CompoundButton) settingsSwitchView).setOnCheckedChangeListener(null);
      settingsSwitchView = null;
      closeBtnView.setOnClickListener(null);
      closeBtnView = null;
    }
  }
}
