/*
 * Shows a message dialog whose icon, title, message, positive button and alternate action all come
 * from the fragment's argument Bundle. The static factories fill that Bundle with either literal
 * strings or resource ids, then add a completion Intent and a finish flag. onCreateDialog reads
 * the blocking flag, and onCreateView reads everything else and fills the views. Pressing the
 * positive button dismisses the dialog, notifies the optional listener, and may then start the
 * completion Intent and finish the host activity. The alternate-action Runnable is a static field,
 * so every instance shares it.
 */
package in.zeta.apollo.widgets.ui.widgets.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.apollo.widgets.R;

/**
 * show configurable dialog.
 */
public class ConfigurableDialog extends DialogFragment {

  public static final String ARG_TITLE = "type";
  public static final String ARG_MESSAGE = "message";
  public static final String ARG_POSITIVE_BUTTON_TEXT = "button";
  public static final String ARG_ALTERNATE_ACTION_TEXT = "alternate_text";
  public static final String ARG_ICON_DRAWABLE_ID = "iconDrawableId";
  public static final String ARG_POSITIVE_BUTTON_TEXT_RES_ID = "buttonResId";
  public static final String ARG_ALTERNATE_ACTION_TEXT_RES_ID = "alternateTextResId";
  public static final String ARG_MESSAGE_RES_ID = "messageResId";
  public static final String ARG_TITLE_RES_ID = "typeResId";
  public static final String ARG_POSITIVE_BUTTON_VISIBLE = "buttonVisibility";
  public static final String ARG_ALTERNATE_ACTION_VISIBLE = "alternateVisibility";
  /**
   * Only putTextArguments writes this flag; the resource-id path leaves it absent, so getBoolean
   * falls back to false and those dialogs stay cancelable.
   */
  private static final String ARG_IS_BLOCKING = "disableBackPress";
  private static final String ARG_BUTTON_COLOR = "buttonColor";
  private static final String ARG_COMPLETED_INTENT = "completedIntent";
  private static final String ARG_FINISH_ACTIVITY = "finishActivity";

  /**
   * Held only in this field and not in the Bundle, so an instance the framework recreates starts
   * with no listener until setListener is called again.
   */
  private ActionListener listener;

  private TextView titleTextView;
  private TextView messageTextView;
  private ImageView dialogIconIv;
  private Button dismissButton;
  private TextView alternateTextView;

  /**
   * Each dialog keeps its own values. They are read from the arguments when the view is created.
   */
  private Intent completedIntent;
  private boolean finishActivity;

