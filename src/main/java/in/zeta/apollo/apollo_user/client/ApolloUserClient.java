package in.zeta.apollo.apollo_user.client;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.apollo_user.exception.ApolloUserException;
import in.zeta.apollo.apollo_user.request.install.AppInstallRequest;
import in.zeta.apollo.apollo_user.request.version.AppVersionRequest;
import in.zeta.apollo.apollo_user.request.permission.AddUserPermissionRequest;
import in.zeta.apollo.apollo_user.request.permission.DeleteUserPermissionRequest;
import in.zeta.apollo.apollo_user.request.permission.UpdateUserPermissionRequest;
import in.zeta.apollo.apollo_user.request.push.PushTokenRequest;
import in.zeta.apollo.apollo_user.request.sdk.RegisterSdkInstallRequest;
import in.zeta.apollo.apollo_user.request.session.LogoutRequest;
import in.zeta.apollo.apollo_user.request.session.RegisterSessionRequest;
import in.zeta.apollo.apollo_user.request.session.UpdateSessionRequest;
import in.zeta.apollo.apollo_user.client.interceptor.AuthHeaderInterceptor;
import in.zeta.apollo.apollo_user.models.installation.AppRegistrationRequest;
import in.zeta.apollo.apollo_user.models.version.InstallationVersion;
import in.zeta.apollo.apollo_user.models.push.PushRegistrationRequest;
import in.zeta.apollo.apollo_user.models.sdkinstall.RegisterSdkInstallResponse;
import in.zeta.apollo.apollo_user.models.session.UserSession;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import timber.log.Timber;

/**
 * A client representing the APIs of the Apollo User Service.
 */
public final class ApolloUserClient {

    private final ApolloUserClientApi api;
    private final ThreadPoolService threadPoolService;
    private final String baseUrl;
    private final UserAuthManager userAuthManager;
    private final Gson gson;

    /**
     * Builds one OkHttpClient and Retrofit instance per client object. The injected gson is used
     * only to parse error bodies; the converter uses its own default Gson.
     */
    @Inject
    public ApolloUserClient(@Named("apolloUserBaseUrl") String baseUrl,
                            @Named("bgpool") ThreadPoolService threadPoolService,
                            UserAuthManager userAuthManager,
                            Gson gson,
                            @Named("isDebug") boolean isDebug) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        Intrinsics.checkParameterIsNotNull(threadPoolService, "threadPoolService");
        Intrinsics.checkParameterIsNotNull(userAuthManager, "userAuthManager");
        Intrinsics.checkParameterIsNotNull(gson, "gson");

        this.baseUrl = baseUrl;
        this.threadPoolService = threadPoolService;
        this.userAuthManager = userAuthManager;
        this.gson = gson;

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the auth token out of the debug logs
        loggingInterceptor.redactHeader("X-Zeta-AuthToken");
        // Logging is added before the auth interceptor, so in debug builds it logs the request
        // before AuthHeaderInterceptor runs. Tokens passed through Header parameters still rely on
        // the redaction above.
        if (isDebug) {
            okHttpClientBuilder.addInterceptor(loggingInterceptor);
        }
        okHttpClientBuilder.addInterceptor(new AuthHeaderInterceptor(this.userAuthManager));

        // Endpoint paths resolve under apollo-user/1.0/, so "installs/" becomes baseUrl +
        // "apollo-user/1.0/installs/". Retrofit requires the base URL path to end in "/".
        final Retrofit re =
                new Retrofit.Builder()
                        .baseUrl(this.baseUrl + "apollo-user/1.0/")
                        .client(okHttpClientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
        api = re.create(ApolloUserClientApi.class);
    }

