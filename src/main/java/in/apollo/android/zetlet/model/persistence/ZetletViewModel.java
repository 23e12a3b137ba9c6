/*
 * Exposes a LiveData paged list of ZetletEntity rows built from a database name, a table list and
 * an SQL query, with pages fetched on the injected background pool. Each constructor injects
 * dependencies first, then initializeEntities builds the paging pipeline. If that setup throws a
 * NullPointerException, zetletEntities stays null and callers must check for it. The one-argument
 * constructor creates no data factory, so it always leaves zetletEntities null.
 */
package in.apollo.android.zetlet.model.persistence;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import in.apollo.android.ZetletComponentProvider;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.threading.ThreadPoolService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class ZetletViewModel extends AndroidViewModel {

    /**
     * The name bgpool selects the background pool whose executor fetches pages.
     */
    @Inject @Named("bgpool") ThreadPoolService threadPoolService;

    /**
     * Null when setup failed; otherwise it emits a new PagedList whenever the data source is
     * invalidated.
     */
    public LiveData<PagedList<ZetletEntity>> zetletEntities;
    private ZetletDataSourceFactory zetletDataFactory;


    private String databaseName;
    private List<String> tableNames;
    private String query;

    public ZetletViewModel(Application application) {
        super(application);
        ((ZetletComponentProvider) ServiceLocator.get()).zetletComponent().injectZetletViewModel(this);
        initializeEntities();
    }

    public ZetletViewModel(Application application, String dbName, List<String> tableNames, String sql) {
        super(application);

        databaseName = dbName;
        this.tableNames = tableNames;
        query = sql;
        zetletDataFactory = new ZetletDataSourceFactory(application, databaseName, query, tableNames);
        ((ZetletComponentProvider) ServiceLocator.get()).zetletComponent().injectZetletViewModel(this);

        // Runs after injection because building the list reads threadPoolService for the fetch
        // executor.
        initializeEntities();
    }


    private void initializeEntities() {
        // Uses pages of 10 and a first load of 10, and fetches more once access comes within 5
        // items of the loaded edge. Placeholders are off, so the list holds only loaded items.
        PagedList.Config pagingConfig = new PagedList.Config.Builder()
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .setPageSize(10)
                .setInitialLoadSizeHint(10)
                .build();
        DataSource.Factory<Integer, ZetletEntity> factory;
        try {
            // A null zetletDataFactory, as left by the one-argument constructor, throws here; the
            // exception is caught and factory stays null.
            factory = zetletDataFactory.createZetletFactory();
        } catch (NullPointerException ne) {
            factory = null;
            Timber.w(ne, "Unable to prepare data source for zetlet list. DB: " + databaseName + " Tables: " + formatTableNames(tableNames) + " Query: " + query);
        }

        if (factory != null) {
            zetletEntities = (new LivePagedListBuilder<>(factory, pagingConfig))
                    .setFetchExecutor(threadPoolService.getExecutor())
                    .build();
        } else {
            Timber.d("Data source is null. Skipping data initialization for zetlet list.");
        }

    }

    /**
     * Wraps each name in quotes inside brackets with no separator, so tables a and b give
     * ["a""b"]. A null list prints as null.
     */
    private String formatTableNames(List<String> tableNames) {
        if (tableNames == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (String tableName : tableNames) {
            sb.append("\"").append(tableName).append("\"");
        }

        return sb.append("]").toString();
    }

}
