package in.apollo.android.templating_engine;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ScopedStorage;

/**
 * In the shown implementation, every render runs on one thread. A priority of "immediate" (any
 * case) jumps ahead of the queue, and any other value is queued in arrival order.
 */
public interface UnderscoreTemplatingEngine {

    /**
     * Renders with default priority.
     */
    ListenableFuture<String> render(String template, JsonObject model);

    /**
     * Renders with the given priority.
     */
    ListenableFuture<String> renderWithPriority(String template, JsonObject model, String priority);

    /**
     * Same as render but also updates the store with the private store values
     */
    ListenableFuture<String> renderWithStore(String template, JsonObject model,
            ScopedStorage store);
}
