package in.zeta.apollo.widgets.ui.widgets;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * Pieces of a list that loads its items page by page.
 */
public final class PaginatedListWidget {

    private PaginatedListWidget() {
    }

    /**
     * Loads the first page, then each next page after the last item loaded so far.
     */
    public interface PagedDataSource<T> {

        ListenableFuture<List<T>> loadFirstPage();

        ListenableFuture<List<T>> loadNextPage(T lastItem);
    }
}
