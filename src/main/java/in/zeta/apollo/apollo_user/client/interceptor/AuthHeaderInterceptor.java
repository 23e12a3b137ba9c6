package in.zeta.apollo.apollo_user.client.interceptor;

import in.zeta.apollo.auth.UserAuthManager;

import java.io.IOException;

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
        // Only requests that already carry an X-Zeta-AuthToken header get the token added; all
        // other requests pass through unchanged.
        if (chain.request().header("X-Zeta-AuthToken") != null) {
            try {
                Request.Builder requestBuilder = chain.request().newBuilder();
                // get() blocks this call until the token future completes.
                Object obj = this.userAuthManager.getAuthToken().get();
                requestBuilder.addHeader("X-Zeta-AuthToken", (String) obj);
                return chain.proceed(requestBuilder.build());
            } catch (Exception e) {
                Timber.i(e, "Unable to append auth token to header");
            }
        }
        return chain.proceed(chain.request());
    }
}
