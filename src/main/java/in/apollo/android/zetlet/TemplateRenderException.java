package in.apollo.android.zetlet;

/**
 * Thrown when a zetlet template or its data cannot be turned into views.
 */
public class TemplateRenderException extends Exception {

  public TemplateRenderException(String message) {
    super(message);
  }
}
