/*
 * Renders a bare View as a coloured line or block inside a RelativeLayout-based template. The
 * constructor sizes the view from the spec and applies its corner radius. bindData sets the colour
 * in rising precedence: the spec style first, then the data's "backgroundColor" string, then the
 * data's "style" object merged over a copy of the spec style. Each later step overwrites any
 * colour set by an earlier one.
 */
package in.apollo.android.zetlet.elements;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.zetlet.ElementDefinitions;
import in.apollo.android.zetlet.ElementUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;

import timber.log.Timber;

public class LineElement extends BaseElement<View> {
  public static final String TYPE = "LINE";
  public static final String BG_COLOR = "backgroundColor";
  private View view;

  public LineElement(Context context, ElementDefinitions.ElementSpec spec) {
    view = new View(context);

    layoutParams =
        new RelativeLayout.LayoutParams(
            parseDimension(context, spec.getWidth()), parseDimension(context, spec.getHeight()));

    // On either axis, wrap_content is turned into match_parent, so the line fills its parent in
    // that direction.
    if (layoutParams.width == RelativeLayout.LayoutParams.WRAP_CONTENT) {
      layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    }
    if (layoutParams.height == RelativeLayout.LayoutParams.WRAP_CONTENT) {
      layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    view.setLayoutParams(layoutParams);

    super.applyCornerRadius(context, view, spec);
  }

  @Override
  public void bindData(ElementDefinitions.ElementSpec spec, JsonObject dataNode) {
    super.addActions(spec, dataNode);

    // Set the color from the element style
    int color = spec.getStyle().getBackgroundColor();
    // Zero counts as unset, so colour is the fallback. When both are zero the background is left
    // alone, keeping whatever an earlier bind set.
    if (color == 0) {
      color = spec.getStyle().getColor();
    }
    if (color != 0) {
      view.setBackgroundColor(color);
    }

    // check for explicitly condigured colors
    String bgColor = ElementUtils.getString(dataNode, BG_COLOR);
    // A non-blank data colour string beats the style colours set just above.
    if (!StringUtils.isBlank(bgColor)) {
      view.setBackgroundColor(ToastUtils.parseColor(bgColor));
    }

    // Handle visibility toggle
    String visibilityToggle = ElementUtils.getString(dataNode, "visibility");
    if (!StringUtils.isBlank(visibilityToggle)) {
      ToastUtils.setVisibility(view, visibilityToggle);
    }

    if (dataNode.has("style")) {
      try {
        ElementDefinitions.ElementStyle style =
            gson.fromJson(dataNode.get("style"), ElementDefinitions.ElementStyle.class);
        // The data's style is merged over a copy of the spec's style, so the spec keeps its own
        // values for later binds.
        ElementDefinitions.ElementStyle merged = new ElementDefinitions.ElementStyle();
        merged.merge(spec.getStyle());
        merged.merge(style);

        style = merged;
        if (style != null) {
          // Unlike the spec step above, this branch applies color even when it is zero. If both
          // values are 0, the background becomes 0, which is transparent.
          if (style.getBackgroundColor() != 0) {
            view.setBackgroundColor(style.getBackgroundColor());
          } else {
            view.setBackgroundColor(style.getColor());
          }
        }
      } catch (JsonSyntaxException e) {
        // On malformed style JSON the colours from the earlier steps stay in place.
        Timber.w(e, "Could not parse style");
      }
    }
  }

  @Override
  public View getView() {
    return this.view;
  }
}
