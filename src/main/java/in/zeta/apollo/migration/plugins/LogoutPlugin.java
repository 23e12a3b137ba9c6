/*
 * Lets the JavaScript bridge log the user out after an on-screen confirmation. ask() accepts two
 * commands and hands both to logoutUser(). That method returns a future at once and, on the
 * executor from ExecutorProvider, shows a confirmation dialog whose listener completes the future.
 * Confirming shows a progress dialog while the injected LogoutService ends the current session or
 * all sessions, then resolves true or false depending on the outcome. Declining resolves false.
 * The service is injected during construction through the application's migration component.
 */
package in.zeta.apollo.migration.plugins;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import in.apollo.android.logout.LogoutService;
import in.apollo.android.ui.dialogs.LogoutConfirmationDialog;
import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.apollo.migration.AppResources;
import in.zeta.apollo.migration.injection.MigrationAppComponent;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class LogoutPlugin extends PluginManager.Plugin {
    public static final String SERVICE_NAME = "Logout";
    private static final String COMMAND_LOGOUT_USER = "logoutUser";
    private static final String COMMAND_LOGOUT_ALL_SESSIONS = "logoutAllSessions";

    @Inject
    @Named("logoutService")
    LogoutService logoutService;

    public LogoutPlugin(FragmentActivity activity) {
        // The application context must implement MigrationAppComponent for the cast, and the
        // injection of logoutService, to succeed.
        super(SERVICE_NAME, activity);
        ((MigrationAppComponent) activity.getApplicationContext()).getMigrationComponent().inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(final String action, JsonElement args) {
        // Both commands share one flow and differ only in the LogoutService call made after
        // confirmation; a null action throws NullPointerException.
        if (action.equals(COMMAND_LOGOUT_USER) || action.equals(COMMAND_LOGOUT_ALL_SESSIONS)) {
            return logoutUser(action);
        }

        return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }

    private ListenableFuture<JsonElement> logoutUser(final String action) {
        // Only the dialog listener completes this future, and only with a JSON boolean, so callers
        // see a failed logout as false rather than as a failed future.
        final SettableFuture<JsonElement> resultFuture = SettableFuture.create();

        // The dialog work is handed to the shared executor, and the future is returned before the
        // user answers.
        ExecutorProvider.getExecutor().execute(() -> {
            final LogoutConfirmationDialog logoutConfirmationDialog = new LogoutConfirmationDialog();

            logoutConfirmationDialog.setListener(new LogoutConfirmationDialog.Listener() {
                public void onConfirmed() {
                    // The confirmation dialog is dismissed before the progress dialog appears, so
                    // the two are never on screen together.
                    FragmentUtils.dismissDialog(activity, logoutConfirmationDialog);
                    final ProgressDialog progressDialog = ProgressDialog.show(activity, activity.getString(AppResources.Strings.please_wait), null);
                    // The all-sessions command calls logoutAllSessions; every other accepted
                    // command calls logoutCurrentSession.
                    ListenableFuture<?> logoutFuture = action.equals(COMMAND_LOGOUT_ALL_SESSIONS) ? logoutService.logoutAllSessions() : logoutService.logoutCurrentSession();

                    FutureUtils.addCallback(logoutFuture, new FutureCallback<Object>() {
                        public void onSuccess(Object result) {
                            DialogUtils.dismissSafely(activity, progressDialog);
                            // The result is true only after the logout future succeeds; the
                            // progress dialog is dismissed first in both outcomes.
                            resultFuture.set(new JsonPrimitive(true));
                        }

                        // On failure, just remove the progress dialog and return false.
                        @Override
                        public void onFailure(Throwable throwable) {
                            DialogUtils.dismissSafely(activity, progressDialog);
                            resultFuture.set(new JsonPrimitive(false));
                        }
                    });
                }

                @Override
                public void onDeclined() {
                    FragmentUtils.dismissDialog(activity, logoutConfirmationDialog);
                    resultFuture.set(new JsonPrimitive(false));
                    Timber.d("User declined log out");
                }
            });

            // The dialog is shown with its simple class name as the fragment tag.
            FragmentUtils.showDialog(((FragmentActivity) activity).getSupportFragmentManager(), logoutConfirmationDialog, LogoutConfirmationDialog.class.getSimpleName());
        });

        return resultFuture;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/logout.js");
    }

}
