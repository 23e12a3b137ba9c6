/*
 * Ends sessions on the server and then signs the user out locally. Both public methods follow the
 * same path: call SessionsManagementClient and mirror its outcome into a SettableFuture returned
 * to the caller. On success they schedule UserAuthManager.logout() on the main thread one second
 * later. On failure they log and show a toast, leaving local auth state unchanged.
 */
package in.apollo.android.logout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import logging.core.Logger;
import in.apollo.android.sessions.SessionsManagementClient;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.auth.UserAuthManager;

public class LogoutServiceImpl implements LogoutService {
  /**
   * 1000 ms, so the local logout runs one second after the server confirms.
   */
  private static final int LOG_OUT_DELAY_MILLIS = 1000;

  private final SessionsManagementClient sessionsManagementClient;
  private final UserAuthManager userAuthManager;
  private final Context context;
  /**
   * Bound to the main looper, so the delayed logout runs on the main thread whatever thread the
   * future callback uses.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public LogoutServiceImpl(@NonNull Context context,
                           @NonNull SessionsManagementClient sessionsManagementClient,
                           @NonNull UserAuthManager userAuthManager) {
    this.sessionsManagementClient = sessionsManagementClient;
    this.userAuthManager = userAuthManager;
    this.context = context;
  }

  @Override
  public ListenableFuture<Object> logoutAllSessions() {
    SettableFuture<Object> logoutFuture = SettableFuture.create();
    final ListenableFuture<Object> sessionsPromise =
        sessionsManagementClient.logoutAllSessions(userAuthManager.getAuthToken());

    Futures.addCallback(sessionsPromise, new FutureCallback<Object>() {
      @Override
      public void onSuccess(Object result) {
        // The future is completed before the logout is scheduled, so the caller's listeners run
        // while the user is still signed in locally.
        logoutFuture.set(result);
        mainHandler.postDelayed(() -> userAuthManager.logout(), LOG_OUT_DELAY_MILLIS);
      }

      @Override
      public void onFailure(Throwable throwable) {
        // The failure reaches the caller through the returned future, and since logout() is not
        // scheduled, the user stays signed in.
        logoutFuture.setException(throwable);
        Logger.e("Unable to logout all user sessions", throwable);
        // The same message is shown for every failure cause.
        ToastUtils.showToast(context, context.getString(LogoutResources.LoggingStrings.no_internet_connection));
      }
    });

    return logoutFuture;
  }

  @Override
  public ListenableFuture<Object> logoutCurrentSession() {
    SettableFuture<Object> logoutFuture = SettableFuture.create();
    // No token is passed here, unlike logoutAllSessions.
    final ListenableFuture<Object> sessionsPromise = sessionsManagementClient.logoutCurrentSession();

    Futures.addCallback(sessionsPromise, new FutureCallback<Object>() {
      @Override
      public void onSuccess(Object result) {
        logoutFuture.set(result);
        // Uses the same one-second delay and ordering as the all-sessions path.
        mainHandler.postDelayed(() -> userAuthManager.logout(), LOG_OUT_DELAY_MILLIS);
      }

      @Override
      public void onFailure(Throwable throwable) {
        logoutFuture.setException(throwable);
        Logger.e("Unable to logout user session", throwable);
        ToastUtils.showToast(context, context.getString(LogoutResources.LoggingStrings.no_internet_connection));
      }
    });

    return logoutFuture;
  }
}
