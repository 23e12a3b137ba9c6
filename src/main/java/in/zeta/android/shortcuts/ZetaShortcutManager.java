/*
 * Requests pinned launcher shortcuts and tracks them through confirmation and use. addShortcut
 * records the request in two pending maps keyed by shortcut id and hands the launcher a broadcast
 * callback. ShortcutCreationBroadcastReceiver later calls onShortcutCreated, which moves the
 * shortcut into the persistent store, logs an analytics event, notifies listeners and completes
 * the caller's future. When a pinned shortcut is launched, canHandle recognises its link, and
 * handle logs the use and opens the wrapped deep link. The two pending maps are touched only
 * inside synchronized methods and are always added to or removed from together.
 */
package in.zeta.android.shortcuts;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Pins launcher shortcuts that open an app deep link. A pinned shortcut launches
 * "<scheme>://shortcut?id=<id>&url=<deeplink>"; DeepLinkRouter hands that link back here, which
 * reports the use and opens the deep link. Shortcuts the launcher confirmed are kept in a store.
 */
public class ZetaShortcutManager {

    private static final String STORE_NAME = "shortcutsStore";
    /**
     * The whole confirmed list is saved as one JSON array under this single key.
     */
    private static final String KEY_SHORTCUTS = "shortcuts";
    /**
     * These names are shared by addShortcut, canHandle and handle. Shortcuts already pinned keep
     * links built with the current names, so renaming any of them stops those shortcuts from being
     * recognised.
     */
    static final String DEEPLINK_AUTHORITY = "shortcut";
    static final String PARAM_ID = "id";
    static final String PARAM_URL = "url";
    private static final String EVENT_SHORTCUT_OPENED = "ShortcutOpened";
    private static final String EVENT_SHORTCUT_ADDED = "ShortcutAdded";

    private final Context context;
    private final ThreadPoolService threadPoolService;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    private final JsonKVStore store;

    /**
     * A copy-on-write list lets addListener run without the lock while onShortcutCreated iterates
     * over the listeners.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Shortcuts asked for but not yet confirmed by the launcher, by id.
     */
    private final Map<String, ZetaShortcutInfo> pendingShortcuts = new HashMap<>();
    /**
     * Holds the futures returned by addShortcut, keyed like pendingShortcuts. An entry lives from
     * the request until confirmation or refusal.
     */
    private final Map<String, SettableFuture<String>> pendingResults = new HashMap<>();

    public ZetaShortcutManager(Context context, ThreadPoolService threadPoolService,
                               ZetaAnalyticsManager zetaAnalyticsManager) {
        // The application context is kept because the manager outlives any screen and uses it for
        // the store, the broadcast callback and startActivity.
        this.context = context.getApplicationContext();
        this.threadPoolService = threadPoolService;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.store = new JsonKVStore(this.context, STORE_NAME);
    }

