package in.zeta.apollo.apollo_user.client.interceptor;

import in.zeta.apollo.auth.UserAuthManager;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public final class AuthHeaderInterceptor implements Interceptor {
    private final UserAuthManager userAuthManager;

    public AuthHeaderInterceptor(UserAuthManager userAuthManager) {
        this.userAuthManager = userAuthManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only requests that do not yet carry an X-Zeta-AuthToken header get the token added; all
        // other requests pass through unchanged.
        if (chain.request().header("X-Zeta-AuthToken") == null) {
            try {
                Request.Builder requestBuilder = chain.request().newBuilder();
                // get() blocks this call until the token future completes.
                String authToken = this.userAuthManager.getAuthToken().get();
                requestBuilder.addHeader("X-Zeta-AuthToken", authToken);
                return chain.proceed(requestBuilder.build());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                InterruptedIOException ioe = new InterruptedIOException("Interrupted while waiting for auth token");
                ioe.initCause(e);
                throw ioe;
            } catch (Exception e) {
                // With no token, as before sign-in, the request goes on without the header.
                Timber.i(e, "Unable to append auth token to header");
            }
        }
        return chain.proceed(chain.request());
    }
}
