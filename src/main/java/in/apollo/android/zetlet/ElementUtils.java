package in.apollo.android.zetlet;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.di.AppComponentProvider;
import in.apollo.android.zetlet.ElementDefinitions.ContainerSpec;
import in.apollo.android.zetlet.ElementDefinitions.ElementSpec;
import in.apollo.android.zetlet.ElementDefinitions.ElementStyle;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the zetlet elements: reading values from bound data, applying element styles
 * to views, and picking out actions.
 */
public final class ElementUtils {

  private static final Gson gson = new Gson();
  private static final Type LIST_ACTION_TYPE = new TypeToken<List<ZetletAction>>() {
  }.getType();
  private static final String FILE_PREFIX = "file://";
  /**
   * "{{serverTime:dd MMM, hh:mm a}}" in a label is replaced by the server's current time in that
   * date format.
   */
  private static final Pattern SERVER_TIME_TOKEN = Pattern.compile("\\{\\{serverTime:([^}]*)\\}\\}");

  private ElementUtils() {
  }

  /**
   * The value under key as a string; null when the data or the key is missing or the value is a
   * JSON null. Objects and arrays come back as their JSON text.
   */
  public static String getString(JsonObject data, String key) {
    if (data == null || !data.has(key)) {
      return null;
    }
    JsonElement value = data.get(key);
    if (value == null || value.isJsonNull()) {
      return null;
    }
    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
  }

  /**
   * Replaces every server time token of the label with the current server time, which is the
   * device time moved by serverTimeOffset milliseconds. Other text is kept as it is.
   */
  public static String formatLabel(String label, long serverTimeOffset) {
    if (label == null) {
      return null;
    }
    Matcher matcher = SERVER_TIME_TOKEN.matcher(label);
    StringBuffer formatted = new StringBuffer();
    Date serverTime = new Date(System.currentTimeMillis() + serverTimeOffset);
    while (matcher.find()) {
      String replacement;
      try {
        replacement = new SimpleDateFormat(matcher.group(1), Locale.getDefault()).format(serverTime);
      } catch (IllegalArgumentException e) {
        replacement = matcher.group(0);
      }
      matcher.appendReplacement(formatted, Matcher.quoteReplacement(replacement));
    }
    matcher.appendTail(formatted);
    return formatted.toString();
  }

  /**
   * Parses the "actions" array of the data. Never null.
   */
  public static List<ZetletAction> parseActions(JsonObject data) {
    if (data == null || data.get("actions") == null || !data.get("actions").isJsonArray()) {
      return Collections.emptyList();
    }
    List<ZetletAction> actions = gson.fromJson(data.get("actions"), LIST_ACTION_TYPE);
    return actions == null ? Collections.<ZetletAction>emptyList() : actions;
  }

  /**
   * The actions whose type equals the given type, in their order. Null entries are dropped and a
   * null list gives an empty one.
   */
  public static List<ZetletAction> filterActionsByType(String type, List<ZetletAction> actions) {
    List<ZetletAction> filtered = new ArrayList<>();
    if (actions != null) {
      for (ZetletAction action : actions) {
        if (action != null && type != null && type.equals(action.getType())) {
          filtered.add(action);
        }
      }
    }
    return filtered;
  }

  /**
   * The first action of the given type, or null.
   */
  public static ZetletAction findAction(List<ZetletAction> actions, String type) {
    List<ZetletAction> matching = filterActionsByType(type, actions);
    return matching.isEmpty() ? null : matching.get(0);
  }

