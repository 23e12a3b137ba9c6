package in.zeta.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c_2;

import com.sodexo.philippines.R;

/**
 * Binds the status image, texts and close button from the given view tree onto the activity, and
 * routes close clicks to onCloseDialogClicked.
 */
public class MobilePassActivationStatusActivity_ViewBinding implements Unbinder {
  private MobilePassActivationStatusActivity target;

  private View viewCloseDialogTitle;

  public MobilePassActivationStatusActivity_ViewBinding(final MobilePassActivationStatusActivity target,
      View source) {
    this.target = target;

    View view;
    target.activationStatusImg = c_2.a(source, R.id.status_img, "field 'activationStatusImg'", ImageView.class);
    target.activationStatusTitle = c_2.a(source, R.id.status_title, "field 'activationStatusTitle'", TextView.class);
    target.activationStatusTopText = c_2.a(source, R.id.status_text_top, "field 'activationStatusTopText'", TextView.class);
    target.activationStatusBottomText = c_2.a(source, R.id.status_text_bottom, "field 'activationStatusBottomText'", TextView.class);
    view = c_2.a(source, R.id.close_dialog_title, "field 'closeDialogButton' and method 'onCloseDialogClicked'");
    target.closeDialogButton = c_2.b(view, R.id.close_dialog_title, "field 'closeDialogButton'", Button.class);
    // The close view is kept here so that unbind can detach its click listener.
    viewCloseDialogTitle = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onCloseDialogClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MobilePassActivationStatusActivity target = this.target;
    // Unbinding is allowed once only. A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activationStatusImg = null;
    target.activationStatusTitle = null;
    target.activationStatusTopText = null;
    target.activationStatusBottomText = null;
    target.closeDialogButton = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    viewCloseDialogTitle.setOnClickListener(null);
    viewCloseDialogTitle = null;
  }
}
