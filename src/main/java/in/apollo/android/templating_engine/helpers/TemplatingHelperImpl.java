/*
 * Reads bundled JavaScript asset files as UTF-8 text for the V8 runtime, with one getter per
 * script.
 */
package in.apollo.android.templating_engine.helpers;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import timber.log.Timber;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

public class TemplatingHelperImpl implements TemplatingHelper {

    private final Context context;

    @Inject
    public TemplatingHelperImpl(Context context) {
        this.context = context;
    }

    /**
     * Marked for a WebView JavaScript bridge; the V8 thread loads getUnderScoreMinV2 instead of
     * this one.
     */
    @JavascriptInterface
    @Override
    public String getUnderScoreMin() {
        return getJsStream("underscore.js");
    }

    @JavascriptInterface
    @Override
    public String getKvStore() {
        return getJsStream("kvstore.js");
    }

    @Override
    public String getConsole() {
        return getJsStream("console.js");
    }

    @Override
    public String getUnderScoreMinV2() {
        return getJsStream("underscorev1.9.1.js");
    }

    /**
     * try-with-resources closes the reader and the stream on both paths. A missing or unreadable
     * asset is logged and returned as null rather than thrown, so callers receive null script
     * text.
     */
    private String getJsStream(String fileName) {
        String underscoreFile;
        try (InputStream in = context.getAssets().open(fileName);
             InputStreamReader reader = new InputStreamReader(in, Charsets.UTF_8)) {
            underscoreFile = CharStreams.toString(reader);
        } catch (IOException e) {
            Timber.w(e, "File couldn't be opened");
            underscoreFile = null;
        }
        return underscoreFile;
    }
}
