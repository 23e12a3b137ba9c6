package in.apollo.android.webview;

/**
 * What a zapp's page calls on the app, through the "_zetaNative" JavaScript interface or the
 * prompt bridge: run a plugin action, and collect the results waiting for the page.
 */
public interface NativeInterface {
    void exec(String service, String action, String args, String callbackId);

    String retrieveJsMessages();
}
