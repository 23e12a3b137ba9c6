/*
 * Exposes the inbox as a LiveData of paged lists read from the inbox database. The constructor
 * injects the dependencies through the application's inbox subcomponent, so the application must
 * implement InboxComponentProvider, or construction fails with a ClassCastException.
 * observeInboxItems builds the paged list on first use and reuses it afterwards. Whenever the
 * database invalidates the current source, the wrapping factory creates a new one and signals the
 * loading listener.
 */
package in.zeta.apollo.communication.inbox.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.apollo.communication.di.InboxComponentProvider;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.persistance.InboxItem;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManager;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Pages the inbox messages out of the inbox database, newest first, reloading whenever the
 * database changes.
 */
public class InboxViewModel extends AndroidViewModel {
    /**
     * Rows per page asked of the data source; placeholders are off, so the list holds only rows
     * that have been loaded.
     */
    private static final int PAGE_SIZE = 10;

    @Inject
    InboxDatabaseManager inboxDatabaseManager;

    @Inject
    InboxManager inboxService;

    @Inject
    @Named("serverStateManager")
    ServerStateManager serverStateManager;

    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;

    /**
     * Built on the first observeInboxItems call and shared by every later observer.
     */
    private LiveData<PagedList<InboxItem>> inboxItems;
    private LoadingListener loadingListener;

    public InboxViewModel(Application application) {
        // Injection runs here, so the injected fields are set before any other method of the view
        // model can run.
        super(application);
        ((InboxComponentProvider) application).inboxComponent().injectViewModel(this);
    }

    public interface LoadingListener {
        void onLoadingStarted();
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * The listener set by setLoadingListener is told on the main thread each time a new list
     * starts loading.
     */
    public void observeInboxItems(LifecycleOwner owner, Observer<PagedList<InboxItem>> observer) {
        if (inboxItems == null) {
            final DataSource.Factory<Integer, InboxItem> items = inboxDatabaseManager.getInboxItems();
            DataSource.Factory<Integer, InboxItem> reportingItems = new DataSource.Factory<Integer, InboxItem>() {
                @Override
                public DataSource<Integer, InboxItem> create() {
                    // The listener is read when the posted task runs, not when create() is called,
                    // so a listener set or cleared in between is the one used.
                    ExecutorProvider.getExecutor().execute(() -> {
                        if (loadingListener != null) {
                            loadingListener.onLoadingStarted();
                        }
                    });
                    // Delegating keeps registration in the database manager, which is what lets
                    // its writes invalidate this source.
                    return items.create();
                }
            };
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(PAGE_SIZE)
                    .setEnablePlaceholders(false)
                    .build();
            inboxItems = new LivePagedListBuilder<>(reportingItems, config)
                    .setFetchExecutor(threadPoolService)
                    .build();
        }
        // LiveData ties the observer to the owner's lifecycle, so it stops receiving lists once
        // the owner is destroyed.
        inboxItems.observe(owner, observer);
    }
}
