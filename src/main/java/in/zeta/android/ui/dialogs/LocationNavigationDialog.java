/*
 * Shows a centered, untitled dialog asking the user to turn on location. It has a close action and
 * an action that opens the system location settings screen.
 */
package in.zeta.android.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.databinding.LocationNavigationViewModel;

public class LocationNavigationDialog extends BaseBindingDialog<LocationNavigationViewModel> {

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.turn_on_location_dialog, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The attributes are read, edited and written back with setAttributes, because changing the
    // returned params alone does not push the new gravity to the window.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();

    window.requestFeature(Window.FEATURE_NO_TITLE);
    wlp.gravity = Gravity.CENTER;
    window.setAttributes(wlp);
  }

  @OnClick
  protected void onClose() {
    getDialog().dismiss();
  }

  @OnClick
  protected void launchSettings() {
    // Dismissing before starting the settings activity means that returning from settings lands on
    // the host screen without this dialog.
    getDialog().dismiss();
    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }
}
