/*
 * Wraps Guava future operations so that callbacks are delivered through the main-thread executor,
 * timeouts run on one shared daemon scheduler thread, and transforms run inline. The timed
 * addCallback chains withTimeout into addCallback, so the callback gets either the value or the
 * timeout failure on the main thread. wrapFuture is withTimeout with the default bound.
 */
package in.zeta.android.commons.util;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Future helpers. Callbacks added here run on the main thread, so they may touch views. A timed-out
 * future fails with TimeoutException and its input future is cancelled.
 */
public final class FutureUtils {

    private static final long DEFAULT_TIMEOUT_SECONDS = 60;

    /**
     * One scheduler thread serves the timeouts of every future bounded here; it is created when
     * the class loads and is not shut down by any code in this class.
     */
    private static final ScheduledExecutorService timeoutScheduler =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "future-timeouts");
                    // As a daemon thread it does not keep the process alive when only timers are
                    // pending.
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private FutureUtils() {
    }

    public static <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback) {
        // The executor posts to the main looper, so even a future that is already done calls back
        // later, after the current main-thread work, and never inline.
        Futures.addCallback(future, callback, ExecutorProvider.getExecutor());
    }

    public static <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback,
                                       long timeoutSeconds) {
        addCallback(withTimeout(future, timeoutSeconds), callback);
    }

    public static <T> ListenableFuture<T> withTimeout(ListenableFuture<T> future, long timeoutSeconds) {
        return withTimeout(future, timeoutSeconds, TimeUnit.SECONDS);
    }

    public static <T> ListenableFuture<T> withTimeout(ListenableFuture<T> future, long timeout, TimeUnit unit) {
        // Each call schedules one timer on the shared thread; a future that finishes first gives
        // its own result.
        return Futures.withTimeout(future, timeout, unit, timeoutScheduler);
    }

    /**
     * Bounds the future by the default timeout of DEFAULT_TIMEOUT_SECONDS.
     */
    public static <T> ListenableFuture<T> wrapFuture(ListenableFuture<T> future) {
        return withTimeout(future, DEFAULT_TIMEOUT_SECONDS);
    }

    /**
     * Applies the function on the thread that completes the input.
     */
    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input,
                                                       Function<? super I, ? extends O> function) {
        // The function runs on the completing thread, which may be the timeout thread or the main
        // thread, so it should be cheap and must not block.
        return Futures.transform(input, function, MoreExecutors.directExecutor());
    }
}
