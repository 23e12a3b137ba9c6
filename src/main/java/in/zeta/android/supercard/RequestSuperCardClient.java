/*
 * Sends a create-order request for a card: it first waits for an auth token, then posts the order
 * with that token in a header. The Retrofit service is built once in the constructor. createOrder
 * turns Retrofit's callback into a ListenableFuture that completes with null on success or with
 * the RetrofitError on failure.
 */
package in.zeta.android.supercard;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

import timber.log.Timber;

public class RequestSuperCardClient {
  private static final Gson gson = new Gson();
  private RequestSuperCardApi api;

  @Named("userAuthManager") private UserAuthManager userAuthManager;

  @Inject
  public RequestSuperCardClient(String endpoint, @Named("userAuthManager") UserAuthManager userAuthManager,
      OkHttpClient okHttpClient) {
    // BASIC level logs the request method and URL and the response status and time, not headers or
    // bodies.
    api = new RestAdapter.Builder().setEndpoint(endpoint)
        .setClient(new OkClient(okHttpClient))
        .setConverter(new GsonConverter(gson))
        .setLogLevel(RestAdapter.LogLevel.BASIC)
        .setLog(new RestAdapter.Log() {
          @Override public void log(String msg) {
            // log lines without any whitespace
            Timber.d(msg.replaceAll("\\s", ""));
          }
        })
        .build()
        .create(RequestSuperCardApi.class);
    this.userAuthManager = userAuthManager;
  }

  public ListenableFuture<Void> createOrder(final CreateOrderRequest model) {
    // If the token future fails, transformAsync fails the returned future with the same error and
    // no request is sent.
    return Futures.transformAsync(userAuthManager.getAuthToken(), new AsyncFunction<String, Void>() {
      // Receives the resolved auth token. The future it returns carries the outcome of the
      // order request.
      @Override public ListenableFuture<Void> apply(String authToken) throws Exception {
        return sendRequest(authToken);
      }

      public ListenableFuture<Void> sendRequest(String authToken) {
        // This future is completed only from Retrofit's callback, which runs on Retrofit's
        // callback executor rather than on the calling thread.
        final SettableFuture<Void> future = SettableFuture.create();
        api.requestSuperCard(authToken, model, new Callback<Response>() {
          @Override public void success(Response body, Response response) {
            Timber.d("Request super card succeeded: " + body);
            future.set(null);
          }

          @Override public void failure(RetrofitError error) {
            Timber.w(error, "Request super card failed");
            future.setException(error);
          }
        });
        return future;
      }
    });
  }

  private interface RequestSuperCardApi {
    @POST("/order/createorder")
    void requestSuperCard(@Header("X-Zeta-Authtoken") String authToken,
        @Body CreateOrderRequest request, Callback<Response> callback);
  }
}
