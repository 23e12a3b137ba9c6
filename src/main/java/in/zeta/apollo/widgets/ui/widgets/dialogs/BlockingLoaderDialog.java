/*
 * Shows a full-screen, untitled dialog with a translucent dark background and an animated GIF
 * loader, which a touch outside the dialog does not close. The framework calls onCreateDialog
 * first to build the themed Dialog. onCreateView then inflates the layout, resizes that Dialog's
 * window and starts the GIF with Glide.
 */
package in.zeta.apollo.widgets.ui.widgets.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.zeta.apollo.widgets.R;

public class BlockingLoaderDialog extends DialogFragment {

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_blocking_loader, container, false);

    // Relies on getDialog() already returning the Dialog from onCreateDialog, and runs before
    // onCreateView returns because requestFeature is only accepted before the window's content is
    // set.
    configureWindow();
    showLoader(rootView);
    return rootView;
  }

  private void showLoader(View rootView) {
    ImageView loaderView = rootView.findViewById(R.id.loader);
    // The resource id is boxed as an Integer so Glide loads it as a drawable resource, and asGif
    // keeps the animation running instead of showing one frame.
    Glide.with(this).load(Integer.valueOf(R.drawable.loading_orange)).asGif().into(loaderView);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.ZetaAppTheme);
    dialog.getWindow()
        .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.lighter_black_transparent)));
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  private void configureWindow() {
    Dialog dialog = getDialog();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.requestFeature(Window.FEATURE_NO_TITLE);
    layoutParams.gravity = Gravity.BOTTOM;
    // Both sizes are MATCH_PARENT, so the translucent window background set in onCreateDialog
    // covers the whole screen behind the loader.
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
  }

  /**
   * Creates a new instance of this dialog.
   *
   * @return A new instance of fragment BlockingLoaderDialog.
   */
  public static BlockingLoaderDialog newInstance() {
    return new BlockingLoaderDialog();
  }
}
