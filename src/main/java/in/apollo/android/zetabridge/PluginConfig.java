package in.apollo.android.zetabridge;

/**
 * The plugins every zapp web view is given, by their registry names.
 */
public final class PluginConfig {

    public static final String[] BASIC_PLUGINS = {
        "ScreenAttributes", "UIHooks", "WindowClose", "Location", "Analytics", "UAInfo", "Clipboard",
        "Logout", "Authorization", "Shophook", "AppConfigCollectionItem", "Localisation", "Gatekeeper",
        "DeeplinkResolver", "Signatory", "SMSReader", "Security", "KVStore"
    };

    private PluginConfig() {
    }
}