    /**
     * Client api to add an appInstallation in Apollo Server.
     *
     * @param request request using the appDetails of the package and user
     * @return an endpoint data for the newly added client.
     */
    public ListenableFuture<AppRegistrationRequest> addAppInstall2(final AppInstallRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");

        final SettableFuture<AppRegistrationRequest> settableFuture = SettableFuture.create();

        // The future is returned before the call starts. The pool task only enqueues, so the HTTP
        // request runs asynchronously and the callback settles the future.
        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                api.addAppInstall(request).enqueue(buildCallback("addAppInstall", settableFuture));
            }
        });
        return settableFuture;
    }

    /**
     * Register app and sdk version details.
     *
     * @param request the version details object
     * @return an installationVersion object corresponding to the version we registered
     */
    public ListenableFuture<InstallationVersion> registerAppVersion(final AppVersionRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");

        final SettableFuture<InstallationVersion> settableFuture = SettableFuture.create();

        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                api.registerAppVersion(request)
                        .enqueue(buildCallback("registerAppVersion", settableFuture));
            }
        });
        return settableFuture;
    }

    /**
     * Client api to update the endpoint post login.
     *
     * @param request request using the appDetails of the package and user
     * @return an endpoint data for the updated client.
     */
    public ListenableFuture<PushRegistrationRequest> updatePushToken(final PushTokenRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");

        final SettableFuture<PushRegistrationRequest> settableFuture = SettableFuture.create();

        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                // The auth token is read on the pool thread when the task runs, not when this
                // method is called.
                try {
                    api.updatePushToken(
                            Futures.getUnchecked(userAuthManager.getAuthToken()),
                            request).enqueue(buildCallback("updatePushToken", settableFuture));
                } catch (Throwable t) {
                    logFailure("updatePushToken", t);
                    settableFuture.setException(t);
                }
            }
        });
        return settableFuture;
    }

    /**
     * Update used's JID in apollo.
     *
     * @param request details with user's name
     */
    public ListenableFuture<UserSession> updateUserSession2(final UpdateSessionRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");

        final SettableFuture<UserSession> settableFuture = SettableFuture.create();

        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                // "update" is the name used in failure logs and in the null-body message.
                try {
                    api.updateUserSession(
                            Futures.getUnchecked(userAuthManager.getAuthToken()),
                            request).enqueue(buildCallback("update", settableFuture));
                } catch (Throwable t) {
                    logFailure("update", t);
                    settableFuture.setException(t);
                }
            }
        });
        return settableFuture;
    }

    /**
     * Logout user's session.
     *
     * @param request the logout details
     */
    public void logout(final LogoutRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");

        // This future is never returned. The callback settles and logs it, but the caller gets no
        // result or error.
        final SettableFuture<Object> settableFuture = SettableFuture.create();

        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    api.logoutUserSession(
                            Futures.getUnchecked(userAuthManager.getAuthToken()),
                            request).enqueue(buildCallback("logout", settableFuture));
                } catch (Throwable t) {
                    logFailure("logout", t);
                    settableFuture.setException(t);
                }
            }
        });

    }

    /**
     * Call the register sdk installation API.
     *
     * @param request with the installation information.
     * @return A future to get the result of the request.
     */
    public ListenableFuture<RegisterSdkInstallResponse> registerSdkInstall(final RegisterSdkInstallRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        final SettableFuture<RegisterSdkInstallResponse> settableFuture = SettableFuture.create();
        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                // "sdk-installs" appears in logs and in the null-body message.
                api.registerSdkInstall(request).enqueue(buildCallback("sdk-installs", settableFuture));
            }
        });
        return settableFuture;
    }

    // Private methods
    /**
     * Build a callback to set the settableFuture with the result or error of the request.
     *
     * @param apiName the name of this api (for logs).
     * @param settableFuture a settable future on which to set the result or error.
     * @param <V> the type of response.
     * @return a callback with the settable future.
     */
    private <V> Callback<V> buildCallback(final String apiName, final SettableFuture<V> settableFuture) {
        // Settles the future exactly once per response: with the body, an IllegalStateException,
        // or an error from handleResponseError.
        return new Callback<V>() {
            @Override
            public void onFailure(Call<V> call, Throwable t) {

                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");

                // Logs before failing the future, so the failure is recorded even if nobody reads
                // the future.
                logFailure(apiName, t);
                settableFuture.setException(t);
            }

            @Override
            public void onResponse(Call<V> call, Response<V> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response,"response");

                if(response.isSuccessful()) {
                    // A success status with no body fails the future instead of delivering null.
                    if (response.body() != null) {
                        settableFuture.set(response.body());
                    } else {
                        settableFuture.setException(new IllegalStateException(apiName + " is null"));
                    }
                } else {
                    handleResponseError(settableFuture, response);
                }
            }
        };
    }

    /**
     * Parse the error response.
     *
     * @param settableFuture to complete the request
     * @param response from the backend
     * @param <V> the type of the response
     * @throws Throwable the exception in the request is thrown
     */
    private <V> void handleResponseError(SettableFuture<V> settableFuture, Response<V> response) {
        // Stays empty when the response has no error body.
        String errorBody = "";
        try {
            if (response.errorBody() != null) {
                errorBody = response.errorBody().string();
            }
            // If the body is absent, not JSON, or lacks a string errorMessage or errorCode, this
            // falls back to a plain Exception holding the HTTP status message.
            try {
                // The whole error body is logged.
                JsonObject jsonErrorResp = gson.fromJson(errorBody, JsonObject.class);
                Timber.d("The json error response is " + jsonErrorResp);
                String errorMessage = jsonErrorResp.getAsJsonPrimitive("errorMessage").getAsString();
                String errorCode = jsonErrorResp.getAsJsonPrimitive("errorCode").getAsString();
                // The short error message is always null for server errors.
                settableFuture.setException(new ApolloUserException(errorMessage, errorCode, null));
            } catch(Exception exp) {
                Timber.v(exp, "Exception in reading the error response");
                String responseMessage = response.message();
                settableFuture.setException(new Exception(responseMessage));
            }
        } catch (Throwable t) {
            // Only reading errorBody can throw here. That exception escapes onResponse unchecked,
            // and this future is not set.
            throw rethrow(t);
        }
    }

    /**
     * Log failures using the system logger.
     *
     * @param apiName the name of the api that failed.
     * @param throwable the reason it failed.
     */
    private void logFailure(String apiName, Throwable throwable) {
        Timber.w(throwable, "onFailure: Exception in " + apiName + " request");
    }

    /**
     * Rethrows the given throwable without declaring it as a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so a checked exception escapes without
        // a throws clause; the erased cast never fails. The return type lets callers write "throw
        // rethrow(t)".
        throw (T) thrown;
    }

    /**
     * Interface holding retrofit APIs. Each method has an annotation to tell retrofit which HTTP method and path to call.
     * There must also be parameter annotations to denote the input parameters to the request.
     */
    public interface ApolloUserClientApi {

        /**
         * Post API to add app installation.
         */
        @POST("installs/")
        Call<AppRegistrationRequest> addAppInstall(@Body AppInstallRequest request);

        /**
         * Post API to add user permission to permission server.
         */
        @POST("permissions/")
        Call<Object> addUserPermission(@Body AddUserPermissionRequest request);

        /**
         * Post API to delete user permission from permission server.
         */
        @POST("permissions/")
        Call<Object> deleteUserPermission(@Body DeleteUserPermissionRequest request);

        /**
         * Update the user's endpoint details to server.
         */
        @POST("push-tokens/")
        Call<PushRegistrationRequest> updatePushToken(@Header("X-Zeta-AuthToken") String token,
                                                         @Body PushTokenRequest request);

        /**
         * Post API to update user permission on permission server.
         */
        @POST("{permissionID}/installation/{installationID}/")
        Call<Object> updateUserPermission(@Path("permissionID") String permissionID,
                                             @Path("installationID") String installationID,
                                             @Body UpdateUserPermissionRequest request);

        /**
         * Update the user's session details on server.
         */
        @PATCH("sessions/update/")
        Call<UserSession> updateUserSession(@Header("X-Zeta-AuthToken") String token,
                                                                    @Body UpdateSessionRequest request);

        /**
         * Post API to register new user to apollo-user service.
         */
        @POST("sessions/")
        Call<UserSession> registerUserSession(@Body RegisterSessionRequest request);

        /**
         * Post API to end a user's session.
         */
        @POST("sessions/logout/")
        Call<Object> logoutUserSession(@Header("X-Zeta-AuthToken") String token, @Body LogoutRequest request);

        /**
         * Post API to register the version of app.
         */
        @POST("app-versions/")
        Call<InstallationVersion> registerAppVersion(@Body AppVersionRequest request);

        /**
         * Call the register sdk installation API.
         *
         * @param request with the installation info.
         * @return the response for this request
         */
        @POST("sdk-installs/")
        Call<RegisterSdkInstallResponse> registerSdkInstall(@Body RegisterSdkInstallRequest request);
    }
}
