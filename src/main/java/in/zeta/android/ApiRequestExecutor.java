/*
 * Routes an Api request by its channel and returns a future of ApiResponse. DOOR requests go
 * through the handy door API wrapped in a 60L timeout from FutureUtils.withTimeout. PROTEUS
 * requests become OkHttp calls built from the base URL, path segments, headers and payload. Any
 * other channel resolves at once to FAILURE. Most outcomes arrive as an ApiResponse with status
 * SUCCESS, FAILURE or CANCELLED, and every error body comes from buildErrorJson as a type/message
 * object. For authenticated PROTEUS calls, the token future from fetchAuthToken is chained in
 * front of executeRequest, which puts the token in the X-Zeta-Authtoken header.
 */
package in.zeta.android;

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

import in.apollo.android.ApiCallManager;
import in.apollo.android.routing.ApiRouter;
import in.apollo.android.zetlet.model.Api;
import in.apollo.android.zetlet.model.ApiResponse;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.apollo.door.DoorServiceException;
import logging.core.Logger;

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

public class ApiRequestExecutor implements ApiRouter {

  /**
   * Content type for every POST, PUT and DELETE body, including the empty body sent when there is
   * no payload.
   */
  private static final MediaType MEDIA_TYPE_JSON =
      MediaType.parse("application/json; charset=utf-8");
  /**
   * Header that carries the user token on PROTEUS requests that need auth; it overwrites a caller
   * header of the same name.
   */
  private static final String X_ZETA_AUTHTOKEN = "X-Zeta-Authtoken";
  /**
   * One shared instance both serializes request payloads and parses response bodies; Gson
   * instances are thread-safe, so the pool threads can share it.
   */
  private static final Gson gson = new Gson();

  @Named("handyDoor")
  private final in.zeta.apollo.door.handy.HandyDoorApi handyDoor;
  /**
   * Taken from the Retrofit component, so PROTEUS calls share that client's configuration.
   */
  private final OkHttpClient okHttpClient;
  @Named("userAuthManager")
  private final in.zeta.apollo.auth.UserAuthManager userAuthManager;
  /**
   * Its executor runs the door callbacks, and it also runs the OkHttp callback bodies, so futures
   * are completed on pool threads.
   */
  private final in.zeta.android.commons.threading.ThreadPoolService threadPoolService;

  @Inject
  public ApiRequestExecutor(@Named("handyDoor")
                                in.zeta.apollo.door.handy.HandyDoorApi handyDoor,
                            in.zeta.android.commons.util.retrofit.RetrofitComponent
                                retrofitComponent,
                            @Named("userAuthManager")
                                in.zeta.apollo.auth.UserAuthManager userAuthManager,
                            @Named("bgpool")
                                in.zeta.android.commons.threading.ThreadPoolService
                                threadPoolService,
                            ApiCallManager apiCallManager) {
    this.handyDoor = handyDoor;
    this.okHttpClient = retrofitComponent.getOkHttpClient();
    this.userAuthManager = userAuthManager;
    this.threadPoolService = threadPoolService;
    // Registers this instance as the router that ApiCallManager delegates to, so the manager has a
    // router as soon as this object is injected.
    apiCallManager.setParentRouter(this);
  }

