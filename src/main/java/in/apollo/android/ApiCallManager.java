package in.apollo.android;

import android.net.Uri;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.routing.ApiRouter;
import in.apollo.android.zetlet.model.Api;
import in.apollo.android.zetlet.model.ApiResponse;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.retrofit.RetrofitComponent;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.door.DoorServiceException;
import in.zeta.apollo.door.handy.HandyDoorApi;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Executes endpoint API calls
 */
public class ApiCallManager {

    private static final String X_ZETA_AUTHTOKEN = "X-Zeta-Authtoken";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();

    private final HandyDoorApi handyDoor;
    private final OkHttpClient okHttpClient;
    private final UserAuthManager userAuthManager;
    private final ThreadPoolService threadPoolService;
    private ApiRouter parentAppNetworkCallRouter;

    @Inject
    public ApiCallManager(HandyDoorApi handyDoor, RetrofitComponent retrofitComponent,
                          UserAuthManager userAuthManager,
                          @Named("bgpool") ThreadPoolService threadPoolService) {
        this.handyDoor = handyDoor;
        this.okHttpClient = retrofitComponent.getOkHttpClient();
        this.userAuthManager = userAuthManager;
        this.threadPoolService = threadPoolService;
    }

    public void setParentRouter(ApiRouter networkCallRouter) {
        this.parentAppNetworkCallRouter = networkCallRouter;
    }


