/*
 * Maps the UnderscoreTemplatingEngine interface onto a named V8DedicatedThread, which runs every
 * render on its own thread. Construction starts that thread and queues the V8 setup, so renders
 * requested afterwards wait behind the setup in the thread's queue.
 */
package in.apollo.android.templating_engine;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.templating_engine.helpers.Console;
import in.apollo.android.templating_engine.helpers.TemplatingHelper;
import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.android.helpers.KvStoreHelper;
import in.zeta.android.helpers.KvStoreHelperImpl;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Inject;
import javax.inject.Named;

public class UnderscoreTemplatingEngineImpl implements UnderscoreTemplatingEngine {

    private final V8DedicatedThread v8DedicatedThread;
    private final KvStoreHelper kvStoreHelper;

    @Inject
    public UnderscoreTemplatingEngineImpl(Context context, Gson gson,
            TemplatingHelper templatingHelper, Console console,
            @Named("v8-dedicated-thread") V8DedicatedThread v8DedicatedThread,
            ZetaAnalyticsManager zetaAnalyticsManager) {
        this.v8DedicatedThread = v8DedicatedThread;
        // Built here rather than injected, then handed to the V8 thread. That thread exposes it to
        // scripts and, after a store render, reads the private map back from it.
        kvStoreHelper = new KvStoreHelperImpl(gson, context);
        // Must come before initialize, because start creates the Handler that initialize posts to;
        // in the reverse order there would be no handler yet.
        v8DedicatedThread.start();
        v8DedicatedThread.initialize(context, console, kvStoreHelper, templatingHelper,
                zetaAnalyticsManager, gson);
    }

    @Override
    public ListenableFuture<String> render(String template, JsonObject model) {
        return v8DedicatedThread.render(template, model);
    }

    @Override
    public ListenableFuture<String> renderWithPriority(String template, JsonObject model,
            String priority) {
        return v8DedicatedThread.renderWithPriority(template, model, priority);
    }

    @Override
    public ListenableFuture<String> renderWithStore(String template, JsonObject model,
            ScopedStorage store) {
        return v8DedicatedThread.renderWithStore(template, model, store);

    }
}
