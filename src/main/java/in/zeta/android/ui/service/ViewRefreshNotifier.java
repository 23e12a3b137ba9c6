/*
 * Turns app data and template change callbacks into calls on the Android main thread. A whole app
 * data change reaches every registered ViewRefreshListener. A template change runs only the one
 * Runnable registered for that template id. Per-key changes are ignored.
 */
package in.zeta.android.ui.service;

import android.os.Handler;
import android.os.Looper;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * Class to notify changes in template or data changes and trigger the view refresh chain.
 * Listeners are called on the main thread.
 */
public class ViewRefreshNotifier implements AppData.AppDataListener, TemplateService.TemplateUpdateListener {

    private final List<ViewRefreshListener> viewRefreshListenerList = new CopyOnWriteArrayList<>();
    /**
     * Holds one Runnable for each template id. Registering again for the same id replaces the
     * earlier Runnable.
     */
    private final Map<String, Runnable> templateUpdateListeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ViewRefreshNotifier(AppData appDataProvider, TemplateService templateService) {
        appDataProvider.addListener(this, false);
        templateService.addTemplateUpdateListener(this);
    }

    private void notifyViewRefresh() {
        for (ViewRefreshListener listener : viewRefreshListenerList) {
            listener.onViewRefresh();
        }
    }

    public void addViewRefreshListener(ViewRefreshListener listener) {
        viewRefreshListenerList.add(listener);
    }

    public void removeViewRefreshListener(ViewRefreshListener listener) {
        viewRefreshListenerList.remove(listener);
    }

    @Override
    public void onChanged() {
        // Posting to the main looper's Handler runs the listener loop on the main thread. The
        // copy-on-write list lets listeners be added or removed while the loop runs.
        mainHandler.post(() -> {
            notifyViewRefresh();
        });
    }

    /**
     * A change to a single key triggers no refresh here.
     */
    @Override
    public void onKeyChanged(String key) {

    }

    public void addTemplateUpdateListener(String templateId, Runnable runnable) {
        templateUpdateListeners.put(templateId, runnable);
    }

    public void removeTemplateUpdateListener(String templateId) {
        templateUpdateListeners.remove(templateId);
    }

    @Override
    public void onTemplateChanged(String templateId) {
        if (templateUpdateListeners.containsKey(templateId)) {
            mainHandler.post(templateUpdateListeners.get(templateId));
        }
    }

    public interface ViewRefreshListener {
        void onViewRefresh();
    }
}
