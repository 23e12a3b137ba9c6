package in.zeta.android.commons.threading;

import in.zeta.android.commons.concurrent.ExceptionHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named pool of worker threads. corePoolSize threads are started up front and run the tasks;
 * further tasks wait in an unbounded queue (so, as with any ThreadPoolExecutor over an unbounded
 * queue, no thread beyond corePoolSize starts, and a one-thread pool runs its tasks in order), and
 * a thread idle for KEEP_ALIVE_SECONDS ends. A delayed task waits on a timer thread and then joins the queue. What a task throws goes to the ExceptionHandler when one is set; without one it reaches
 * the worker thread's uncaught-exception handler. After terminate, new tasks are rejected with
 * RejectedExecutionException.
 */
public class ThreadPoolService implements Executor {

    private static final long KEEP_ALIVE_SECONDS = 30;

    private final ThreadPoolExecutor executor;
    private final ScheduledExecutorService timer;
    private final ExceptionHandler exceptionHandler;

    private ThreadPoolService(Builder builder) {
        this.exceptionHandler = builder.exceptionHandler;
        int maxPoolSize = Math.max(builder.corePoolSize, builder.maxPoolSize);
        this.executor = new ThreadPoolExecutor(builder.corePoolSize, maxPoolSize,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(builder.name));
        this.executor.allowCoreThreadTimeOut(true);
        for (int i = 0; i < builder.corePoolSize; i++) {
            this.executor.prestartCoreThread();
        }
        this.timer = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(builder.name + "-timer"));
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(guard(command));
    }

    /**
     * Queues the task like execute; the caller never waits for it.
     */
    public void post(Runnable command) {
        execute(command);
    }

    public void schedule(final Runnable command, long delay, TimeUnit unit) {
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                execute(command);
            }
        }, delay, unit);
    }

    /**
     * The pool itself, for APIs that take a plain Executor.
     */
    public Executor getExecutor() {
        return this;
    }

    /**
     * Lets queued tasks finish and refuses new ones.
     */
    public void terminate() {
        timer.shutdownNow();
        executor.shutdown();
    }

    private Runnable guard(final Runnable command) {
        if (exceptionHandler == null) {
            return command;
        }
        return new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (Throwable t) {
                    exceptionHandler.handleException(t);
                }
            }
        };
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }

    /**
     * Defaults: one core thread, at most one thread, no exception handler. A max below the core
     * size is raised to it.
     */
    public static class Builder {
        private final String name;
        private int corePoolSize = 1;
        private int maxPoolSize = 1;
        private ExceptionHandler exceptionHandler;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setCorePoolSize(int corePoolSize) {
            this.corePoolSize = corePoolSize;
            return this;
        }

        public Builder setMaxPoolSize(int maxPoolSize) {
            this.maxPoolSize = maxPoolSize;
            return this;
        }

        public Builder setExceptionHandler(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public ThreadPoolService build() {
            return new ThreadPoolService(this);
        }
    }
}
