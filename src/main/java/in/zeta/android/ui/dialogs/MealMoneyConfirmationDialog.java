/*
 * Shows a non-cancelable, centered, full-width confirmation with a title and subtext supplied by
 * the caller, plus OK and back actions. onAttach finds the host that receives the result, and each
 * action dismisses before calling onConfirm or onCancel. onDetach drops the listener, so a
 * detached dialog reports to no one.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.databinding.MealMoneyConfirmationViewModel;
import timber.log.Timber;

public class MealMoneyConfirmationDialog extends BaseBindingDialog<MealMoneyConfirmationViewModel> {

  /**
   * Null when no host implements Listener, which is why both click handlers check it.
   */
  private Listener listener;
  public static final String ARG_DIALOG_TITLE = "titleText";
  public static final String ARG_DIALOG_SUBTEXT = "subText";

  @BindView(R.id.tv_meal_dialog_title)
  TextView titleText;
  @BindView(R.id.tv_meal_dialog_subText)
  TextView subText;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.meal_money_confirmation_dialog, container, false);
    ButterKnife.bind(this, view);
    configureWindow();

    Bundle arguments = getArguments();
    // Missing keys are only logged, and getString then yields null text. The arguments bundle
    // itself must be set, or this line fails.
    if (!arguments.containsKey(ARG_DIALOG_TITLE) || !arguments.containsKey(ARG_DIALOG_SUBTEXT)) {
      Timber.e("Both Dialog title & subText should be passed in bundle");
    }

    titleText.setText(arguments.getString(ARG_DIALOG_TITLE));
    subText.setText(arguments.getString(ARG_DIALOG_SUBTEXT));
    return view;
  }

  /**
   * Runs from onCreateView after the dialog has been built, so getDialog supplies its window.
   * MATCH_PARENT stretches the dialog across the screen width.
   */
  private void configureWindow() {
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.CENTER;
    wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(wlp);
  }

  @OnClick
  protected void onOkClick() {
    dismiss();
    if(listener != null){
      listener.onConfirm();
    }
  }

  @OnClick
  protected void onBackTextClick() {
    dismiss();
    if(listener!=null){
      listener.onCancel();
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The order decides which host wins when several implement Listener: a parent fragment beats a
    // target fragment, which beats the activity.
    if (getParentFragment() instanceof Listener) {
      listener = (Listener) getParentFragment();
    } else if (getTargetFragment() instanceof Listener) {
      listener = (Listener) getTargetFragment();
    } else if (context instanceof Listener) {
      listener = (Listener) context;
    }
  }

  @Override public void onDetach() {
    listener = null;
    super.onDetach();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // With both disabled, back presses and outside taps do not close the dialog, so the shown
    // exits are the two buttons, and each one reports to the listener.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  public interface Listener{
    void onConfirm();
    void onCancel();
  }

}