  /**
   * The channel is matched case-insensitively, so "door" and "DOOR" both take the door branch.
   */
  @Override
  public ListenableFuture<ApiResponse> send(Api api) {
    ListenableFuture<ApiResponse> future;
    if (api.getChannel().equalsIgnoreCase("DOOR")) {
      // A blank endpoint resolves to FAILURE with type NullPointerException, and no door call is
      // made.
      if (StringUtils.isBlank(api.getEndPoint())) {
        future = Futures.immediateFuture(new ApiResponse("FAILURE",
            buildErrorJson(new NullPointerException("End point is empty"))));
      } else {
        SettableFuture<ApiResponse> doorApiResponseFuture = SettableFuture.create();
        // Picks the authenticated or the connection-only door send. Both pass the dedup id and
        // payload and parse the reply as a JsonElement, and the result is wrapped in the 60L
        // timeout.
        Futures.addCallback(FutureUtils.withTimeout(api.isRequiresAuth() ?
                handyDoor.sendWhenAuthenticatedWithDedupId(api.getEndPoint(), api.getVersion(),
                    api.getMethod(), api.getDedupableId(),
                    api.getPayload(), JsonElement.class) :
                handyDoor.sendWhenConnectedWithDedupId(api.getEndPoint(), api.getVersion(),
                    api.getMethod(), api.getDedupableId(), api.getPayload(), JsonElement.class),
            60L), new FutureCallback<JsonElement>() {

          @Override
          public void onSuccess(JsonElement response) {
            doorApiResponseFuture.set(new ApiResponse("SUCCESS", response));
          }

          @Override
          public void onFailure(Throwable throwable) {
            // A timeout maps to CANCELLED and any other failure to FAILURE. A DoorServiceException
            // carries the server's own type and message into the error body.
            doorApiResponseFuture.set(new ApiResponse(throwable instanceof TimeoutException
                ? "CANCELLED" : "FAILURE", buildErrorJson(throwable)));
          }
        }, threadPoolService.getExecutor());
        future = doorApiResponseFuture;
      }
    } else {
      if (api.getChannel().equalsIgnoreCase("PROTEUS")) {
        // With transformAsync, a failed token future makes the returned future fail with that
        // exception instead of resolving to an ApiResponse.
        future = api.isRequiresAuth() ? Futures.transformAsync(fetchAuthToken(),
            authToken -> executeRequest(api, authToken)) : executeRequest(api, null);
      } else {
        // Any channel other than DOOR or PROTEUS gets FAILURE with type InvalidParameterException.
        future = Futures.immediateFuture(new ApiResponse("FAILURE", buildErrorJson(
            new InvalidParameterException("Unable to classify end point. Available end points "
                + "are door and proteus."))));
      }
    }
    return future;
  }