  /**
   * Static, so one value serves every instance; when it is null the alternate view gets no click
   * handler here.
   */
  private static Runnable alternateActionRunnable;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.configurable_dialog, container, false);
    // Needs a non-null argument Bundle, which every factory sets; a missing key gives a null
    // Intent or false.
    completedIntent = getArguments().getParcelable(ARG_COMPLETED_INTENT);
    finishActivity = getArguments().getBoolean(ARG_FINISH_ACTIVITY);

    titleTextView = v.findViewById(R.id.tv_title);
    dialogIconIv = v.findViewById(R.id.iv_dialog_icon);
    messageTextView = v.findViewById(R.id.tv_message);
    dismissButton = v.findViewById(R.id.btn_positive);
    alternateTextView = v.findViewById(R.id.alternate_action);

    dismissButton.setOnClickListener(createDismissListener());
    if (alternateActionRunnable != null) {
      // The handler reads the static field at click time, so it runs whatever Runnable is stored
      // when the view is tapped.
      alternateTextView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          alternateActionRunnable.run();
        }
      });
    }
    populateViews();
    return v;
  }

  private void populateViews() {
    Bundle args = getArguments();
    // getInt returns 0 for a missing key, and 0 is taken to mean "no icon", which hides the image
    // view.
    if (args.getInt(ARG_ICON_DRAWABLE_ID) != 0) {
      dialogIconIv.setVisibility(View.VISIBLE);
      dialogIconIv.setImageResource(args.getInt(ARG_ICON_DRAWABLE_ID));
    } else {
      dialogIconIv.setVisibility(View.GONE);
    }

    // A non-blank literal string wins over a resource id; with neither, the view is hidden. For
    // example, showWithResIds(activity, R.string.x, 0, ...) sets the title from the resource and
    // hides the message.
    if (!StringUtils.isBlank(args.getString(ARG_TITLE))) {
      titleTextView.setText(args.getString(ARG_TITLE));
    } else if (args.getInt(ARG_TITLE_RES_ID) != 0) {
      titleTextView.setText(args.getInt(ARG_TITLE_RES_ID));
    } else {
      titleTextView.setVisibility(View.GONE);
    }

    if (!StringUtils.isBlank(args.getString(ARG_MESSAGE))) {
      messageTextView.setText(args.getString(ARG_MESSAGE));
    } else if (args.getInt(ARG_MESSAGE_RES_ID) != 0) {
      messageTextView.setText(args.getInt(ARG_MESSAGE_RES_ID));
    } else {
      messageTextView.setVisibility(View.GONE);
    }

    // Every factory stores true here, so the button is shown; its text falls back from literal
    // string to resource id and then to R.string.ok.
    if (args.getBoolean(ARG_POSITIVE_BUTTON_VISIBLE)) {
      dismissButton.setVisibility(View.VISIBLE);

      if (!StringUtils.isBlank(args.getString(ARG_POSITIVE_BUTTON_TEXT))) {
        dismissButton.setText(args.getString(ARG_POSITIVE_BUTTON_TEXT));
      } else if (args.getInt(ARG_POSITIVE_BUTTON_TEXT_RES_ID) != 0) {
        dismissButton.setText(args.getInt(ARG_POSITIVE_BUTTON_TEXT_RES_ID));
      } else {
        dismissButton.setText(getString(R.string.ok));
      }
    } else {
      dismissButton.setVisibility(View.GONE);
    }

    // The alternate view is hidden both when the flag is false and when the flag is true but no
    // text was supplied, so it never shows up empty.
    if (args.getBoolean(ARG_ALTERNATE_ACTION_VISIBLE)) {
      alternateTextView.setVisibility(View.VISIBLE);

      if (!StringUtils.isBlank(args.getString(ARG_ALTERNATE_ACTION_TEXT))) {
        alternateTextView.setText(args.getString(ARG_ALTERNATE_ACTION_TEXT));
      } else if (args.getInt(ARG_ALTERNATE_ACTION_TEXT_RES_ID) != 0) {
        alternateTextView.setText(args.getInt(ARG_ALTERNATE_ACTION_TEXT_RES_ID));
      } else {
        alternateTextView.setVisibility(View.GONE);
      }
    } else {
      alternateTextView.setVisibility(View.GONE);
    }
    // Applied whether or not the button is visible; setBackgroundColor takes a color int, so
    // callers must pass a resolved color rather than a color resource id.
    dismissButton.setBackgroundColor(args.getInt(ARG_BUTTON_COLOR));
  }

  protected View.OnClickListener createDismissListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed first, then the listener runs, and only then does the host
        // react, so the listener always sees a closed dialog.
        getDialog().dismiss();
        if(listener != null) {
          listener.onConfirmed();
        }

        // Guards against the fragment being detached by the time of the click, in which case the
        // Intent and finish are skipped but the listener still ran.
        if (getActivity() != null) {
          if (completedIntent != null) {
            getActivity().startActivity(completedIntent);
          }
          // The completion activity is started before finish(), so it is launched while the host
          // is still alive.
          if (finishActivity) {
            getActivity().finish();
          }
        }
      }
    };
  }

  public void setListener(ActionListener listener) {
    this.listener = listener;
  }

  public interface ActionListener {
    void onConfirmed();
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // When blocking, both a touch outside and the back key are ignored, because
    // setCancelable(false) blocks every cancel path.
    boolean isBlocking = getArguments().getBoolean(ARG_IS_BLOCKING, false);
    dialog.setCanceledOnTouchOutside(!isBlocking);
    setCancelable(!isBlocking);
    // Requested here on the fresh Dialog, before any content view is set, which requestFeature
    // requires.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * Replaces any existing argument Bundle, so it must run before putCompletionArguments or the
   * completion values are lost.
   */
  private void putTextArguments(String title, String message, String button, int iconResId, String alternateText, boolean showButton, boolean showAlternate, boolean disableBackPress, int buttonColor) {
    Bundle args = new Bundle();
    args.putString(ARG_TITLE, title);
    args.putString(ARG_MESSAGE, message);
    args.putString(ARG_POSITIVE_BUTTON_TEXT, button);
    args.putInt(ARG_ICON_DRAWABLE_ID, iconResId);
    args.putInt(ARG_BUTTON_COLOR, buttonColor);
    args.putString(ARG_ALTERNATE_ACTION_TEXT, alternateText);
    args.putBoolean(ARG_ALTERNATE_ACTION_VISIBLE, showAlternate);
    args.putBoolean(ARG_POSITIVE_BUTTON_VISIBLE, showButton);
    args.putBoolean(ARG_IS_BLOCKING, disableBackPress);
    setArguments(args);
  }

  /**
   * Writes no literal strings and no blocking flag, so populateViews uses the resource ids and the
   * dialog stays cancelable.
   */
  private void putResArguments(int titleResId, int messageResId, int buttonResId, int iconResId, int alternateResId, boolean showButton, boolean showAlternate, int buttonColor) {
    Bundle args = new Bundle();
    args.putInt(ARG_TITLE_RES_ID, titleResId);
    args.putInt(ARG_MESSAGE_RES_ID, messageResId);
    args.putInt(ARG_POSITIVE_BUTTON_TEXT_RES_ID, buttonResId);
    args.putInt(ARG_ICON_DRAWABLE_ID, iconResId);
    args.putInt(ARG_ALTERNATE_ACTION_TEXT_RES_ID, alternateResId);
    args.putInt(ARG_BUTTON_COLOR, buttonColor);
    args.putBoolean(ARG_ALTERNATE_ACTION_VISIBLE, showAlternate);
    args.putBoolean(ARG_POSITIVE_BUTTON_VISIBLE, showButton);
    setArguments(args);
  }

  /**
   * Adds to the Bundle that putTextArguments or putResArguments created; called first,
   * getArguments() would return null and this would throw.
   */
  private void putCompletionArguments(Intent completedIntent, boolean finishActivity) {
    getArguments().putParcelable(ARG_COMPLETED_INTENT, completedIntent);
    getArguments().putBoolean(ARG_FINISH_ACTIVITY, finishActivity);
  }


  /**
   * The completion intent and finish flag are kept in the arguments. Shows a positive button, no alternate
   * action, and is not blocking.
   */
  @Deprecated
  public static void show(FragmentActivity activity, String title, String message,
      String buttonText, int iconResId, Intent completedIntent,
      boolean finishActivity, int buttonColor) {
    // The dialog is shown at once through FragmentUtils, so the caller never gets a reference for
    // setListener.
    ConfigurableDialog fragment = new ConfigurableDialog();
    fragment.putTextArguments(title, message, buttonText, iconResId, null, true, false, false, buttonColor);
    fragment.putCompletionArguments(completedIntent, finishActivity);

    FragmentUtils.showDialog(activity, fragment);
  }

  /**
   * Same as show but with resource ids; passing 0 for the title or message hides it, and 0 for the
   * button text falls back to R.string.ok.
   */
  public static void showWithResIds(FragmentActivity activity, int titleResId, int messageResId,
      int buttonTextResId, int iconResId, Intent completedIntent,
      boolean finishActivity, int buttonColor) {
    ConfigurableDialog fragment = new ConfigurableDialog();
    fragment.putResArguments(titleResId, messageResId, buttonTextResId, iconResId, 0, true, false, buttonColor);
    fragment.putCompletionArguments(completedIntent, finishActivity);

    FragmentUtils.showDialog(activity, fragment);
  }

  /**
   * The caller must show the returned fragment. The completion values are stored now, not when it is shown.
   */
  public static ConfigurableDialog newInstance(String title, String message,
      String buttonText, int iconResId, Intent completedIntent,
      boolean finishActivity, int dismissBtnColor) {
    ConfigurableDialog fragment = new ConfigurableDialog();
    fragment.putTextArguments(title, message, buttonText, iconResId, null, true, false, false, dismissBtnColor);
    fragment.putCompletionArguments(completedIntent, finishActivity);

    return fragment;
  }

  /**
   * Same arguments as newInstance except that the blocking flag is true, so neither the back key
   * nor a touch outside closes it.
   */
  public static ConfigurableDialog newBlockingInstance(String title, String message, String buttonText, int iconResId, Intent completedIntent, boolean finishActivity, int buttonColor) {
    ConfigurableDialog fragment = new ConfigurableDialog();
    fragment.putTextArguments(title, message, buttonText, iconResId, null, true, false, true, buttonColor);
    fragment.putCompletionArguments(completedIntent, finishActivity);

    return fragment;
  }
}
