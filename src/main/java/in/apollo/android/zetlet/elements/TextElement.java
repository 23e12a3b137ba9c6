/*
 * Shows a template label in a TextView, either as plain text formatted with the server time offset
 * or as HTML. The constructor sets the size, corner radius and spec text style, and gets the
 * DoorAuthenticator. bindData adds actions, then stops unless the data has "label" or "htmlText".
 * Otherwise it sets visibility and the text, adds an inline image if one is given, and merges any
 * data style into the spec's style.
 */
package in.apollo.android.zetlet.elements;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.ElementDefinitions;
import in.apollo.android.zetlet.ElementUtils;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

import timber.log.Timber;

public class TextElement extends BaseElement {

  public static final String TYPE = "TEXT";
  private final DoorAuthenticator doorAuthenticator;
  private TextView textView;

  @Override
  public View getView() {
    return getTextView();
  }

  public TextElement(Context context, ElementDefinitions.ElementSpec spec) {
    super();

    this.textView = new TextView(context);
    // Turning off font padding removes the extra space above and below the glyphs, so the view's
    // height matches the text more closely.
    textView.setIncludeFontPadding(false);

    // set the dimensions of the views
    layoutParams =
        new RelativeLayout.LayoutParams(
            parseDimension(context, spec.getWidth()), parseDimension(context, spec.getHeight()));
    textView.setLayoutParams(layoutParams);
    super.applyCornerRadius(context, textView, spec);

    // Set the style for the view
    ElementUtils.applyTextStyle(textView, spec.getStyle());
    doorAuthenticator =
        ((ZetletComponentProvider) ServiceLocator.get())
            .zetletComponent()
            .getSharedDependency();
  }

  public TextView getTextView() {
    return textView;
  }

  @Override
  public void bindData(ElementDefinitions.ElementSpec spec, JsonObject data) {
    if (data != null) {
      super.addActions(spec, data);

      String label = ElementUtils.getString(data, "label");
      String htmlText = ElementUtils.getString(data, "htmlText");

      // Actions are already attached by this point, but visibility, inline image and style are
      // skipped when both text keys are missing.
      if (label == null && htmlText == null) {
        return;
      }

      // Handle visibility toggle
      String visibilityToggle = ElementUtils.getString(data, "visibility");
      if (!StringUtils.isBlank(visibilityToggle)) {
        ToastUtils.setVisibility(textView, visibilityToggle);
      }

      // A non-blank htmlText takes precedence over label.
      if (!StringUtils.isBlank(htmlText)) {
        // The flag-taking fromHtml exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
        } else {
          textView.setText(Html.fromHtml(htmlText));
        }
      } else {
        // Apply the label.
        textView.setText(ElementUtils.formatLabel(label, doorAuthenticator.getServerTimeOffset()));
      }

      // check if inlineImage is present.
      if (data.has("inlineImage") || data.has("inlineImageFile")) {
        // Either key alone triggers the inline image.
        ElementUtils.applyInlineImage(textView, spec, data);
      }

      if (data.has("style")) {
        try {
          // Get style element of data to parse any future changes in style
          ElementDefinitions.ElementStyle style =
              gson.fromJson(data.get("style"), ElementDefinitions.ElementStyle.class);
          // Like SwipeElement, this changes the spec's style, so later binds with the same spec
          // start from the merged values.
          spec.getStyle().merge(style);

          // Apply the updated style
          ElementUtils.applyTextStyle(textView, spec.getStyle());
        } catch (JsonSyntaxException e) {
          Timber.i(e, "json syntax not valid for the text element");
        }
      }
    }
  }
}
