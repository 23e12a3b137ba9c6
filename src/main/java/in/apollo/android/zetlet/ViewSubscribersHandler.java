package in.apollo.android.zetlet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.templating_engine.AppData;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

/**
 * Runs a zetlet's refresh whenever one of the app data keys listed in its data's "subscribers"
 * array changes. One app data listener serves every subscribed view.
 */
public class ViewSubscribersHandler implements AppData.AppDataListener {

  private final Map<String, Set<Runnable>> subscribersByKey = new ConcurrentHashMap<>();

  @Inject
  public ViewSubscribersHandler(AppData appData) {
    appData.addListener(this, false);
  }

  /**
   * "subscribers" may be an array of key names or a single key name. Subscribing the same
   * refresh twice to a key keeps one entry.
   */
  public void subscribe(JsonObject data, Runnable refresh) {
    JsonElement subscribers = data.get("subscribers");
    if (subscribers == null || subscribers.isJsonNull()) {
      return;
    }
    if (subscribers.isJsonArray()) {
      for (JsonElement key : subscribers.getAsJsonArray()) {
        if (key.isJsonPrimitive()) {
          subscribe(key.getAsString(), refresh);
        }
      }
    } else if (subscribers.isJsonPrimitive()) {
      subscribe(subscribers.getAsString(), refresh);
    }
  }

  private void subscribe(String key, Runnable refresh) {
    Set<Runnable> refreshes =
        subscribersByKey.computeIfAbsent(key, k -> new CopyOnWriteArraySet<>());
    refreshes.add(refresh);
  }

  public void unsubscribe(Runnable refresh) {
    for (Set<Runnable> refreshes : subscribersByKey.values()) {
      refreshes.remove(refresh);
    }
  }

  @Override
  public void onKeyChanged(String key) {
    Set<Runnable> refreshes = subscribersByKey.get(key);
    if (refreshes != null) {
      for (Runnable refresh : refreshes) {
        refresh.run();
      }
    }
  }

  /**
   * Only key changes trigger refreshes; the debounced "changed" signal carries no key.
   */
  @Override
  public void onChanged() {
  }
}
