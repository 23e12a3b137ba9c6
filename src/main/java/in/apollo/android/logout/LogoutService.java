package in.apollo.android.logout;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Ends the user's door sessions on the server, then logs the user out locally.
 */
public interface LogoutService {
    ListenableFuture<Object> logoutAllSessions();

    ListenableFuture<Object> logoutCurrentSession();
}
