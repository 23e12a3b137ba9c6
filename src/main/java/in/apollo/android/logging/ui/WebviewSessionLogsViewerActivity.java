/*
 * Shows the WebView console log entries held by the injected logs manager as a vertical list, and
 * offers static helpers to match a deep-link URI and to build a launch intent. onCreate injects
 * dependencies first, then inflates the layout and binds an adapter built from the current
 * getLogs() result. The adapter copies that result, so entries logged later do not appear until
 * the activity is created again.
 */
package in.apollo.android.logging.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.apollo.android.logging.LoggingComponentProvider;
import in.apollo.android.logging.LoggingResources;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.apollo.android.logging.ui.adapter.WebviewLogsAdapter;
import in.zeta.android.commons.di.ServiceLocator;

import javax.inject.Inject;

/**
 * Activity to display android webview console logs.
 */

public class WebviewSessionLogsViewerActivity extends AppCompatActivity {
  /**
   * Compared without regard to case, so a URI whose authority is "SHOWWEBVIEWLOGS" also matches.
   */
  private static final String DEEPLINKING_AUTHORITY = "showWebviewLogs";
  @Inject
  WebviewSessionLogsManager webviewSessionLogsManager;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((LoggingComponentProvider)ServiceLocator.get()).getLoggingComponent().inject(this);
    setContentView(LoggingResources.LoggingLayouts.activity_webview_session_logs_viewer);
    RecyclerView recyclerView = findViewById(LoggingResources.LoggingIds.recyclerView);
    WebviewLogsAdapter adapter = new WebviewLogsAdapter(webviewSessionLogsManager.getLogs());
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);

  }

  public static boolean isWebviewLogsUri(@NonNull Uri uri) {
    // getAuthority() can be null for URIs without an authority, and equalsIgnoreCase(null) returns
    // false, so such URIs are rejected.
    return DEEPLINKING_AUTHORITY.equalsIgnoreCase(uri.getAuthority());
  }

  public static Intent createIntent(@NonNull Context context) {
    // Explicit intent with no extras, since onCreate reads nothing from the intent.
    return new Intent(context, WebviewSessionLogsViewerActivity.class);
  }
}
