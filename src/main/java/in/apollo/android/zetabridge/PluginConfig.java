package in.apollo.android.zetabridge;

public final class PluginConfig {
}
