/*
 * Maps plugin names to plugin classes and builds plugin instances by reflection for one activity.
 * The constructor registers the built-in classes first and then copies the caller's map over them,
 * so a caller entry replaces a default of the same name. getPlugin looks up the class and
 * instantiatePlugin calls its public FragmentActivity constructor and sets the shophook id,
 * logging and returning null on reflection failure. getBasicPlugins builds the list for each name
 * in PluginConfig.BASIC_PLUGINS, skipping names that yield no plugin.
 */
package in.apollo.android.zetabridge;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import in.apollo.android.localisation.plugin.LocalisationPlugin;

import timber.log.Timber;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginRegistry {
  private final FragmentActivity activity;
  private Map<String, Class<? extends PluginManager.Plugin>> pluginMap;

  public PluginRegistry(FragmentActivity activity, Map<String, Class<? extends PluginManager.Plugin>> map) {
    this.activity = activity;
    // registerDefaultPlugins creates the map, so it must run before addPlugins, which writes into
    // it.
    registerDefaultPlugins();
    if(map != null) {
      addPlugins(map);
    }
  }

  public void removePlugin(String pluginName) {
    // Only affects later getPlugin calls; instances already built are untouched.
    pluginMap.remove(pluginName);
  }

  private void addPlugins(Map<String, Class<? extends PluginManager.Plugin>> pluginMap) {
    this.pluginMap.putAll(pluginMap);
  }

  private void registerDefaultPlugins() {
    // ConcurrentHashMap rejects null keys and values, so a caller map holding either makes putAll
    // throw NullPointerException.
    ConcurrentHashMap<String, Class<? extends PluginManager.Plugin>> pluginMap = new ConcurrentHashMap<>();
    pluginMap.put("ScreenAttributes", WindowAttributesPlugin.class);
    pluginMap.put("UIHooks", UIHooksPlugin.class);
    pluginMap.put("WindowClose", WindowClosePlugin.class);
    pluginMap.put("Location", LocationPlugin.class);
    pluginMap.put("Analytics", AnalyticsPlugin.class);
    // A second put of an existing key with the same class, which leaves the map as it was; the map
    // ends with 18 entries.
    pluginMap.put("ScreenAttributes", WindowAttributesPlugin.class);
    pluginMap.put("UAInfo", UAInfoPlugin.class);
    pluginMap.put("Clipboard", ClipboardPlugin.class);
    pluginMap.put("Logout", LogoutPlugin.class);
    pluginMap.put("Authorization", AuthorizationPlugin.class);
    pluginMap.put("Shophook", ShophookPlugin.class);
    pluginMap.put("AppConfigCollectionItem", AppConfigPlugin.class);
    pluginMap.put("Localisation", LocalisationPlugin.class);
    pluginMap.put("Gatekeeper", GatekeeperPlugin.class);
    pluginMap.put("DeeplinkResolver", DeeplinkResolverPlugin.class);
    pluginMap.put("Authorization", AuthorizationPlugin.class);
    pluginMap.put("Signatory", SignatoryPlugin.class);
    pluginMap.put("SMSReader", SmsPlugin.class);
    pluginMap.put("Security", SecurityPlugin.class);
    pluginMap.put("KVStore", KVStorePlugin.class);
    this.pluginMap = pluginMap;
  }

  public PluginManager.Plugin instantiatePlugin(Activity activity, String shophookId, Class<? extends PluginManager.Plugin> pluginClass) {
    PluginManager.Plugin plugin = null;
    ReflectiveOperationException exception = null;

    try {
      // getConstructor needs a public constructor taking exactly FragmentActivity; an activity
      // that is not one makes newInstance throw IllegalArgumentException, which is not among the
      // caught exceptions.
      plugin = (PluginManager.Plugin) pluginClass.getConstructor(FragmentActivity.class).newInstance(activity);
      plugin.setShophookId(shophookId);
    } catch (InstantiationException|IllegalAccessException|InvocationTargetException|NoSuchMethodException e) {
      exception = e;
    }

    if(exception != null) {
      Timber.d(exception, "Can't obtain the plugin instance for the class %s using %s as parameter", pluginClass.getSimpleName(), activity.toString());
    }
    return plugin;
  }

  public PluginManager.Plugin getPlugin(String pluginName, String shophookId){

    // These keys are only for building; PluginManager indexes instances by each plugin's own name,
    // e.g. the class under "ScreenAttributes" is named "WindowAttributes".
    Class<? extends PluginManager.Plugin> pluginClass = pluginMap.get(pluginName);

    if(pluginClass == null) {
      Timber.d("class file not found for %s", pluginName);
      return null;
    }

    return instantiatePlugin(activity, shophookId, pluginClass);
  }

  public List<PluginManager.Plugin> getBasicPlugins(String shophookId) {
    List<PluginManager.Plugin> pluginList = new ArrayList<>();

    for(String pluginName: PluginConfig.BASIC_PLUGINS) {
      PluginManager.Plugin plugin = getPlugin(pluginName, shophookId);
      if(plugin != null){
        pluginList.add(plugin);
      }
    }

    return pluginList;
  }
}
