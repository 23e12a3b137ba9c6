/*
 * Builds a hex color string by putting an alpha prefix after the color's first character.
 */
package in.zeta.apollo.themeconfig;

public class ColorUtils {
  public static String withAlpha(String alpha, String color) {
    alpha = alpha == null ? "" : alpha;
    return "#" + alpha + color.substring(1);
  }
}
