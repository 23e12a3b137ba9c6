/*
 * Wraps the token service's two POST endpoints, built with Retrofit's RestAdapter over the given
 * OkHttp client and Gson, and turns each callback into a ListenableFuture. TokenManager calls
 * putTokenAndExpand and expandTokens and receives the lists of token entries the service returns.
 */
package in.zeta.android.token;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import in.zeta.android.token.model.PutTokenRequest;
import in.zeta.android.token.model.TokenEntry;
import in.zeta.android.token.model.TokenExpandRequest;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.POST;

import timber.log.Timber;

class TokenServiceClient {

  private static final GsonConverter gsonConverter = new GsonConverter(new Gson());

  public interface TokenServiceProteusApi {
    @POST("/putAndExpand")
    void putAndExpand(@Body PutTokenRequest request, Callback<List<TokenEntry>> callback);

    @POST("/expand")
    void expandTokens(@Body TokenExpandRequest body, Callback<List<TokenEntry>> callback);
  }

  private final TokenServiceProteusApi tokenServiceProteusApi;

  public TokenServiceClient(final String zetaEndpoint, OkHttpClient okHttpClient, Executor executor) {
    // Both endpoint paths are resolved against this base.
    RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder().setEndpoint(zetaEndpoint);
    RestAdapter restAdapter = restAdapterBuilder.setClient(new OkClient(okHttpClient))
      .setConverter(gsonConverter)
      // request and response bodies carry client tokens, so they are not logged
      .setLogLevel(RestAdapter.LogLevel.BASIC)
      .setLog(new RestAdapter.Log() {
        @Override
        public void log(String message) {
          Timber.d(message);
        }
      })
      .setExecutors(executor, executor)
      .build();
    tokenServiceProteusApi = restAdapter.create(TokenServiceProteusApi.class);
  }

  public ListenableFuture<List<TokenEntry>> putTokenAndExpand(PutTokenRequest request) {
    final SettableFuture<List<TokenEntry>> future = SettableFuture.create();
    tokenServiceProteusApi.putAndExpand(request, new Callback<List<TokenEntry>>() {
      @Override
      public void success(List<TokenEntry> tokenEntries, Response response) {
        future.set(tokenEntries);
      }

      @Override
      public void failure(RetrofitError error) {
        // Only the error message is kept, so the returned future carries neither the original
        // error type nor the HTTP response.
        future.setException(new Exception(error.getMessage()));
      }
    });
    return future;
  }

  public ListenableFuture<List<TokenEntry>> expandTokens(TokenExpandRequest request) {
    final SettableFuture<List<TokenEntry>> future = SettableFuture.create();
    tokenServiceProteusApi.expandTokens(request, new Callback<List<TokenEntry>>() {
      @Override
      public void success(List<TokenEntry> tokenEntries, Response response) {
        future.set(tokenEntries);
      }

      @Override
      public void failure(RetrofitError error) {
        // Same bridging as putTokenAndExpand: entries on success, a message-only Exception on
        // failure.
        future.setException(new Exception(error.getMessage()));
      }
    });
    return future;
  }
}