  /**
   * Builds and enqueues one OkHttp request for a PROTEUS api; authToken is null when the api does
   * not require auth.
   */
  private ListenableFuture<ApiResponse> executeRequest(Api api, String authToken) {
    ListenableFuture<ApiResponse> future;
    // A blank token on an api that requires auth resolves to FAILURE before any URL is built.
    if (api.isRequiresAuth() && StringUtils.isBlank(authToken)) {
      future = Futures.immediateFuture(new ApiResponse("FAILURE",
          buildErrorJson(new IllegalStateException("Unauthorized to access API"))));
    } else {
      final String url = buildUrl(api);
      Map<String, String> headers;
      // The caller's headers are copied into a new map, so adding the token never changes the
      // Api's own map.
      if (api.getHeaders() == null) {
        headers = new HashMap<>();
      } else {
        headers = new HashMap<>(api.getHeaders());
      }
      if (api.isRequiresAuth()) {
        headers.put(X_ZETA_AUTHTOKEN, authToken);
      }
      // A blank URL, for example a blank base URL, yields a failed future rather than a FAILURE
      // response, so callers see an exception here.
      if (StringUtils.isBlank(url)) {
        future = Futures.immediateFailedFuture(new NullPointerException("Invalid API"));
      } else {
        Request.Builder builder = new Request.Builder().url(url);
        // POST, PUT and DELETE carry the payload as a JSON body, or an empty body when there is
        // no payload entry. Every other verb is sent as OkHttp's default GET, and a GET payload
        // travels in the query string built by buildUrl.
        String verb = api.getVerb() == null ? "" : api.getVerb().toUpperCase(Locale.US);
        if ("POST".equals(verb) || "PUT".equals(verb) || "DELETE".equals(verb)) {
          // A payload such as {"a":1} is sent as that JSON text, and a null or empty payload sends
          // an empty body.
          String body = api.getPayload() != null && api.getPayload().size() != 0
              ? gson.toJson(api.getPayload()) : "";
          builder.method(verb, RequestBody.create(MEDIA_TYPE_JSON, body));
        }
        if (builder != null) {
          // Headers are set only when there is at least one entry; otherwise the builder keeps its
          // defaults.
          if (!headers.isEmpty()) {
            builder.headers(Headers.of(headers));
          }
          final SettableFuture<ApiResponse> settableFuture = SettableFuture.create();
          future = settableFuture;
          // The Firebase wrapper enqueues the call with performance tracing. Each callback body is
          // handed to the pool, so OkHttp's callback thread only schedules work.
          FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(builder.build()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              threadPoolService.execute(() -> {
                Logger.error(e);
                JsonObject errorObject = buildErrorJson(e);
                settableFuture.set(new ApiResponse("FAILURE", errorObject));
              });
            }

            @Override
            public void onResponse(Call call, Response response) {
              threadPoolService.execute(() -> {
                // A missing body resolves to FAILURE, and the message names the URL.
                if (response.body() == null) {
                  NullPointerException npe = new NullPointerException("Reponse is null for " + url);
                  Logger.error(npe);
                  JsonObject errorObject = buildErrorJson(npe);
                  settableFuture.set(new ApiResponse("FAILURE", errorObject));
                } else {
                  // The status follows the HTTP code: a 200–299 code is SUCCESS, and a 404 is
                  // FAILURE that still carries the parsed body.
                  String status = response.isSuccessful() ? "SUCCESS" : "FAILURE";
                  JsonElement element = null;
                  try {
                    // string() reads the whole body. An empty body parses to null, and text that
                    // is not JSON goes to the catch.
                    element = gson.fromJson(response.body().string(), JsonElement.class);
                  } catch (JsonSyntaxException | IOException e) {
                    Logger.error(e, "Response is not a valid JSON");
                    JsonObject errorObject = buildErrorJson(e);
                    settableFuture.set(new ApiResponse("FAILURE", errorObject));
                    // Returning here keeps the future from being set a second time with a null
                    // element.
                    return;
                  }
                  settableFuture.set(new ApiResponse(status, element));
                }
              });
            }
          });
        } else {
          future = Futures.immediateFuture(new ApiResponse("FAILURE",
              buildErrorJson(new NullPointerException("Request is null"))));
        }
      }
    }
    return future;
  }

  /**
   * Builds the {type, message} error object used in every failure response. A DoorServiceException
   * supplies the server's error type and message; any other throwable gives its simple class name,
   * for example "TimeoutException", and its message, which is stored as JSON null when absent.
   */
  private JsonObject buildErrorJson(Throwable t) {
    JsonObject jsonObject = new JsonObject();
    if (t instanceof DoorServiceException) {
      DoorServiceException dse = (DoorServiceException) t;
      jsonObject.addProperty("type", dse.getErrorResponse().error.type);
      jsonObject.addProperty("message", dse.getErrorResponse().error.message);
    } else {
      jsonObject.addProperty("type", t.getClass().getSimpleName());
      jsonObject.addProperty("message", t.getMessage());
    }
    return jsonObject;
  }

  /**
   * Relays the user auth manager's token future into a new SettableFuture, passing on both a value
   * and a failure.
   */
  private ListenableFuture<String> fetchAuthToken() {
    final SettableFuture<String> authTokenFuture = SettableFuture.create();
    Futures.addCallback(userAuthManager.getAuthToken(), new FutureCallback<String>() {
      @Override
      public void onSuccess(String authToken) {
        authTokenFuture.set(authToken);
      }

      @Override
      public void onFailure(Throwable throwable) {
        authTokenFuture.setException(throwable);
      }
    });
    return authTokenFuture;
  }

  /**
   * Returns null for a blank base URL. Otherwise it appends the endpoint, version and method as
   * already-encoded path segments and skips any that are blank. For example, base B with "wallet",
   * "v1" and "balance" gives B/wallet/v1/balance.
   */
  private String buildUrl(Api api) {
    String url = null;
    if (StringUtils.isBlank(api.getBaseUrl())) {
      url = null;
    } else {
      Uri.Builder uriBuilder = Uri.parse(api.getBaseUrl()).buildUpon();
      if (!StringUtils.isBlank(api.getEndPoint())) {
        uriBuilder.appendEncodedPath(api.getEndPoint());
      }
      if (!StringUtils.isBlank(api.getVersion())) {
        uriBuilder.appendEncodedPath(api.getVersion());
      }
      if (!StringUtils.isBlank(api.getMethod())) {
        uriBuilder.appendEncodedPath(api.getMethod());
      }
      // For GET, add payload into query string
      if ("GET".equalsIgnoreCase(api.getVerb())) {
        if (api.getPayload() != null && api.getPayload().size() != 0) {
          for (Map.Entry<String, JsonElement> entry : api.getPayload().entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue().getAsString());
          }
        }
      }
      url = uriBuilder.build().toString();
    }
    return url;
  }
}
