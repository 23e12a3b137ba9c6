/*
 * Implements SdkAuthService over HTTP with Retrofit. The constructor builds an OkHttp client that
 * logs each call at BASIC level and a Gson-backed proxy for the SdkAuthApi endpoints under the
 * given base URL. createResource and createSession each enqueue an asynchronous call and return a
 * SettableFuture that the Retrofit callback completes later. A successful response with a body
 * sets the future's value. A successful response with no body, a transport failure or an
 * unsuccessful status sets an exception; unsuccessful statuses go through failWithResponse, which
 * turns the error body into an SdkAuthException.
 */
package in.zeta.apollo.sdkauth;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import in.zeta.apollo.sdkauth.model.CreateResourceRequest;
import in.zeta.apollo.sdkauth.model.CreateResourceResponse;
import in.zeta.apollo.sdkauth.model.CreateSessionRequest;
import in.zeta.apollo.sdkauth.model.CreateSessionResponse;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import timber.log.Timber;

public final class SdkAuthServiceRetrofitImpl implements SdkAuthService {
  private final SdkAuthServiceRetrofitImpl.SdkAuthApi api;

  /**
   * Retrofit.Builder.baseUrl rejects a URL whose path does not end in '/', and the relative paths
   * in SdkAuthApi are resolved against this URL.
   */
  public SdkAuthServiceRetrofitImpl(String baseUrl) {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    OkHttpClient client = (new OkHttpClient.Builder()).addInterceptor((Interceptor)interceptor).build();
    this.api = (new Retrofit.Builder()).baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create()).build().create(SdkAuthServiceRetrofitImpl.SdkAuthApi.class);
  }
  
  @Override
  public ListenableFuture<CreateResourceResponse> createResource(CreateResourceRequest request) {
    final SettableFuture<CreateResourceResponse> settableFuture = SettableFuture.create();
    // The future is returned before the call finishes, so callers must wait on it or add a
    // listener rather than expect a result when the method returns.
    this.api.createResource(request).enqueue(new Callback<CreateResourceResponse>() {
      @Override
      public void onFailure(Call<CreateResourceResponse> call, Throwable t) {
        Timber.e("Exception in getting the response");
        StringBuilder builder = new StringBuilder();
        builder.append("onFailure: Exception in createResource request a) ");
        Timber.d(builder.append(t).toString());
        // Passes the transport Throwable through unwrapped, so callers get network errors as they
        // are rather than as SdkAuthException.
        settableFuture.setException(t);
      }

      @Override
      public void onResponse(Call<CreateResourceResponse> call,
          Response<CreateResourceResponse> response) {
        // isSuccessful means an HTTP status in 200-299. A 2xx with no body is reported as a server
        // error with code ERR_002 and no trace id or type.
        if (response.isSuccessful()) {
          if (response.body() != null) {
            settableFuture.set(response.body());
          } else {
            settableFuture.
                setException(SdkAuthException.createServerError("Create resource response is null from server",
                    null, null));
          }
        } else {
          failWithResponse(settableFuture, response, "resource");
        }

      }
    });
    return settableFuture;
  }
  
  @Override
  public ListenableFuture<CreateSessionResponse> createSession(CreateSessionRequest request) {
    final SettableFuture<CreateSessionResponse> settableFuture = SettableFuture.create();
    // Same flow as createResource, except that the failure path logs only the error line before
    // passing the Throwable to the future.
    this.api.createSession(request).enqueue(new Callback<CreateSessionResponse>() {
      @Override
      public void onFailure(Call<CreateSessionResponse> call, Throwable t) {
        Timber.e("Exception in getting the response");
        settableFuture.setException(t);
      }

      @Override
      public void onResponse(Call<CreateSessionResponse> call,
          Response<CreateSessionResponse> response) {
        if (response.isSuccessful()) {
          if (response.body() != null) {
            settableFuture.set(response.body());
          } else {
            settableFuture
                .setException(SdkAuthException.createServerError("Create session response is null from server", null,
                    null));
          }

        } else {
          failWithResponse(settableFuture, response, "session");
        }
      }
    });
    return settableFuture;
  }
  
  /**
   * Reads the error body as text when there is one and logs it together with the HTTP status
   * message. It then completes the future with the parsed SdkAuthException, whose message falls
   * back to response.message() when the body has no errorMessage.
   */
  private final <V> void failWithResponse(SettableFuture<V> settableFuture, Response<V> response, String operation) {
    try {
      String errorResponse;
      if (response.errorBody() != null) {
        ResponseBody errorBody = response.errorBody();
        // string() reads the whole body and can throw IOException; the catch below rethrows that
        // unchecked out of the Retrofit callback.
        errorResponse = errorBody.string();
      } else {
        StringBuilder unknownBuilder = new StringBuilder();
        Timber.d(unknownBuilder.append("Unknown exception in the triggering ").append(operation).append(" request").toString());
        errorResponse = "";
      }
      
      StringBuilder builder = new StringBuilder();
      Timber.d(builder.append("The error response is: ").append(errorResponse).toString());
      builder = new StringBuilder();
      Timber.d(builder.append("The error msg is: ").append(response.message()).toString());
      settableFuture.setException((Throwable)SdkAuthException.parseErrorResponse(errorResponse, response.message()));
    } catch (Throwable throwable) {
      // sneakyThrow never returns, so the original throwable propagates unchanged and this throw
      // keyword is never reached.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the throwable unchanged without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Paths here are relative to the base URL, and request and response bodies are converted by the
   * Gson converter. getServerTime declares a GET with an untyped response body.
   */
  public interface SdkAuthApi {
    @POST("apollo-sdk-auth/1.0/resource")
    Call<CreateResourceResponse> createResource(@Body CreateResourceRequest request);

    @POST("apollo-sdk-auth/1.0/session")
    Call<CreateSessionResponse> createSession(@Body CreateSessionRequest request);

    @GET("apollo-sdk-auth/1.0/time")
    Call<Object> getServerTime();
  }
}
