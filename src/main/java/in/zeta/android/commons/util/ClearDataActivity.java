/*
 * Wipes app data and restarts the app through a dedicated activity. restartApp builds an intent to
 * this activity that carries the data-store id list and a nested launch intent for the app class.
 * It starts that intent in a cleared new task, then ends the current process. onCreate passes the
 * list to AppDataCleaner, launches the nested intent and ends its own process.
 * isInClearDataProcess compares the running process's name suffix with the suffix in the
 * clear_data_process string resource.
 */
package in.zeta.android.commons.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import in.zeta.android.commons.R;

public class ClearDataActivity extends Activity {

    private static final String KEY_DATA_PERSISTED_STORE_IDS = "DATA_PERSISTED_STORE_IDS";

    public static final String KEY_RESTART_INTENT = "phoenix_restart_intent";

    private static final String PROCESS_DELIMITER  = ":";

    static void restartApp(Context context, Class appClass, ArrayList<String> dataStores) {
        Intent restartIntent = buildRestartIntent(context, appClass, dataStores);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        context.startActivity(restartIntent);
        // The exit comes after startActivity so the intent is handed to the system first;
        // everything held in this process's memory is discarded.
        Runtime.getRuntime().exit(0);
    }

    private static Intent buildRestartIntent(Context context, Class appClass, ArrayList<String> dataStores) {
        Intent intent = new Intent(context, ClearDataActivity.class);

        intent.putStringArrayListExtra(KEY_DATA_PERSISTED_STORE_IDS, dataStores);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK drops the existing
        // task stack so this activity starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Add the app restart intent
        Intent restartIntent = new Intent(context, appClass);
        intent.putExtra(KEY_RESTART_INTENT, restartIntent);

        return intent;
    }

    public static boolean isInClearDataProcess(Context context) {
        // Reads index 1 of the split, so the resource must contain a colon; for example,
        // "pkg:cleaner" yields "cleaner".
        return getProcessSuffix(context).equals(context.getString(R.string.clear_data_process).split(PROCESS_DELIMITER)[1]);
    }

    private static String getProcessSuffix(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                try {
                    if (processInfo.pid == pid) {
                        // For example, "com.app:cleaner" yields "cleaner", while a process name
                        // without a colon yields "".
                        return processInfo.processName.split(":").length < 2 ? "" : processInfo.processName.split(":")[1];
                    }
                } catch (Exception e) {
                    Log.e(ClearDataActivity.class.getSimpleName(), "Could not get process name", e);
                }
            }
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null if the intent was started without the extra, and it is passed to the
        // cleaner as received.
        ArrayList<String> dataStores = getIntent().getStringArrayListExtra(KEY_DATA_PERSISTED_STORE_IDS);

        AppDataCleaner.clearData(this, dataStores);

        // Restart the app
        startActivity((Intent) getIntent().getParcelableExtra(KEY_RESTART_INTENT));

        finish();
        // Ends this process after handing off the restart intent, so the app comes back up in a
        // new process.
        Runtime.getRuntime().exit(0);
    }
}
