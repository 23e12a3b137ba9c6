package in.apollo.android.zetlet;

/**
 * Receives errors raised while a zetlet tree loads or renders its templates.
 */
public interface ExceptionHandler {
  void handleException(Throwable throwable);
}