  /**
   * Opens the url of every action of the given type through the template host, from the
   * application context. Intents the host marks as handled are not started.
   */
  public static void dispatchActions(List<ZetletAction> actions, String type) {
    Context context = ((AppComponentProvider) ServiceLocator.get()).getAppComponent().getContext();
    TemplateHost templateHost = ((ZetletComponentProvider) ServiceLocator.get()).zetletComponent()
        .getZetletScreen();
    for (ZetletAction action : filterActionsByType(type, actions)) {
      if (!StringUtils.isBlank(action.getUrl())) {
        Intent intent = templateHost.createIntent(context, action.getUrl(), action.isRequiresAuth());
        if (intent != null && !intent.getBooleanExtra("isHandled", false)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
      }
    }
  }

  /**
   * "file://icons/ic_star.png" gives "ic_star": the prefix, any folders and the extension are
   * dropped. Null stays null.
   */
  public static String toResourceName(String url) {
    if (url == null) {
      return null;
    }
    String name = url.startsWith(FILE_PREFIX) ? url.substring(FILE_PREFIX.length()) : url;
    int slash = name.lastIndexOf('/');
    if (slash >= 0) {
      name = name.substring(slash + 1);
    }
    int dot = name.lastIndexOf('.');
    if (dot > 0) {
      name = name.substring(0, dot);
    }
    return name;
  }

  /**
   * Background colour, border, rounded corners, padding and alpha of the style. A rounded or
   * bordered background is drawn as a shape; a plain one as a colour.
   */
  public static void applyStyle(ElementStyle style, View view) {
    if (style == null || view == null) {
      return;
    }
    int backgroundColor = style.getBackgroundColor();
    if (style.getBorderWidth() > 0 || (style.getCornerRadius() > 0 && backgroundColor != 0)) {
      GradientDrawable background = new GradientDrawable();
      background.setColor(backgroundColor);
      background.setCornerRadius(DimenUtil.dpToPx(view.getResources(), Math.round(style.getCornerRadius())));
      if (style.getBorderWidth() > 0) {
        background.setStroke((int) DimenUtil.dpToPx(view.getResources(), Math.round(style.getBorderWidth())),
            style.getBorderColor());
      }
      view.setBackground(background);
    } else if (backgroundColor != 0) {
      view.setBackgroundColor(backgroundColor);
    }
    if (style.getPadding() != null) {
      int padding = (int) DimenUtil.dpToPx(view.getResources(), Math.round(style.getPadding()));
      view.setPadding(padding, padding, padding, padding);
    }
    if (style.getAlpha() != null) {
      view.setAlpha(style.getAlpha());
    }
  }

  /**
   * The view style, then text colour, size in sp, font, alignment and line limit.
   */
  public static void applyTextStyle(TextView textView, ElementStyle style) {
    if (style == null || textView == null) {
      return;
    }
    applyStyle(style, textView);
    if (style.getColor() != 0) {
      textView.setTextColor(style.getColor());
    }
    if (style.getFontSize() != null) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getFontSize());
    }
    if (!StringUtils.isBlank(style.getFont())) {
      ViewStyler.applyFont(textView, style.getFont());
    }
    if (style.getTextAlignment() != null) {
      switch (style.getTextAlignment().toLowerCase()) {
        case "center":
          textView.setGravity(Gravity.CENTER);
          break;
        case "right":
          textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
          break;
        case "left":
          textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
          break;
        default:
          break;
      }
    }
    if (style.getMaxLines() != null) {
      textView.setMaxLines(style.getMaxLines());
      textView.setEllipsize(TextUtils.TruncateAt.END);
    }
  }

  /**
   * The track takes the background colour with the style's corners; the thumb and progress take
   * the style colour.
   */
  public static void applySlideButtonStyle(SlideButton slideButton, ElementStyle style) {
    if (style == null || slideButton == null) {
      return;
    }
    if (style.getBackgroundColor() != 0) {
      GradientDrawable track = new GradientDrawable();
      track.setColor(style.getBackgroundColor());
      track.setCornerRadius(DimenUtil.dpToPx(slideButton.getResources(), Math.round(style.getCornerRadius())));
      slideButton.setBackground(track);
    }
    if (style.getColor() != 0) {
      ColorStateList tint = ColorStateList.valueOf(style.getColor());
      slideButton.setThumbTintList(tint);
      slideButton.setProgressTintList(tint);
    }
  }

  /**
   * Puts the data's "inlineImage" (a url) or "inlineImageFile" (a drawable name) next to the
   * text. "inlineImagePosition" picks the side: "right", "top", "bottom", otherwise left.
   */
  public static void applyInlineImage(final TextView textView, ElementSpec spec, JsonObject data) {
    final String position = getString(data, "inlineImagePosition");
    String file = getString(data, "inlineImageFile");
    if (!StringUtils.isBlank(file)) {
      Context context = textView.getContext();
      int resId = context.getResources().getIdentifier(toResourceName(file), "drawable",
          context.getPackageName());
      if (resId != 0) {
        setInlineDrawable(textView, context.getResources().getDrawable(resId), position);
      }
      return;
    }
    String url = getString(data, "inlineImage");
    if (!StringUtils.isBlank(url)) {
      Glide.with(textView.getContext())
          .load(url.trim())
          .into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
              setInlineDrawable(textView, resource, position);
            }
          });
    }
  }

  private static void setInlineDrawable(TextView textView, Drawable drawable, String position) {
    String side = position == null ? "left" : position.toLowerCase();
    switch (side) {
      case "right":
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        break;
      case "top":
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        break;
      case "bottom":
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        break;
      default:
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        break;
    }
  }

  /**
   * Clips the element to its style's corner radius.
   */
  public static ViewOutlineProvider getOutlineProvider(View view, ElementSpec element) {
    return new RoundedOutlineProvider.Builder()
        .setCornerRadius((int) DimenUtil.dpToPx(view.getResources(),
            Math.round(element.getStyle().getCornerRadius())))
        .build();
  }

  /**
   * Clips the container to its style's corner radius, so its elevation shadow follows the corners.
   */
  public static ViewOutlineProvider createOutlineProvider(View view, ContainerSpec containerSpec) {
    float cornerRadius = containerSpec.getStyle() == null ? 0f : containerSpec.getStyle().getCornerRadius();
    return new RoundedOutlineProvider.Builder()
        .setCornerRadius((int) DimenUtil.dpToPx(view.getResources(), Math.round(cornerRadius)))
        .build();
  }
}
