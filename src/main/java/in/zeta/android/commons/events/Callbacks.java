package in.zeta.android.commons.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * An event that hands each posted value to every registered handler, on the executor that
 * handler names. Handlers may add or remove handlers while an event is being delivered.
 */
public class Callbacks<T> {

    private final List<EventHandler<T>> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(EventHandler<T> handler) {
        handlers.add(handler);
    }

    public void removeHandler(EventHandler<T> handler) {
        handlers.remove(handler);
    }

    public void removeAllHandlers() {
        handlers.clear();
    }

    public void post(final T data) {
        for (final EventHandler<T> handler : handlers) {
            handler.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    handler.run(data);
                }
            });
        }
    }

    /**
     * Something run on the executor it names.
     */
    public interface Callback<T> {
        Executor getExecutor();
    }

    public interface EventHandler<T> extends Callback<T> {
        void run(T data);
    }
}
