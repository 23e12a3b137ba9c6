/*
 * Wraps two Retrofit POST endpoints, one that fetches the user's cards and one that sets a card
 * PIN, and turns each callback into a ListenableFuture. The executor passed in runs both the HTTP
 * calls and the callbacks, so the futures complete on that executor's threads.
 */
package in.zeta.android.supercard;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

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

public class SuperCardClient {

  /**
   * One Gson converter is shared by every instance of this class.
   */
  private static final GsonConverter gsonConverter = new GsonConverter(new Gson());
  private final SuperCardServiceProteusApi superCardServiceProteusApi;

  public SuperCardClient(String productionSuperCardV2Endpoint, OkHttpClient httpClient, Executor executor) {
    superCardServiceProteusApi = new RestAdapter.Builder().setEndpoint(productionSuperCardV2Endpoint)
        .setClient(new OkClient(httpClient))
        .setConverter(gsonConverter)
        .setLogLevel(RestAdapter.LogLevel.BASIC)
        .setLog(new RestAdapter.Log() {
          @Override public void log(String msg) {
            // Unlike in RequestSuperCardClient, messages are logged as received, whitespace
            // included.
            Timber.d(msg);
          }
        }).setExecutors(executor, executor)
        .build().create(SuperCardServiceProteusApi.class);
  }

  public ListenableFuture<CardsResponse> fetchSuperCards(final GetSuperCardsRequest getSuperCardsRequest) {
    // Completes with the parsed CardsResponse on success, or with the RetrofitError on any
    // network, HTTP or conversion failure.
    final SettableFuture<CardsResponse> future = SettableFuture.create();
    superCardServiceProteusApi.getSuperCards(getSuperCardsRequest, new Callback<CardsResponse>() {
      @Override public void success(CardsResponse cardsResponse, Response response) {
        future.set(cardsResponse);
      }

      @Override public void failure(RetrofitError error) {
        future.setException(error);
      }
    });
    return future;
  }

  public ListenableFuture<Object> submitSuperCardPin(final CardRequest cardRequest) {
    final SettableFuture<Object> future = SettableFuture.create();
    // The result is typed as Object, so Gson turns the response body into generic values such as
    // maps, lists, strings or doubles rather than a model class.
    superCardServiceProteusApi.setSuperCardPin(cardRequest, new Callback<Object>() {
      @Override public void success(Object o, Response response) {
        future.set(o);
      }

      @Override public void failure(RetrofitError error) {
        future.setException(error);
      }
    });
    return future;
  }

  /**
   * Each method is asynchronous in Retrofit's style: it returns void and reports its result
   * through the Callback.
   */
  public interface SuperCardServiceProteusApi {
    @POST("/supercard/v2/getsupercards") void getSuperCards(@Body GetSuperCardsRequest getSuperCardsRequest,
        Callback<CardsResponse> callback);

    @POST("/physupercard/setpin") void setSuperCardPin(@Body CardRequest cardRequest, Callback<Object> callback);
  }
}
