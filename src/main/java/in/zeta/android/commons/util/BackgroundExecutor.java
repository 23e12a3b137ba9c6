package in.zeta.android.commons.util;

import in.zeta.android.commons.threading.ThreadPoolService;

import java.util.concurrent.Executor;

/**
 * A shared pool for short work that must stay off the main thread.
 */
public final class BackgroundExecutor {

    private static final int MAX_THREADS = 4;

    private static final ThreadPoolService pool = new ThreadPoolService.Builder("background")
            .setCorePoolSize(1)
            .setMaxPoolSize(MAX_THREADS)
            .build();

    private BackgroundExecutor() {
    }

    public static Executor getExecutor() {
        return pool;
    }
}
