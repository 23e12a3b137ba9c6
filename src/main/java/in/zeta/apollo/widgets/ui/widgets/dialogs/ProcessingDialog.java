/*
 * Shows a full-screen, untitled processing dialog with an animated loader. It can also show a
 * title and subtitle taken from a JSON string passed in the arguments. newInstance stores the
 * string, onCreate copies it into a field, and onCreateView sizes the window, starts the GIF and
 * parses the JSON with Gson. Each label is set only when its nested "label" value exists and is
 * not blank. The cancel button gets its dismiss handler only when template data was given.
 */
package in.zeta.apollo.widgets.ui.widgets.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.widgets.R;

public class ProcessingDialog extends DialogFragment {

  public static final String TEMPLATE_ID = "payingWithZeta";
  public static final String ARG_TEMPLATE_DATA = "ARG_TEMPLATE_DATA";
  /**
   * Static, so one Gson instance serves every dialog.
   */
  private static final Gson gson = new Gson();

  private String templateDataStr;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read once in onCreate; it is null when newInstance was passed null.
    templateDataStr = getArguments().getString(ARG_TEMPLATE_DATA);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_show_processing, container, false);

    configureWindow();
    populateViews(rootView);
    return rootView;
  }

  private void populateViews(View rootView) {

    ImageView loaderView = rootView.findViewById(R.id.loader);
    Glide.with(this).load(Integer.valueOf(R.drawable.loading_orange)).asGif().into(loaderView);

    if(!StringUtils.isBlank(templateDataStr)) {
      // Malformed JSON makes Gson throw here, during onCreateView, so callers must pass a
      // well-formed object string.
      JsonObject templateData = gson.fromJson(templateDataStr, JsonObject.class);

      // Title and subtitle are read from {"title": {"label": "..."}, "subtitle": {"label": "..."}}
      if(templateData.has("title") && templateData.get("title").isJsonObject() && templateData.get("title").getAsJsonObject().has("label") && templateData.get("title").getAsJsonObject().get("label").isJsonPrimitive() && !StringUtils.isBlank(templateData.get("title").getAsJsonObject().get("label").getAsString())) {
        ((TextView)rootView.findViewById(R.id.title)).setText(templateData.get("title").getAsJsonObject().get("label").getAsString());
      }
      // Same guard as the title. With {"subtitle":{"label":"Please wait"}} the subtitle is set,
      // while the title keeps the layout's own text because it has no "title" key.
      if(templateData.has("subtitle") && templateData.get("subtitle").isJsonObject() && templateData.get("subtitle").getAsJsonObject().has("label") && templateData.get("subtitle").getAsJsonObject().get("label").isJsonPrimitive() && !StringUtils.isBlank(templateData.get("subtitle").getAsJsonObject().get("label").getAsString())) {
        ((TextView)rootView.findViewById(R.id.subtitle)).setText(templateData.get("subtitle").getAsJsonObject().get("label").getAsString());
      }

      // Attached only inside the non-blank branch, so with no template data this code gives the
      // cancel button no click handler.
      rootView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          getDialog().dismiss();
        }
      });
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.ZetaAppTheme);
    dialog.getWindow()
        .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.lighter_black_transparent)));
    // A touch outside does not close the loader; the back key is not disabled here.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  private void configureWindow() {
    Dialog dialog = getDialog();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // Requested inside onCreateView, before the framework sets the window's content, because
    // requestFeature is rejected after that.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  private void putTemplateData(String templateData) {
    Bundle args = new Bundle();
    args.putString(ARG_TEMPLATE_DATA, templateData);
    setArguments(args);
  }


  public static ProcessingDialog newInstance(String templateData) {
    ProcessingDialog fragment = new ProcessingDialog();
    // The JSON is stored as an unparsed string and is parsed only when the view is created.
    fragment.putTemplateData(templateData);
    return fragment;
  }
}