    /**
     * Routing precedence: a parent router takes every call, regardless of channel. Otherwise the
     * channel name is matched case-insensitively against DOOR, then PROTEUS. Anything else yields
     * a FAILURE response instead of a failed future.
     */
    public ListenableFuture<ApiResponse> execute(Api api) {
        if (parentAppNetworkCallRouter != null) {
            return parentAppNetworkCallRouter.send(api);
        } else if (api.getChannel().equalsIgnoreCase("DOOR")) {
            // A blank DOOR endpoint is rejected before any request is made.
            if (StringUtils.isBlank(api.getEndPoint())) {
                return Futures.immediateFuture(new ApiResponse("FAILURE",
                        toErrorJson(new NullPointerException("End point is empty"))));
            }
            final SettableFuture<ApiResponse> doorApiResponseFuture = SettableFuture.create();
            ListenableFuture<JsonElement> responseJsonElementFuture;
            // Auth-required calls wait for authentication; the others only wait for a connection.
            // Both pass the dedup id through.
            responseJsonElementFuture = api.isRequiresAuth() ?
                    handyDoor.sendWhenAuthenticatedWithDedupId(api.getEndPoint(), api.getVersion(),
                            api.getMethod(), api.getDedupableId(), api.getPayload(), JsonElement.class) :
                    handyDoor.sendWhenConnectedWithDedupId(api.getEndPoint(), api.getVersion(),
                            api.getMethod(), api.getDedupableId(), api.getPayload(), JsonElement.class);
            Futures.addCallback(FutureUtils.withTimeout(responseJsonElementFuture, 60L),
                    new FutureCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement response) {
                            handleResponse(response);
                        }

                        public void handleResponse(JsonElement response) {
                            doorApiResponseFuture.set(new ApiResponse("SUCCESS", response));
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A TimeoutException from the wrapped future is reported as CANCELLED,
                            // and every other error as FAILURE. The returned future itself never
                            // fails.
                            doorApiResponseFuture.set(new ApiResponse(
                                    t instanceof TimeoutException ? "CANCELLED" : "FAILURE",
                                    toErrorJson(t)));
                        }
                    }, threadPoolService.getExecutor());
            return doorApiResponseFuture;
        } else if (api.getChannel().equalsIgnoreCase("PROTEUS")) {
            if (api.isRequiresAuth()) {
                // If fetching the token fails, the returned future fails instead of completing
                // with a FAILURE response.
                return Futures.transformAsync(fetchAuthToken(),
                        token -> sendRequest(api, token));
            } else {
                return sendRequest(api, null);
            }
        } else {
            return Futures.immediateFuture(new ApiResponse("FAILURE",
                    toErrorJson(new InvalidParameterException("Unable to classify end point. " +
                            "Available end points are door and proteus."))));
        }
    }

    private ListenableFuture<ApiResponse> sendRequest(Api api, String token) {
        // A blank token on an auth-required call becomes a FAILURE response, and no request is
        // sent.
        if (api.isRequiresAuth() && StringUtils.isBlank(token)) {
            return Futures.immediateFuture(new ApiResponse("FAILURE",
                    toErrorJson(new IllegalStateException("Unauthorized to access API"))));
        }
        String url = buildUrl(api);
        // The headers are copied so that adding the auth token never writes into the Api's own
        // header map.
        Map<String, String> headers = api.getHeaders() == null ? new HashMap<>() : new HashMap<>(api.getHeaders());
        if (api.isRequiresAuth()) {
            headers.put(X_ZETA_AUTHTOKEN, token);
        }
        if (StringUtils.isBlank(url)) {
            // A blank base URL ends here as a failed future rather than a FAILURE response.
            return Futures.immediateFailedFuture(new NullPointerException("Invalid API"));
        }
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // POST, PUT and DELETE carry the payload as a JSON body, or an empty body when there is no
        // payload entry. Any other verb keeps the builder's default method.
        String verb = api.getVerb() == null ? "" : api.getVerb().toUpperCase(Locale.US);
        if ("POST".equals(verb) || "PUT".equals(verb) || "DELETE".equals(verb)) {
            String body = api.getPayload() != null && api.getPayload().size() != 0
                    ? gson.toJson(api.getPayload()) : "";
            requestBuilder.method(verb, RequestBody.create(MEDIA_TYPE_JSON, body));
        }
        Request request = requestBuilder != null ? requestBuilder.build() : null;
        if (request == null) {
            return Futures.immediateFuture(new ApiResponse("FAILURE",
                    toErrorJson(new NullPointerException("Request is null"))));
        }
        if (!headers.isEmpty()) {
            // headers() replaces the whole header set of the rebuilt request with this map.
            request = request.newBuilder()
                    .headers(Headers.of(headers))
                    .build();
        }
        final SettableFuture<ApiResponse> settableFuture = SettableFuture.create();
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Completion is handed to the bgpool executor, so result handling and directly
                // executed listeners run there instead of on OkHttp's callback thread.
                threadPoolService.execute(() -> {
                    Timber.w(e);
                    JsonObject errorJson = toErrorJson(e);
                    settableFuture.set(new ApiResponse("FAILURE", errorJson));
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                threadPoolService.execute(() -> {
                    if (response.body() != null) {
                        // A non-2xx response with a JSON body still returns the parsed body,
                        // marked FAILURE.
                        String status = response.isSuccessful() ? "SUCCESS" : "FAILURE";
                        JsonElement responseJson;
                        try {
                            // string() consumes the body, so it can be read only once.
                            responseJson = gson.fromJson(response.body().string(), JsonElement.class);
                        } catch (JsonSyntaxException | IOException e) {
                            Timber.w(e, "Response is not a valid JSON");
                            JsonObject errorJson = toErrorJson(e);
                            settableFuture.set(new ApiResponse("FAILURE", errorJson));
                            return;
                        }
                        settableFuture.set(new ApiResponse(status, responseJson));
                    } else {
                        NullPointerException e = new NullPointerException("Reponse is null for " + url);
                        Timber.w(e);
                        JsonObject errorJson = toErrorJson(e);
                        settableFuture.set(new ApiResponse("FAILURE", errorJson));
                    }
                });
            }
        });
        return settableFuture;
    }

    private JsonObject toErrorJson(Throwable t) {
        JsonObject errorJson = new JsonObject();
        if (t instanceof DoorServiceException) {
            DoorServiceException e = (DoorServiceException) t;
            // A door error keeps the server's error type and message. Any other error uses the
            // exception's simple class name and its message.
            errorJson.addProperty("type", e.getErrorResponse().error.type);
            errorJson.addProperty("message", e.getErrorResponse().error.message);
        } else {
            errorJson.addProperty("type", t.getClass().getSimpleName());
            errorJson.addProperty("message", t.getMessage());
        }
        return errorJson;
    }

    /**
     * Relays the token from UserAuthManager. Failure is propagated as the future's exception.
     */
    private ListenableFuture<String> fetchAuthToken() {
        final SettableFuture<String> authTokenFuture = SettableFuture.create();
        ListenableFuture<String> tokenFuture = userAuthManager.getAuthToken();
        Futures.addCallback(tokenFuture, new FutureCallback<String>() {
            @Override
            public void onSuccess(String token) {
                handleToken(token);
            }

            public void handleToken(String token) {
                authTokenFuture.set(token);
            }

            @Override
            public void onFailure(Throwable t) {
                authTokenFuture.setException(t);
            }
        });
        return authTokenFuture;
    }

    /**
     * Segments are appended in the order endPoint, version, method, each skipped when blank.
     * appendEncodedPath does not escape them. For example, base b, endPoint svc, version v1 and
     * method get give b/svc/v1/get.
     */
    private String buildUrl(Api api) {
        if (StringUtils.isBlank(api.getBaseUrl())) {
            return null;
        }
        Uri.Builder builder = Uri.parse(api.getBaseUrl()).buildUpon();
        if (!StringUtils.isBlank(api.getEndPoint())) {
            builder.appendEncodedPath(api.getEndPoint());
        }
        if (!StringUtils.isBlank(api.getVersion())) {
            builder.appendEncodedPath(api.getVersion());
        }
        if (!StringUtils.isBlank(api.getMethod())) {
            builder.appendEncodedPath(api.getMethod());
        }
        // GET payload entries are sent as query parameters
        if ("GET".equalsIgnoreCase(api.getVerb()) && api.getPayload() != null && api.getPayload().size() != 0) {
            for (Map.Entry<String, JsonElement> entry : api.getPayload().entrySet()) {
                // Each value must convert with getAsString, so a nested JSON object here throws.
                builder.appendQueryParameter(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return builder.build().toString();
    }
}
