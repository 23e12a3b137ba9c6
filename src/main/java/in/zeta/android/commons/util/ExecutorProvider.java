package in.zeta.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor that runs work on the main (UI) thread.
 */
public final class ExecutorProvider {

    private static Executor mainThreadExecutor;

    private ExecutorProvider() {
    }

    /**
     * Posts each task to the main looper, so it runs after the current main-thread work even
     * when called from the main thread.
     */
    public static synchronized Executor getExecutor() {
        if (mainThreadExecutor == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            mainThreadExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            };
        }
        return mainThreadExecutor;
    }
}
