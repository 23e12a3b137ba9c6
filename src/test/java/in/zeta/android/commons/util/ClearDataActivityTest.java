/*
 * Runs ClearDataActivity's clear-and-restart path under Robolectric. restartApp is called with one
 * preferences store to keep, and the activity is created from the intent it started. The test then
 * checks what is left in storage and which activity is started next. Both steps end in a process
 * exit, which exitRefused turns into a caught SecurityException so the checks can still run.
 */
package in.zeta.android.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import in.apollo.android.ui.activity.SplashScreenActivity;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Clear data and restart: the process exit that ends each step is refused here, so the test's
 * JVM goes on after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearDataActivityTest {

    /** The app's data goes, except the stores named to keep; the restart intent is started. */
    @Test
    public void clearsTheDataButTheKeptStoresAndRestartsTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so these values are on disk before anything is cleared.
        context.getSharedPreferences("persistentStore", Context.MODE_PRIVATE).edit().putBoolean("workflow_sso", true).commit();
        context.getSharedPreferences("userStore", Context.MODE_PRIVATE).edit().putString("userID", "100001").commit();
        context.openOrCreateDatabase("zeta.db", Context.MODE_PRIVATE, null).close();
        assertTrue(new File(context.getFilesDir(), "receipt.pdf").createNewFile());

        // restartApp must itself end in exit 0; the list names the only store to keep.
        exitRefused(() -> ClearDataActivity.restartApp(context, SplashScreenActivity.class,
                new ArrayList<>(Collections.singletonList("persistentStore"))));
        Intent clear = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ClearDataActivity> screen = Robolectric.buildActivity(ClearDataActivity.class, clear);
        exitRefused(screen::create);

        assertTrue(context.getSharedPreferences("persistentStore", Context.MODE_PRIVATE).getBoolean("workflow_sso", false));
        assertFalse(context.getSharedPreferences("userStore", Context.MODE_PRIVATE).contains("userID"));
        // Databases and files under the app's storage are cleared too, not only preferences.
        assertEquals(0, context.databaseList().length);
        assertEquals(0, context.getFilesDir().list().length);
        assertTrue(screen.get().isFinishing());
        // After the clear screen, the next started activity is the class passed to restartApp.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs step, which must end by exiting the process; the exit is refused. */
    private static void exitRefused(Runnable step) {
        // Saved so that finally puts the previous manager back, whatever the step did.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Both checkPermission overloads allow everything, so only exit is refused while this
            // manager is installed.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            fail("the process did not exit");
        } catch (RuntimeException e) {
            // The exception may arrive wrapped in another one, so the cause chain is walked to the
            // first SecurityException, or to its end if there is none.
            Throwable cause = e;
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            // A missing SecurityException or a nonzero status makes this assertion fail.
            assertEquals("exit 0", cause.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
