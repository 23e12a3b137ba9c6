// Stand-in for android.arch.paging.DataSource (android.arch.paging:common, not served on Maven
// Central). Written from its callers: ZetletDataSourceFactory, Room's LimitOffsetDataSource and
// LivePagedListBuilder.
package android.arch.paging;

import android.arch.core.util.Function;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A source of pages of data. Once invalidated it loads nothing more: its holder makes a new one
 * from the Factory.
 */
public abstract class DataSource<Key, Value> {

    private final AtomicBoolean invalid = new AtomicBoolean(false);
    private final List<InvalidatedCallback> onInvalidatedCallbacks = new CopyOnWriteArrayList<>();

    DataSource() {
    }

    /** Makes data sources over the same data, a new one after each invalidation. */
    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();

        /** A factory whose data sources hand out each item through {@code function}. */
        public <ToValue> Factory<Key, ToValue> map(final Function<Value, ToValue> function) {
            final Factory<Key, Value> source = this;
            return new Factory<Key, ToValue>() {
                @Override
                @SuppressWarnings("unchecked")
                public DataSource<Key, ToValue> create() {
                    return (DataSource<Key, ToValue>) ((PositionalDataSource<Value>) source.create())
                            .map(function);
                }
            };
        }
    }

    public interface InvalidatedCallback {
        void onInvalidated();
    }

    public void addInvalidatedCallback(InvalidatedCallback onInvalidatedCallback) {
        onInvalidatedCallbacks.add(onInvalidatedCallback);
    }

    public void removeInvalidatedCallback(InvalidatedCallback onInvalidatedCallback) {
        onInvalidatedCallbacks.remove(onInvalidatedCallback);
    }

    /** Marks the data stale; the callbacks run once, on the first call. */
    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : onInvalidatedCallbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return invalid.get();
    }
}
