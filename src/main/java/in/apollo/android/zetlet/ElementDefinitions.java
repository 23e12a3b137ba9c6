package in.apollo.android.zetlet;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import in.apollo.android.zetlet.elements.BaseElement;
import in.zeta.android.commons.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A zetlet layout as parsed by Gson from a template: the container spec under "container" and
 * the child elements under "elements". inflate builds one view per element inside a ZetletView.
 */
public class ElementDefinitions {

  /**
   * A template without a "container" gets the default spec (no size or style of its own).
   */
  private ContainerSpec container = new ContainerSpec();
  private List<ElementSpec> elements;

  public ContainerSpec getContainerSpec() {
    return container;
  }

  /**
   * Adds one child view per element spec, in list order, tagged with its spec. The elements are
   * kept in a map on the ZetletView, keyed by each spec's element key, for binding data later.
   * An element of an unknown type stops the inflation.
   */
  public void inflate(Context context, ZetletView zetletView, Fragment fragment,
      boolean attachToFragment) throws TemplateRenderException {
    HashMap<String, BaseElement> elementMap = new HashMap<>();
    if (elements != null) {
      for (ElementSpec spec : elements) {
        BaseElement element = BaseElement.create(context, spec, fragment, attachToFragment);
        if (element == null) {
          throw new TemplateRenderException(
              "Unknown element type " + (spec == null ? null : spec.getType()));
        }
        View view = element.getView();
        view.setTag(R.id.social_zetlet_element_spec, spec);
        zetletView.addView(view, element.getLayoutParams());
        elementMap.put(spec.getElementKey(), element);
      }
    }
    zetletView.setTag(R.id.social_zetlet_elements_map, elementMap);
  }

  /**
   * "gone" gives GONE and "invisible" gives INVISIBLE, ignoring case. Anything else, null
   * included, gives VISIBLE.
   */
  public static int getVisibility(String visibility) {
    if ("gone".equalsIgnoreCase(visibility)) {
      return View.GONE;
    } else if ("invisible".equalsIgnoreCase(visibility)) {
      return View.INVISIBLE;
    }
    return View.VISIBLE;
  }

  /**
   * Size and look of the zetlet container. Width and height are in dp; null leaves the measure
   * spec given by the parent. An aspect ratio is width divided by height.
   */
  public static class ContainerSpec {
    private Float width;
    private Float height;
    private Float aspectRatio;
    private ElementStyle style;

    public Float getWidth() {
      return width;
    }

    public Float getHeight() {
      return height;
    }

    public Float getAspectRatio() {
      return aspectRatio;
    }

    public ElementStyle getStyle() {
      return style;
    }
  }

  /**
   * One element of a zetlet. Data for it is looked up in the bound data under elementID.
   * Dimensions are strings: "MATCH_PARENT", "WRAP_CONTENT" or a number of dp.
   */
  public static class ElementSpec {
    public String elementID;
    private String type;
    private String width;
    private String height;
    private Float aspectRatio;
    private String templateId;
    private Map<String, String> position;
    private Map<String, String> properties;
    private Map<String, Object> extras;
    private ElementStyle style;

    public String getType() {
      return type;
    }

    public String getWidth() {
      return width;
    }

    public String getHeight() {
      return height;
    }

    public Float getAspectRatio() {
      return aspectRatio;
    }

    public String getTemplateId() {
      return templateId;
    }

    public Map<String, String> getPosition() {
      return position;
    }

    /**
     * Never null: a spec without properties gives an empty map.
     */
    public Map<String, String> getProperties() {
      if (properties == null) {
        properties = new HashMap<>();
      }
      return properties;
    }

    public Map<String, Object> getExtras() {
      return extras;
    }

    /**
     * Never null, so element code can merge and read styles without checks.
     */
    public ElementStyle getStyle() {
      if (style == null) {
        style = new ElementStyle();
      }
      return style;
    }

    /**
     * Unique per spec instance, so two elements that share an elementID still get their own
     * entries in the element map.
     */
    public String getElementKey() {
      return elementID + "#" + System.identityHashCode(this);
    }
  }

