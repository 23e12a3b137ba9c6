package in.apollo.android;

import com.crashlytics.android.Crashlytics;

import in.zeta.android.commons.threading.ExceptionReporter;

public class CrashReporter implements ExceptionReporter {
  /**
   * The caller's thread keeps running. The crash comes from the uncaught exception on the new
   * thread.
   */
  @Override public void reportException(Throwable throwable) {
    Crashlytics.logException(throwable);
    // rethrow the exception on a new thread so that it crashes the app
    new Thread(() -> {
      throw new RuntimeException(throwable);
    }).start();
  }
}
