package in.zeta.android;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import javax.inject.Inject;

/**
 * Restarts the app when the server asks for it (user trigger "app.restartApp"): the launcher
 * screen is started in a new task and the current process ends. Stored data is kept.
 */
public class LifecycleManager {

    private final Context context;

    @Inject
    public LifecycleManager(Context context) {
        this.context = context;
    }

    public void restartApp() {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launchIntent);
        }
        Process.killProcess(Process.myPid());
    }
}
