/*
 * Turns a multimap from log source to (line number, message) pairs into RecyclerView rows. The
 * constructor flattens the entries into a list so that rows can be looked up by position.
 * onCreateViewHolder and onBindViewHolder delegate to public methods that inflate log_item and
 * fill its two text views. A source with several messages repeats on each of its rows.
 */
package in.apollo.android.logging.ui.adapter;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Multimap;

import in.apollo.android.logging.LogSource;
import in.apollo.android.logging.LoggingResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter class for the {@link RecyclerView} to display log list.
 */

public class WebviewLogsAdapter extends RecyclerView.Adapter<WebviewLogsAdapter.LogViewHolder> {

  /**
   * One element per multimap entry, holding the key and one value; a source with three messages
   * yields three rows.
   */
  private final List<Pair<LogSource, Pair<Integer, String>>> webviewLogsList = new ArrayList<>();

  /**
   * Entries are copied in the order entries() yields them, which becomes row order; later changes to the
   * passed-in object never reach this list.
   */
  public WebviewLogsAdapter(@NonNull Multimap<LogSource, Pair<Integer, String>> webviewLogsMap) {
    for (Map.Entry<LogSource, Pair<Integer, String>> logEntry : webviewLogsMap.entries()) {
      webviewLogsList.add(new Pair(logEntry.getKey(), logEntry.getValue()));
    }
  }

  @Override
  public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createLogViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(LogViewHolder holder, int position) {
    bindLogViewHolder(holder, position);
  }

  @MainThread
  @NonNull
  public LogViewHolder createLogViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The parent is passed so that the item's layout params resolve against it, and attachToRoot
    // is false because RecyclerView attaches the row itself.
    View rootView = LayoutInflater.from(parent.getContext())
        .inflate(LoggingResources.LoggingLayouts.log_item, parent, false);
    return new LogViewHolder(rootView);
  }

  @MainThread
  public void bindLogViewHolder(@NonNull LogViewHolder holder, int position) {
    Pair<LogSource, Pair<Integer, String>> logItem
        = webviewLogsList.get(position);

    // For example, ID 7 and source URI x render as "Shophook ID : 7  Source Uri : x".
    holder.source.setText("Shophook ID : " + logItem.first.getShophookId() + "  Source Uri : " + logItem.first.getSourceUri());
    holder.consoleMsg.setText("Line No. : " + logItem.second.first + "  " +logItem.second.second);
  }

  @Override
  public int getItemCount() {
    // Counts entries, not distinct sources.
    return webviewLogsList.size();
  }

  /**
   * Log ViewHolder for Webview logs.
   */
  public static class LogViewHolder extends RecyclerView.ViewHolder {
    public TextView source;
    public TextView consoleMsg;

    public LogViewHolder(View itemView) {
      super(itemView);
      // Views are looked up once per holder and reused each time the holder is rebound.
      source = itemView.findViewById(LoggingResources.LoggingIds.source);
      consoleMsg = itemView.findViewById(LoggingResources.LoggingIds.console_log);
    }
  }
}
