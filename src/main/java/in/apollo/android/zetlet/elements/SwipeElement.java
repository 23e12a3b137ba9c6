/*
 * Wraps a SlideButtonWithTextOverlay, a slide button with a text label on top, as a template
 * element. The constructor sizes it from the spec, gets the DoorAuthenticator from the service
 * locator for the server time offset used when formatting labels, and applies the spec style.
 * bindData resets the slider, sets the label and visibility, and installs a SwipeZetletHandler
 * when the data has actions. It then merges the data's style into the spec's own style object.
 * Because that merge changes the spec, later binds with the same spec start from the merged style.
 */
package in.apollo.android.zetlet.elements;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.ElementDefinitions;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.SwipeZetletHandler;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.SlideButtonWithTextOverlay;

import timber.log.Timber;

public class SwipeElement extends BaseElement {

  public static final String TYPE = "SWIPE";
  private final DoorAuthenticator doorAuthenticator;
  private SlideButtonWithTextOverlay slideButtonWithTextOverlay;
  private SlideButton mainSlideButton;
  private TextView textView;

  public SwipeElement(Context context, ElementDefinitions.ElementSpec spec) {
    super();

    // Set up the UI elements
    slideButtonWithTextOverlay = new SlideButtonWithTextOverlay(context);
    // Relies on the overlay holding the slide button at child 0 and the text at child 1; any other
    // order breaks these casts.
    mainSlideButton = (SlideButton) slideButtonWithTextOverlay.getChildAt(0);
    textView = (TextView) slideButtonWithTextOverlay.getChildAt(1);

    // set the dimensions of the views
    layoutParams =
        new RelativeLayout.LayoutParams(
            parseDimension(context, spec.getWidth()), parseDimension(context, spec.getHeight()));
    slideButtonWithTextOverlay.setLayoutParams(layoutParams);
    super.applyCornerRadius(context, slideButtonWithTextOverlay, spec);

    // Get the door authenticator
    doorAuthenticator =
        ((ZetletComponentProvider) ServiceLocator.get())
            .zetletComponent()
            .getSharedDependency();

    // Setting the style from the Element spec
    applyStyle(spec.getStyle());
  }

  private void applyStyle(ElementDefinitions.ElementStyle style) {
    ElementUtils.applyTextStyle(textView, style);
    ElementUtils.applySlideButtonStyle(mainSlideButton, style);
    // Runs after applyTextStyle, so the label never keeps a background colour that the style might
    // give it.
    textView.setBackgroundColor(0);
  }

  @Override
  public void bindData(ElementDefinitions.ElementSpec spec, JsonObject data) {
    if (data != null) {
      super.addActions(spec, data);

      // Reset the button progress
      mainSlideButton.setProgress(0);
      String label = ElementUtils.getString(data, "label");
      // A missing label keeps the previous text.
      if (label != null) {
        textView.setText(
            ElementUtils.formatLabel(label, doorAuthenticator.getServerTimeOffset()));
      }

      // Handle visibility toggle
      String visibilityToggle = ElementUtils.getString(data, "visibility");
      // Called even when the value is null or blank, unlike the isBlank guard that TextElement and
      // LineElement use before this call.
      ToastUtils.setVisibility(slideButtonWithTextOverlay, visibilityToggle);

      // Setup up gesture listener on the slideButton
      if (data.has("actions")) {
        // A new handler is built on each bind that has actions. Without actions, any listener from
        // an earlier bind stays attached.
        SwipeZetletHandler zetletSwipeGestureAccessor =
            new SwipeZetletHandler(
                data, slideButtonWithTextOverlay.getContext(), spec, false);
        mainSlideButton.setListenerWithView(
            zetletSwipeGestureAccessor, slideButtonWithTextOverlay);
      }

      if (data.has("style")) {
        try {
          // Get style element of data to parse any future changes in style
          ElementDefinitions.ElementStyle style =
              gson.fromJson(data.get("style"), ElementDefinitions.ElementStyle.class);
          // This merge writes into the spec's style, not into a copy.
          spec.getStyle().merge(style);

          applyStyle(spec.getStyle());
        } catch (JsonSyntaxException e) {
          // Bad style JSON is logged and ignored, and the style applied earlier remains.
          Timber.i(
              e, "JSON syntax not valid for the style of the button element");
        }
      }
    }
  }

  @Override
  public View getView() {
    return slideButtonWithTextOverlay;
  }
}