    /**
     * Asks the launcher to pin the shortcut. The future gets the shortcut id once the launcher
     * confirms it (ShortcutCreationBroadcastReceiver), or fails if pinning is not supported.
     */
    public synchronized ListenableFuture<String> addShortcut(ZetaShortcutInfo shortcutInfo) {
        SettableFuture<String> result = SettableFuture.create();
        // When this fails early, nothing has been put in the pending maps yet, so there is nothing
        // to undo.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            result.setException(new UnsupportedOperationException("Launcher does not support pinned shortcuts"));
            return result;
        }
        Uri shortcutUri = new Uri.Builder()
                .scheme("sdp")
                .authority(DEEPLINK_AUTHORITY)
                .appendQueryParameter(PARAM_ID, shortcutInfo.getId())
                .appendQueryParameter(PARAM_URL, shortcutInfo.getDeeplink())
                .build();
        // Setting the package keeps the link from resolving to another app that claims the same
        // scheme.
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, shortcutUri).setPackage(context.getPackageName());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, shortcutInfo.getId())
                .setShortLabel(shortcutInfo.getLabel())
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut))
                .setIntent(launchIntent)
                .build();
        Intent createdIntent = new Intent(context, ShortcutCreationBroadcastReceiver.class)
                .putExtra(ShortcutCreationBroadcastReceiver.EXTRA_SHORTCUT_ID, shortcutInfo.getId());
        // Android treats PendingIntents that differ only in extras as the same one. A per-id
        // request code keeps each shortcut's callback separate, so FLAG_UPDATE_CURRENT does not
        // rewrite an earlier request's id. The id must be non-null here.
        PendingIntent callback = PendingIntent.getBroadcast(context, shortcutInfo.getId().hashCode(),
                createdIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The entries are stored before the request, so a confirmation always finds them. The lock
        // held by this method also makes onShortcutCreated wait until the request has returned. A
        // second request with the same id replaces both entries.
        pendingShortcuts.put(shortcutInfo.getId(), shortcutInfo);
        pendingResults.put(shortcutInfo.getId(), result);
        // On refusal, both entries are rolled back so that a later confirmation for this id is
        // ignored.
        if (!ShortcutManagerCompat.requestPinShortcut(context, shortcut, callback.getIntentSender())) {
            pendingShortcuts.remove(shortcutInfo.getId());
            pendingResults.remove(shortcutInfo.getId());
            result.setException(new IllegalStateException("Shortcut request was refused"));
        }
        return result;
    }

    /**
     * Called when the launcher confirms a pinned shortcut: it is stored, the listeners are told
     * and the pending addShortcut future completes with its id.
     */
    synchronized void onShortcutCreated(String shortcutId) {
        // Both entries are removed before any check, so a confirmation never leaves half of a pair
        // behind.
        ZetaShortcutInfo shortcutInfo = pendingShortcuts.remove(shortcutId);
        SettableFuture<String> result = pendingResults.remove(shortcutId);
        // The pending maps live only in memory, so a confirmation that arrives after the process
        // restarted lands here and the shortcut is not stored.
        if (shortcutInfo == null) {
            Timber.w("Confirmation for unknown shortcut %s", shortcutId);
            return;
        }
        List<ZetaShortcutInfo> shortcuts = getShortcuts();
        // The loop runs backwards so that removing by index does not skip elements. For example,
        // with [a, b, a] and id a, index 2 and then index 0 are removed, leaving [b], and the add
        // below gives [b, a]. A re-pinned shortcut therefore moves to the end of the list.
        for (int i = shortcuts.size() - 1; i >= 0; i--) {
            if (shortcutInfo.getId().equals(shortcuts.get(i).getId())) {
                shortcuts.remove(i);
            }
        }
        shortcuts.add(shortcutInfo);
        // The whole list is rewritten. Changing the list returned by getShortcuts without this
        // call does not persist anything.
        store.putJson(KEY_SHORTCUTS, shortcuts);
        Bundle bundle = new Bundle();
        bundle.putString("shortcutID", shortcutId);
        zetaAnalyticsManager.logEvent(EVENT_SHORTCUT_ADDED, bundle);
        for (Listener listener : listeners) {
            listener.onShortcutsChanged("added " + shortcutId);
        }
        if (result != null) {
            result.set(shortcutId);
        }
    }

    /**
     * The shortcuts the launcher confirmed, oldest first.
     */
    public List<ZetaShortcutInfo> getShortcuts() {
        List<ZetaShortcutInfo> shortcuts = null;
        if (store.contains(KEY_SHORTCUTS)) {
            shortcuts = store.getJson(KEY_SHORTCUTS, new TypeToken<List<ZetaShortcutInfo>>() {}.getType());
        }
        // Callers get an empty list rather than null both when the key is absent and when the
        // store yields null for it.
        return shortcuts == null ? new ArrayList<>() : shortcuts;
    }

    public List<String> getShortcutList() {
        List<String> shortcutIds = new ArrayList<>();
        for (ZetaShortcutInfo shortcutInfo : getShortcuts()) {
            shortcutIds.add(shortcutInfo.getId());
        }
        return shortcutIds;
    }

    /**
     * handle relies on the url check made here, since Uri.parse does not accept a null link.
     */
    public boolean canHandle(Uri uri) {
        return uri != null && DEEPLINK_AUTHORITY.equals(uri.getAuthority())
                && uri.getQueryParameter(PARAM_URL) != null;
    }

    /**
     * Reports the use of the shortcut on the background pool and opens the deep link it carries.
     */
    public void handle(Uri uri) {
        final String shortcutId = uri.getQueryParameter(PARAM_ID);
        // Logging runs on the pool so that it does not delay opening the link.
        threadPoolService.execute(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("shortcutID", shortcutId);
            zetaAnalyticsManager.logEvent(EVENT_SHORTCUT_OPENED, bundle);
        });
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter(PARAM_URL)))
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onShortcutsChanged(String reason);
    }
}
