package in.zeta.apollo.widgets.ui.widgets.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import timber.log.Timber;

/**
 * Chrome client of the app's web views; page console output goes to the app log.
 */
public class ZetaWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Timber.d("Web console [%s:%d] %s", consoleMessage.sourceId(), consoleMessage.lineNumber(),
                consoleMessage.message());
        return true;
    }
}
