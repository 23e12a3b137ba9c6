/*
 * Routes a bridge call to a plugin by name and gathers every plugin's page-side module. The
 * constructor indexes the given plugins by their own name field. executePluginCall parses the
 * argument string as JSON and passes it to that plugin's ask, or returns an already failed future
 * when no plugin has that name. Plugin is the base each plugin extends, holding its name, activity
 * and shophook id.
 */
package in.apollo.android.zetabridge;

import android.app.Activity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
  private static final Gson gson = new Gson();
  private final Map<String, Plugin> pluginMap;

  public PluginManager(List<Plugin> plugins) {
    pluginMap = new HashMap<>();
    for(Plugin plugin: plugins) {
      // Plugins with the same name overwrite one another, so the later one in the list wins.
      pluginMap.put(plugin.name, plugin);
    }
  }

  InputStream openJsModules() throws IOException {
    final List<InputStream> inputStreams = new ArrayList<>();
    // HashMap iteration order is unspecified, so modules are joined in no fixed order; plugins
    // returning null are skipped.
    for(Plugin plugin: pluginMap.values()) {
      final InputStream moduleStream = plugin.getJsModuleStream();
      if(moduleStream != null) {
        inputStreams.add(moduleStream);
      }
    }
    return new SequenceInputStream(Collections.enumeration(inputStreams));
  }

  public ListenableFuture<JsonElement> executePluginCall(String pluginName, String action, String args) {
    Plugin plugin = findPlugin(pluginName);

    return plugin == null ? Futures.<JsonElement>immediateFailedFuture(new RuntimeException("unknown_service"))
        : plugin.ask(action, gson.fromJson(args, JsonElement.class));
  }

  private Plugin findPlugin(String pluginName) {
    return pluginMap.get(pluginName);
  }

  public abstract static class Plugin {
    protected static final Gson gson = new Gson();
    protected final String name;
    protected String shophookId;
    protected Activity activity;

    public Plugin(String name, Activity activity) {
      this.name = name;
      this.activity = activity;
    }

    public void setShophookId(String shophookId) {
      this.shophookId = shophookId;
    }

    /**
     * Returns a future of the JSON result; a failed future reaches the page as a failure message.
     */
    public abstract ListenableFuture<JsonElement> ask(String action, JsonElement args);

    public abstract InputStream getJsModuleStream() throws IOException;
  }
}
