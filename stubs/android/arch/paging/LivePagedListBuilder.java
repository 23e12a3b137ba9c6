// Stand-in for android.arch.paging.LivePagedListBuilder (android.arch.paging:runtime, not served on
// Maven Central). Written from its callers: ZetletViewModel (and the inbox's view model).
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.LiveData;

import java.util.concurrent.Executor;

/**
 * Builds a LiveData of PagedLists over a DataSource.Factory. While the LiveData is observed, each
 * invalidation of the current data source makes a new source and posts a new list built from it.
 */
public final class LivePagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory,
            PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    /** The executor on which data sources load; by default the shared IO executor. */
    public LivePagedListBuilder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
        this.fetchExecutor = fetchExecutor;
        return this;
    }

    public LiveData<PagedList<Value>> build() {
        return new PagedListLiveData<>(dataSourceFactory, config,
                ArchTaskExecutor.getMainThreadExecutor(), fetchExecutor);
    }

    private static final class PagedListLiveData<Key, Value> extends LiveData<PagedList<Value>> {
        private final DataSource.Factory<Key, Value> factory;
        private final PagedList.Config config;
        private final Executor mainThreadExecutor;
        private final Executor fetchExecutor;
        /** True until a list over a valid data source is computed; set again on invalidation. */
        private boolean stale = true;

        private final DataSource.InvalidatedCallback onInvalidated = () ->
                ArchTaskExecutor.getMainThreadExecutor().execute(this::invalidated);

        PagedListLiveData(DataSource.Factory<Key, Value> factory, PagedList.Config config,
                Executor mainThreadExecutor, Executor fetchExecutor) {
            this.factory = factory;
            this.config = config;
            this.mainThreadExecutor = mainThreadExecutor;
            this.fetchExecutor = fetchExecutor;
        }

        @Override
        protected void onActive() {
            if (stale) {
                compute();
            }
        }

        private void invalidated() {
            stale = true;
            if (hasActiveObservers()) {
                compute();
            }
        }

        private void compute() {
            stale = false;
            fetchExecutor.execute(() -> {
                @SuppressWarnings("unchecked")
                PositionalDataSource<Value> dataSource = (PositionalDataSource<Value>) factory.create();
                dataSource.addInvalidatedCallback(onInvalidated);
                postValue(new PagedList<>(dataSource, config, mainThreadExecutor, fetchExecutor));
            });
        }
    }
}
