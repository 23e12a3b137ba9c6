/*
 * Dagger members injector for ZappWebViewLayout. It keeps the logs manager provider it was built
 * with. Each injectMembers call asks that provider for an instance and writes it straight into the
 * layout's field, which is why that field is package-private and not private. create is the static
 * factory that builds the injector.
 */
package in.apollo.android.ui.webview;

import dagger.MembersInjector;

import in.apollo.android.logging.WebviewSessionLogsManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of ZappWebViewLayout on each injection.
 */
public final class ZappWebViewLayout_MembersInjector implements MembersInjector<ZappWebViewLayout> {
    private final Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider;

    public ZappWebViewLayout_MembersInjector(Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider) {
        // This check runs only when the JVM has assertions enabled.
        assert webviewSessionLogsManagerProvider != null;
        this.webviewSessionLogsManagerProvider = webviewSessionLogsManagerProvider;
    }

    @Override
    public void injectMembers(ZappWebViewLayout instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection; whether each layout gets the same manager depends on
        // the provider's scope.
        instance.webviewSessionLogsManager = webviewSessionLogsManagerProvider.get();
    }

    public static MembersInjector<ZappWebViewLayout> create(Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider) {
        return new ZappWebViewLayout_MembersInjector(webviewSessionLogsManagerProvider);
    }
}
