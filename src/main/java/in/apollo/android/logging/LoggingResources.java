package in.apollo.android.logging;

import in.apollo.android.R;

/**
 * Resource ids of the web view logs viewer, grouped by the names its code uses for them.
 */
public final class LoggingResources {

    private LoggingResources() {
    }

    public static final class LoggingLayouts {
        public static final int activity_webview_session_logs_viewer = R.layout.activity_webview_session_logs_viewer;
        public static final int log_item = R.layout.log_item;
    }

    public static final class LoggingIds {
        public static final int recyclerView = R.id.recyclerView;
        public static final int source = R.id.source;
        public static final int console_log = R.id.console_log;
    }
}
