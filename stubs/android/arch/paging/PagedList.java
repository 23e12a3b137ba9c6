// Stand-in for android.arch.paging.PagedList (android.arch.paging:common, not served on Maven
// Central). Written from its callers: ZetletViewModel (Config.Builder), InboxFragment and ListElement
// (handing it to PagedListAdapter.submitList), LivePagedListBuilder and PagedListAdapter.
package android.arch.paging;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A list that loads itself from a PositionalDataSource a page at a time: it starts with the first
 * load, and each read near its end (loadAround) fetches the next page on the fetch executor. The
 * items are appended, and callbacks told, on the main thread. Placeholders are not kept: the list
 * holds what has been loaded.
 */
public class PagedList<T> extends AbstractList<T> {

    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private int initialLoadSizeHint = -1;
            private boolean enablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            /** Unset distances default to the page size, the first load to three pages. */
            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                if (prefetchDistance < 0) {
                    prefetchDistance = pageSize;
                }
                if (initialLoadSizeHint < 0) {
                    initialLoadSizeHint = pageSize * 3;
                }
                return new Config(pageSize, prefetchDistance, enablePlaceholders, initialLoadSizeHint);
            }
        }
    }

    /** Told of items this list appended after its first load. */
    public abstract static class Callback {
        public abstract void onInserted(int position, int count);
    }

    private final PositionalDataSource<T> dataSource;
    private final Config config;
    private final Executor mainThreadExecutor;
    private final Executor fetchExecutor;
    private final List<T> storage = new ArrayList<>();
    private final List<WeakReference<Callback>> callbacks = new ArrayList<>();
    private int totalCount;
    private boolean loading;

    /**
     * Runs the first load on the calling thread (LivePagedListBuilder calls this on the fetch
     * executor).
     */
    PagedList(PositionalDataSource<T> dataSource, Config config, Executor mainThreadExecutor,
            Executor fetchExecutor) {
        this.dataSource = dataSource;
        this.config = config;
        this.mainThreadExecutor = mainThreadExecutor;
        this.fetchExecutor = fetchExecutor;
        if (dataSource.isInvalid()) {
            return;
        }
        dataSource.loadInitial(
                new PositionalDataSource.LoadInitialParams(0, config.initialLoadSizeHint,
                        config.pageSize, config.enablePlaceholders),
                new PositionalDataSource.LoadInitialCallback<T>() {
                    @Override
                    public void onResult(List<T> data, int position, int count) {
                        storage.addAll(data);
                        totalCount = count;
                    }
                });
    }

    @Override
    public T get(int index) {
        return storage.get(index);
    }

    @Override
    public int size() {
        return storage.size();
    }

    /**
     * Called when the item at {@code index} is read: once it lies within prefetchDistance of the
     * end of what is loaded, the next page is fetched.
     */
    public void loadAround(int index) {
        if (loading || storage.size() >= totalCount
                || index < storage.size() - config.prefetchDistance) {
            return;
        }
        loading = true;
        final int start = storage.size();
        fetchExecutor.execute(() -> {
            if (dataSource.isInvalid()) {
                return;
            }
            dataSource.loadRange(new PositionalDataSource.LoadRangeParams(start, config.pageSize),
                    new PositionalDataSource.LoadRangeCallback<T>() {
                        @Override
                        public void onResult(final List<T> data) {
                            mainThreadExecutor.execute(() -> appendPage(start, data));
                        }
                    });
        });
    }

    private void appendPage(int start, List<T> data) {
        loading = false;
        if (dataSource.isInvalid() || start != storage.size()) {
            return;
        }
        if (data.isEmpty()) {
            // The list is shorter than it was counted: nothing more to load.
            totalCount = storage.size();
            return;
        }
        storage.addAll(data);
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback callback = callbacks.get(i).get();
            if (callback == null) {
                callbacks.remove(i);
            } else {
                callback.onInserted(start, data.size());
            }
        }
    }

    public void addWeakCallback(Callback callback) {
        callbacks.add(new WeakReference<>(callback));
    }

    public void removeWeakCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback current = callbacks.get(i).get();
            if (current == null || current == callback) {
                callbacks.remove(i);
            }
        }
    }
}
