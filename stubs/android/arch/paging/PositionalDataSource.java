// Stand-in for android.arch.paging.PositionalDataSource (android.arch.paging:common, not served on
// Maven Central). Written from its callers: Room 1.1.1's LimitOffsetDataSource (which extends it and
// calls the members below), DataSource.Factory.map and PagedList.
package android.arch.paging;

import android.arch.core.util.Function;

import java.util.ArrayList;
import java.util.List;

/** Loads items by position: a first block around a position, then ranges after it. */
public abstract class PositionalDataSource<T> extends DataSource<Integer, T> {

    public static class LoadInitialParams {
        public final int requestedStartPosition;
        public final int requestedLoadSize;
        public final int pageSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(int requestedStartPosition, int requestedLoadSize, int pageSize,
                boolean placeholdersEnabled) {
            this.requestedStartPosition = requestedStartPosition;
            this.requestedLoadSize = requestedLoadSize;
            this.pageSize = pageSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadRangeParams {
        public final int startPosition;
        public final int loadSize;

        public LoadRangeParams(int startPosition, int loadSize) {
            this.startPosition = startPosition;
            this.loadSize = loadSize;
        }
    }

    public abstract static class LoadInitialCallback<T> {
        /** {@code data} starts at {@code position}; the whole list holds {@code totalCount} items. */
        public abstract void onResult(List<T> data, int position, int totalCount);
    }

    public abstract static class LoadRangeCallback<T> {
        public abstract void onResult(List<T> data);
    }

    public abstract void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback);

    public abstract void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback);

    /**
     * Where the first load starts: the requested position taken back to the start of its page, no
     * further than needed for the load to reach the end of the list, and not before 0.
     */
    public static int computeInitialLoadPosition(LoadInitialParams params, int totalCount) {
        int pageSize = Math.max(1, params.pageSize);
        int pageStart = params.requestedStartPosition / pageSize * pageSize;
        int lastStart = (totalCount - params.requestedLoadSize + pageSize - 1) / pageSize * pageSize;
        return Math.max(0, Math.min(pageStart, lastStart));
    }

    /** How many items the first load takes from {@code initialLoadPosition}. */
    public static int computeInitialLoadSize(LoadInitialParams params, int initialLoadPosition,
            int totalCount) {
        return Math.min(totalCount - initialLoadPosition, params.requestedLoadSize);
    }

    /** This source with each loaded item passed through {@code function}. */
    <V> PositionalDataSource<V> map(final Function<T, V> function) {
        final PositionalDataSource<T> source = this;
        final PositionalDataSource<V> mapped = new PositionalDataSource<V>() {
            @Override
            public void loadInitial(LoadInitialParams params, final LoadInitialCallback<V> callback) {
                source.loadInitial(params, new LoadInitialCallback<T>() {
                    @Override
                    public void onResult(List<T> data, int position, int totalCount) {
                        callback.onResult(convert(function, data), position, totalCount);
                    }
                });
            }

            @Override
            public void loadRange(LoadRangeParams params, final LoadRangeCallback<V> callback) {
                source.loadRange(params, new LoadRangeCallback<T>() {
                    @Override
                    public void onResult(List<T> data) {
                        callback.onResult(convert(function, data));
                    }
                });
            }

            @Override
            public void invalidate() {
                source.invalidate();
                super.invalidate();
            }

            @Override
            public boolean isInvalid() {
                return source.isInvalid();
            }
        };
        // The source (Room's) is invalidated when its tables change: the mapped one goes with it.
        source.addInvalidatedCallback(mapped::invalidate);
        return mapped;
    }

    private static <A, B> List<B> convert(Function<A, B> function, List<A> source) {
        List<B> dest = new ArrayList<>(source.size());
        for (A item : source) {
            dest.add(function.apply(item));
        }
        return dest;
    }
}
