/*
 * Owns one V8 JavaScript runtime that is confined to a dedicated high-priority Android looper
 * thread, and feeds it render jobs. start builds the Handler, and initialize queues creation of
 * the runtime plus loading of the underscore, kvstore and console scripts. Every render builds a
 * script string and posts it to the same Handler, so the runtime is only touched from that thread,
 * and callers get a SettableFuture that the posted task completes.
 */
package in.apollo.android.templating_engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.LogPrinter;

import com.eclipsesource.v8.V8;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import timber.log.Timber;
import in.apollo.android.javascript.V8Binder;
import in.apollo.android.templating_engine.helpers.Console;
import in.apollo.android.templating_engine.helpers.TemplatingHelper;
import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.android.helpers.KvStoreHelper;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * This class holds a V8 Engine and aids in scheduling on that thread.
 */

public class V8DedicatedThread extends HandlerThread {

    private static final String QUEUE_POSTING_FAILURE_MESSAGE = "V8DedicatedThread: "
            + "Task failed to be added to message queue.";
    /**
     * Gson target type for reading the private key-value map back as string keys and string
     * values.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();
    /**
     * Created and used only inside tasks that run on this thread's looper; it stays null until the
     * initialize task has run.
     */
    private V8 v8;

    private Handler v8Handler;
    private ZetaAnalyticsManager zetaAnalyticsManager;
    private Gson gson;
    private KvStoreHelper kvStoreHelper;

    public V8DedicatedThread(String name) {
        super(name);
    }

    @Override
    public synchronized void start() {
        super.start();
        setPriority(MAX_PRIORITY);
        // getLooper waits until the thread has prepared its looper, so the Handler below is bound
        // to this thread and not to the caller's.
        Looper looper = getLooper();
        v8Handler = new Handler(looper);
        v8Handler.dump(new LogPrinter(Log.DEBUG, "V8Handler"), "");
        looper.setMessageLogging(new LogPrinter(Log.DEBUG, "V8Looper"));
        Timber.d("V8DedicatedThread: V8 thread started.");
    }

    synchronized void initialize(final Context context, final Console console,
            KvStoreHelper kvStoreHelper,
            final TemplatingHelper templatingHelper, ZetaAnalyticsManager zetaAnalyticsManager,
            Gson gson) {
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.gson = gson;
        this.kvStoreHelper = kvStoreHelper;
        // Runtime creation is posted rather than done inline, so V8 is created on the same thread
        // that later executes every script.
        boolean success = v8Handler.post(() -> {
            // Create the V8 runtime on the V8 thread.
            v8 = V8.createV8Runtime(null, context.getApplicationInfo().dataDir);
            V8Binder.bind("consoleHelper", console, v8);
            V8Binder.bind("kvStoreHelper", kvStoreHelper, v8);
            v8.executeScript(templatingHelper.getUnderScoreMinV2());
            v8.executeScript(templatingHelper.getKvStore());
            v8.executeScript(templatingHelper.getConsole());
        });
        // A false return means the looper did not accept the message and the runtime was not
        // created; this is only logged, not thrown.
        if (!success) {
            zetaAnalyticsManager.logEvent("V8DedicatedThread: failed to add message to looper.");
            Timber.e("V8DedicatedThread: V8 object initialization failed.");
        }
    }

    synchronized ListenableFuture<String> render(String template, JsonObject model) {
        return renderWithPriority(template, model, "normal");
    }

    synchronized ListenableFuture<String> renderWithPriority(String template, JsonObject model,
            String priority) {
        final String data;
        final SettableFuture<String> renderedData;
        ListenableFuture<String> response;

        // A null template fails at once without touching the thread. An exception from postTask
        // likewise replaces the pending future with a failed one.
        if (template == null) {
            response = Futures.immediateFailedFuture(new Throwable("Data template is null"));
        } else {
            renderedData = SettableFuture.create();
            response = renderedData;

            // The template is placed inside a single-quoted JS string literal, so quotes,
            // backslashes and line breaks must be escaped first.
            data = escapeForSingleQuotedJs(template);

            try {
                postTask(createRenderTask(renderedData, data, model), priority);
            } catch (Exception e) {
                response = Futures.immediateFailedFuture(e);
            }
        }
        return response;
    }

    synchronized ListenableFuture<String> renderWithStore(final String template,
            final JsonObject model, final ScopedStorage store) {
        String priority = "normal";
        ListenableFuture<String> response;
        final SettableFuture<String> renderedData = SettableFuture.create();
        response = renderedData;

        // The script first assigns the store's values as JSON to privateStore, then compiles the
        // template and calls it with the model's JSON text, e.g. privateStore={"k":"v"};var
        // compiledTemplate = _.template('...');compiledTemplate({"name":"A"});
        StringBuilder jsonObject = new StringBuilder();
        String gsonString = gson.toJson(store.getAllValues());
        jsonObject.append("privateStore=").append(gsonString).append(";");
        final String data = escapeForSingleQuotedJs(template);
        jsonObject.append("var compiledTemplate = _.template('").append(data).append("');"
                + "compiledTemplate(").append(model).append(");");
        final String script = jsonObject.toString();


        Runnable renderTask = () -> {
            try {
                String result = v8.executeStringScript(script);
                // After the script runs, the helper's private map becomes the new store content:
                // the store is cleared and refilled. If the map parses to null, the store is left
                // empty.
                Map<String, String> changed = gson.fromJson(kvStoreHelper.getStoredPrivateMap(),
                        MAP_TYPE);
                store.getAllValues().clear();
                if (changed != null) {
                    store.getAllValues().putAll(changed);
                }
                renderedData.set(result);

            } catch (Exception e) {
                // Unlike the plain render task, a script failure here shows up as a failed future.
                renderedData.setException(e);
            }
        };

        try {
            postTask(renderTask, priority);
        } catch (Exception e) {
            response = Futures.immediateFailedFuture(e);
        }
        return response;
    }

    private static String escapeForSingleQuotedJs(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    private void postTask(Runnable runnable, String priority) throws Exception {
        boolean result;
        // Only the text immediate, in any letter case, goes ahead of queued tasks. normal, any
        // other value and null are appended in order.
        if ("immediate".equalsIgnoreCase(priority)) {
            result = v8Handler.postAtFrontOfQueue(runnable);
        } else {
            result = v8Handler.post(runnable);
        }
        // Handler posting fails when the looper is quitting; the thrown exception lets each caller
        // return a failed future.
        if (!result) {
            zetaAnalyticsManager.logEvent("V8DedicatedThread: failed to add message to looper.");
            Timber.e(QUEUE_POSTING_FAILURE_MESSAGE);

            throw new Exception(QUEUE_POSTING_FAILURE_MESSAGE);
        }

    }

    private Runnable createRenderTask(
            SettableFuture<String> renderedData, String data, JsonObject model) {
        return () -> {
            try {
                // The model's toString is its JSON text, used directly as a JS object literal.
                // With template Hi <%= name %> and model {"name":"A"}, the result is Hi A.
                String result = v8.executeStringScript(
                        "var compiledTemplate = _.template('"
                                + data
                                + "');"
                                + "compiledTemplate(" + model + ");");
                renderedData.set(result);
            } catch (Exception e) {
                Timber.w(e);
                // A script error completes the future with null rather than an exception, so
                // callers see a null string for a failed render.
                renderedData.set((String) null);
            }
        };
    }

}