  /**
   * Visual style of an element or container. Colours are strings such as "#FF0000" and parse to
   * ARGB ints, with 0 for none. Sizes are in dp. Every field may be missing; merge copies only
   * the fields present in the other style.
   */
  public static class ElementStyle {
    private String backgroundColor;
    private String color;
    private String separatorColor;
    private String listSeparatorColor;
    private String segmentBackgroundColor;
    private String borderColor;
    private Float borderWidth;
    private Float cornerRadius;
    private Float elevation;
    private Integer cropRadius;
    private String shape;
    private String visibility;
    private Float fontSize;
    private String font;
    private String textAlignment;
    private Integer maxLines;
    private Float padding;
    private Float alpha;

    public int getBackgroundColor() {
      return parseColor(backgroundColor);
    }

    public int getColor() {
      return parseColor(color);
    }

    public int getSeparatorColor() {
      return parseColor(separatorColor);
    }

    public int getListSeparatorColor() {
      return parseColor(listSeparatorColor);
    }

    public int getSegmentBackgroundColor() {
      return parseColor(segmentBackgroundColor);
    }

    public int getBorderColor() {
      return parseColor(borderColor);
    }

    public float getBorderWidth() {
      return borderWidth == null ? 0f : borderWidth;
    }

    public float getCornerRadius() {
      return cornerRadius == null ? 0f : cornerRadius;
    }

    public float getElevation() {
      return elevation == null ? 0f : elevation;
    }

    /**
     * -1 when no crop radius is set.
     */
    public int getCropRadius() {
      return cropRadius == null ? -1 : cropRadius;
    }

    /**
     * Never null: an empty string when no shape is set.
     */
    public String getShape() {
      return shape == null ? "" : shape;
    }

    public int getVisibility() {
      return ElementDefinitions.getVisibility(visibility);
    }

    public Float getFontSize() {
      return fontSize;
    }

    public String getFont() {
      return font;
    }

    public String getTextAlignment() {
      return textAlignment;
    }

    public Integer getMaxLines() {
      return maxLines;
    }

    public Float getPadding() {
      return padding;
    }

    public Float getAlpha() {
      return alpha;
    }

    /**
     * Copies every field that is set in the other style over this one. A null style changes
     * nothing.
     */
    public void merge(ElementStyle other) {
      if (other == null) {
        return;
      }
      if (other.backgroundColor != null) backgroundColor = other.backgroundColor;
      if (other.color != null) color = other.color;
      if (other.separatorColor != null) separatorColor = other.separatorColor;
      if (other.listSeparatorColor != null) listSeparatorColor = other.listSeparatorColor;
      if (other.segmentBackgroundColor != null) segmentBackgroundColor = other.segmentBackgroundColor;
      if (other.borderColor != null) borderColor = other.borderColor;
      if (other.borderWidth != null) borderWidth = other.borderWidth;
      if (other.cornerRadius != null) cornerRadius = other.cornerRadius;
      if (other.elevation != null) elevation = other.elevation;
      if (other.cropRadius != null) cropRadius = other.cropRadius;
      if (other.shape != null) shape = other.shape;
      if (other.visibility != null) visibility = other.visibility;
      if (other.fontSize != null) fontSize = other.fontSize;
      if (other.font != null) font = other.font;
      if (other.textAlignment != null) textAlignment = other.textAlignment;
      if (other.maxLines != null) maxLines = other.maxLines;
      if (other.padding != null) padding = other.padding;
      if (other.alpha != null) alpha = other.alpha;
    }

    /**
     * A number of dp, with an optional "dp" suffix. Blank or unparsable values give 0.
     */
    public static float parseDp(String value) {
      if (StringUtils.isBlank(value)) {
        return 0f;
      }
      String number = value.trim();
      if (number.toLowerCase().endsWith("dp")) {
        number = number.substring(0, number.length() - 2).trim();
      }
      try {
        return Float.parseFloat(number);
      } catch (NumberFormatException e) {
        return 0f;
      }
    }

    private static int parseColor(String value) {
      if (StringUtils.isBlank(value)) {
        return 0;
      }
      try {
        return Color.parseColor(value.trim());
      } catch (IllegalArgumentException e) {
        return 0;
      }
    }
  }
}
