package in.apollo.android.localisation.plugin;

import in.apollo.android.zetabridge.PluginManager;

public class LocalisationPlugin extends PluginManager.Plugin {
}
