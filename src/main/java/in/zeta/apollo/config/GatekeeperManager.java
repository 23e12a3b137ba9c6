/*
 * Keeps a per-uuid cache of boolean gatekeeper flags. Values load from a JsonKVStore on
 * construction. Refreshes fetch the list through GatekeeperClient on the thread pool, and each
 * successful fetch rewrites the store and notifies listeners. The constructor registers a
 * GatekeeperInitializer, so authentication events trigger refreshes. fetchGksFuture is the shared
 * latest fetch: refresh starts a new one only when it is null or done, and isEnabledAsync chains
 * off it. isEnabled reads the store, so it reflects the last successful fetch.
 */
package in.zeta.apollo.config;

import android.content.Context;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import timber.log.Timber;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.remoteconfig.gk.GkResultsHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatekeeperManager {
    private static final String STORE_NAME = "Gatekeeper";
    /**
     * Copy-on-write, so listeners can be added or removed while notifyListeners is iterating.
     */
    private List<GatekeeperUpdateListener> gatekeeperUpdateListeners = new CopyOnWriteArrayList<>();
    private final GatekeeperClient client;
    private final String gatekeepersListName;
    /**
     * Latest fetch started, null until the first refresh task runs. It is checked and replaced
     * under the manager's monitor inside refresh.
     */
    private ListenableFuture<GkResultsHolder> fetchGksFuture;
    private final ThreadPoolService threadPoolService;
    /**
     * Flags loaded from the store or taken from the last response. isEnabled uses only its
     * emptiness to choose a log level, and listeners receive it.
     */
    private Map<String, Boolean> gkValuesMap;
    private final JsonKVStore store;

    public GatekeeperManager(Context context, String uuid, GatekeeperClient client,
                             String gatekeepersListName, ThreadPoolService threadPoolService,
                             DoorAuthenticator doorAuthenticator) {
        // The store name is "Gatekeeper" followed by the uuid, so each uuid keeps its own flags.
        this.store = new JsonKVStore(context, STORE_NAME + uuid);
        this.client = client;
        this.gatekeepersListName = gatekeepersListName;
        this.threadPoolService = threadPoolService;
        doorAuthenticator.addAuthenticationListener(new GatekeeperInitializer(this));
        loadFromStore();
    }

    /**
     * An unlocked pre-check. refresh repeats the same test under the lock, so a racing call still
     * reuses the running fetch instead of sending another.
     */
    final void refreshIfStale() {
        if (fetchGksFuture == null || fetchGksFuture.isDone()) {
            refresh();
        }
    }

    private void loadFromStore() {
        gkValuesMap = new HashMap<>();
        for (String key : store.getKeySet()) {
            gkValuesMap.put(key, store.getBoolean(key));
        }
    }

    public boolean isEnabled(final String gk, final boolean defaultValue) {
        boolean value;
        // Reads the store rather than gkValuesMap, so the answer matches what the last successful
        // fetch persisted.
        if (store.contains(gk)) {
            value = store.getBoolean(gk);
        } else {
            value = defaultValue;
            // A null or empty map means nothing was loaded or fetched yet, so a miss is logged
            // only at debug. Otherwise the flag is absent from a fetched list, and a warning with
            // a stack trace is logged.
            if (gkValuesMap == null || gkValuesMap.size() == 0) {
                Timber.d("Can't find gk: %s, mostly because gks are not fetched till now", gk);
            } else {
                Timber.w(new IllegalStateException("Can't find gk"), "Did you forget to add %s to the gk list?", gk);
            }
        }
        return value;
    }

    public ListenableFuture<Boolean> isEnabledAsync(final String gk, final boolean defaultValue) {
        // Once any non-cancelled fetch exists, the answer comes from that fetch's response,
        // waiting for it if it is still running. A failed fetch makes the returned future fail
        // rather than yield the default. Only with no fetch yet, or a cancelled one, does it
        // answer at once from the store.
        if (fetchGksFuture != null && !fetchGksFuture.isCancelled()) {
            return Futures.transform(fetchGksFuture, new Function<GkResultsHolder, Boolean>() {
                @Override
                public Boolean apply(GkResultsHolder input) {
                    Boolean value;
                    if (input.getResults().containsKey(gk)) {
                        value = input.getResults().get(gk);
                    } else {
                        value = defaultValue;
                        Timber.w(new IllegalArgumentException("Can't find gk"), "Can't find gk  %s . Did you forget to add it to the list?", gk);
                    }
                    return value;
                }
            });
        } else {
            return Futures.immediateFuture(isEnabled(gk, defaultValue));
        }
    }

    /**
     * The returned future completes once this refresh's result has been written to the store, or
     * fails with the fetch's error. If a fetch is still in flight, the task joins it instead of
     * sending another request, so two quick calls share one network request and both futures
     * complete from the same response.
     */
    public ListenableFuture<Void> refresh() {
        final SettableFuture<Void> settableFuture = SettableFuture.create();
        threadPoolService.execute(() -> {
            final ListenableFuture<GkResultsHolder> fetch;
            // The check and the start happen under one lock, so two pool threads can't both start
            // a fetch.
            synchronized (GatekeeperManager.this) {
                if (fetchGksFuture == null || fetchGksFuture.isDone()) {
                    fetchGksFuture = client.fetchGatekeepers(gatekeepersListName);
                }
                fetch = fetchGksFuture;
            }
            Futures.addCallback(fetch, new FutureCallback<GkResultsHolder>() {
                @Override
                public void onSuccess(GkResultsHolder response) {
                    handleResults(response);
                }

                public void handleResults(GkResultsHolder response) {
                    gkValuesMap = response.getResults();
                    // Example: stored keys {a, b, c} and fetched {b, c, d}. Key a is removed, then
                    // b, c and d are written with the fetched values.
                    Set<String> allKeys = store.getKeySet();
                    // Drop stored keys that are no longer in the fetched list
                    allKeys.removeAll(gkValuesMap.keySet());
                    for (String key : allKeys) {
                        store.remove(key);
                    }
                    for (final String key : gkValuesMap.keySet()) {
                        store.putBoolean(key, gkValuesMap.get(key));
                    }
                    // Waiters are released before notification, and listeners run later on the
                    // pool, so a caller of refresh never waits on listeners.
                    settableFuture.set(null);
                    notifyListeners();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // On failure the store and gkValuesMap keep their previous values.
                    Timber.w(throwable, "Could not get gk response");
                    settableFuture.setException(throwable);
                }
            });
        });
        return settableFuture;
    }

    private void notifyListeners() {
        threadPoolService.execute(() -> {
            for (GatekeeperUpdateListener listener : gatekeeperUpdateListeners) {
                // The field is read when the task runs, so if a later refresh has already replaced
                // it, listeners get the newer map object itself.
                listener.onGatekeepersUpdated(gkValuesMap);
            }
        });
    }

    public Object getValues() {
        return gkValuesMap;
    }

    public void addListener(GatekeeperUpdateListener listener) {
        gatekeeperUpdateListeners.add(listener);
    }

    public void removeListener(GatekeeperUpdateListener listener) {
        gatekeeperUpdateListeners.remove(listener);
    }

    public interface GatekeeperUpdateListener {
        void onGatekeepersUpdated(Map<String, Boolean> values);
    }
}
