/*
 * Connects RateUsDialog's views and its click and text handlers to the inflated layout, and undoes
 * that in unbind. The constructor looks up each id in source, writes the view into the dialog's
 * package-private fields and attaches listeners that forward to the dialog's annotated methods;
 * finish and close both call onFinishClicked. The views that carry listeners are also kept in this
 * object's own fields, because unbind clears the dialog's fields first and still needs the views
 * to detach the listeners.
 */
package in.zeta.android.ui.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class RateUsDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private RateUsDialog target;

  private View positiveBtnView;
  private View negativeBtnView;
  private View shareFeedbackBtnView;
  private View finishBtnView;
  private View feedbackEtView;
  private TextWatcher feedbackEtTextWatcher;
  private View closeBtnView;

  public RateUsDialog_ViewBinding(final RateUsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.positive_btn, "field 'positiveBtn' and method 'onPositiveBtnClicked'");
    target.positiveBtn = Utils.castView(view, R.id.positive_btn, "field 'positiveBtn'", TextView.class);
    positiveBtnView = view;
    // Butter Knife's debouncing listener drops a click that follows another in the same frame, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.negative_btn, "field 'negativeBtn' and method 'onNegativeBtnClicked'");
    target.negativeBtn = Utils.castView(view, R.id.negative_btn, "field 'negativeBtn'", TextView.class);
    negativeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeBtnClicked();
      }
    });
    target.headerTxt = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_feedback_btn, "field 'shareFeedbackBtn' and method 'onSharefeedbackClicked'");
    target.shareFeedbackBtn = Utils.castView(view, R.id.share_feedback_btn, "field 'shareFeedbackBtn'", TextView.class);
    shareFeedbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSharefeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onFinishClicked'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", TextView.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_et, "field 'feedbackEt' and method 'onFeedbackTextChanged'");
    target.feedbackEt = Utils.castView(view, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
    feedbackEtView = view;
    // Only onTextChanged forwards; castParam turns the CharSequence into the Editable that
    // onFeedbackTextChanged expects and reports the method and argument position if the cast
    // fails.
    feedbackEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFeedbackTextChanged(Utils.castParam(s, "onTextChanged", 0, "onFeedbackTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(feedbackEtTextWatcher);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onFinishClicked'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClicked();
      }
    });
    target.positiveNegativeBtnContainer = Utils.findRequiredView(source, R.id.positive_negative_btn_container, "field 'positiveNegativeBtnContainer'");
    target.feedbackContainer = Utils.findRequiredView(source, R.id.feedback_container, "field 'feedbackContainer'");
    target.metaDataText = Utils.findRequiredViewAsType(source, R.id.meta_data_txt, "field 'metaDataText'", TextView.class);
    target.metaDataImg = Utils.findRequiredViewAsType(source, R.id.meta_data_img, "field 'metaDataImg'", ImageView.class);
    target.metaDataContainer = Utils.findRequiredView(source, R.id.meta_data_container, "field 'metaDataContainer'");
    target.rateUsContainer = Utils.findRequiredView(source, R.id.rate_us_container, "field 'rateUsContainer'");
    target.rateUsHeaderContainer = Utils.findRequiredView(source, R.id.rate_us_header_container, "field 'rateUsHeaderContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.feedback_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RateUsDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiveBtn = null;
    target.negativeBtn = null;
    target.headerTxt = null;
    target.shareFeedbackBtn = null;
    target.finishBtn = null;
    target.feedbackEt = null;
    target.headerImg = null;
    target.closeBtn = null;
    target.positiveNegativeBtnContainer = null;
    target.feedbackContainer = null;
    target.metaDataText = null;
    target.metaDataImg = null;
    target.metaDataContainer = null;
    target.rateUsContainer = null;
    target.rateUsHeaderContainer = null;
    target.progressBar = null;

    // Each saved view drops its listener so it no longer refers to this binding or the dialog.
    positiveBtnView.setOnClickListener(null);
    positiveBtnView = null;
    negativeBtnView.setOnClickListener(null);
    negativeBtnView = null;
    shareFeedbackBtnView.setOnClickListener(null);
    shareFeedbackBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    ((TextView) feedbackEtView).removeTextChangedListener(feedbackEtTextWatcher);
    feedbackEtTextWatcher = null;
    feedbackEtView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
