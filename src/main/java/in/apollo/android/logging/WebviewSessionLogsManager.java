package in.apollo.android.logging;

import android.support.v4.util.Pair;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimaps;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Console messages of the zapp web views in this app session, grouped by where they came from, in
 * the order they were logged.
 */
@Singleton
public class WebviewSessionLogsManager {

    private final ListMultimap<LogSource, Pair<Integer, String>> logs =
            Multimaps.synchronizedListMultimap(LinkedListMultimap.<LogSource, Pair<Integer, String>>create());

    @Inject
    public WebviewSessionLogsManager() {
    }

    public void addLog(String shophookId, String sourceUri, int lineNumber, String message) {
        logs.put(new LogSource(shophookId, sourceUri), new Pair<>(lineNumber, message));
    }

    /**
     * The live log map; the viewer copies its entries.
     */
    public ListMultimap<LogSource, Pair<Integer, String>> getLogs() {
        return logs;
    }
}
