/*
 * Connects the activity's views to its fields and click handlers, and releases them in unbind. The
 * constructor looks up each required view in the given root and fills the container, chat and call
 * fields. It gives the chat, call, email and verify-email views a debouncing click listener that
 * forwards to the matching handler. It keeps each listener view so unbind can detach the listeners
 * and drop every reference.
 */
package in.zeta.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zopim.android.sdk.R;

public class ExpectingOptimaBenefitsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private ExpectingOptimaBenefitsActivity target;

  private View chatWithUsListenerView;
  private View callUsListenerView;
  private View emailUsListenerView;
  private View verifyEmailListenerView;

  public ExpectingOptimaBenefitsActivity_ViewBinding(ExpectingOptimaBenefitsActivity target,
      View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ScrollView.class);
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, com.sodexo.philippines.R.id.iv_chat_with_us,
        "field 'chatWithUsLayout' and method 'onChatWithUsClicked'");
    target.chatWithUsLayout = Utils.castView(view, com.sodexo.philippines.R.id.iv_chat_with_us,
        "field 'chatWithUsLayout'", ImageView.class);
    chatWithUsListenerView = view;
    // The debouncing listener ignores further taps until the previous one has been processed on
    // the main thread, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatWithUsClicked();
      }
    });
    view = Utils.findRequiredView(source, com.sodexo.philippines.R.id.iv_call_us,
        "field 'callUsLayout' and method 'onCallUsClicked'");
    target.callUsLayout = Utils.castView(view, com.sodexo.philippines.R.id.iv_call_us, "field 'callUsLayout'",
        ImageView.class);
    callUsListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallUsClicked();
      }
    });
    // The email and verify-email views have no field on the activity, so only the listener view is
    // kept.
    view = Utils.findRequiredView(source, com.sodexo.philippines.R.id.iv_email_us, "method 'onEmailViewClicked'");
    emailUsListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailViewClicked();
      }
    });
    view = Utils.findRequiredView(source, com.sodexo.philippines.R.id.tv_verify_email,
        "method 'onVerifyEmailClicked'");
    verifyEmailListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyEmailClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExpectingOptimaBenefitsActivity target = this.target;
    // Stops a second unbind, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.chatWithUsLayout = null;
    target.callUsLayout = null;

    chatWithUsListenerView.setOnClickListener(null);
    chatWithUsListenerView = null;
    callUsListenerView.setOnClickListener(null);
    callUsListenerView = null;
    emailUsListenerView.setOnClickListener(null);
    emailUsListenerView = null;
    verifyEmailListenerView.setOnClickListener(null);
    verifyEmailListenerView = null;
  }
}
