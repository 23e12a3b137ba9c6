/*
 * Runs a zetlet action's data APIs as one reactive stream and writes their results into a shared
 * JsonObject keyed by each API's response key. Each "get" fetch is wrapped as {status: SUCCESS,
 * response: data}, or as a FAILURE entry holding the error message. A "clearCache" submit passes
 * through and is not recorded. Unknown types record a failure entry without failing the stream. On
 * completion the success actions run and the view receives the collected data. On any error the
 * failure actions run and the view is not updated.
 */
package in.apollo.android.zetlet;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.model.DataApi;

import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.functions.Function1;

public final class ZetletActionHandler {

  private static final String KEY_RESPONSE = "response";
  private static final String KEY_STATUS = "status";
  private static final String TYPE_GET = "get";
  private static final String TYPE_CLEAR_CACHE = "clearCache";
  private static final String STATUS_SUCCESS = "SUCCESS";
  private static final String STATUS_FAILURE = "FAILURE";

  public static final Companion Companion = new Companion();
  private final ZetletDataSource zetletDataApi;

  @Inject
  public ZetletActionHandler(ZetletDataSource zetletDataApi) {
    this.zetletDataApi = zetletDataApi;
  }

  /**
   * Returns true for an empty list and false at the first type that is neither "get" nor
   * "clearCache"; the match is case-sensitive.
   */
  public final boolean areValidDataApiTypes(List<DataApi> dataApis) {
    for (DataApi dataApi : dataApis) {
      if (!kotlin.collections.CollectionsKt.listOf(new String[]{TYPE_GET, TYPE_CLEAR_CACHE}).contains(dataApi.getType())) {
        return false;
      }
    }
    return true;
  }

  @SuppressLint("CheckResut")
  public final void executeAction(final ZetletView containerView,
                                  final ZetletAction action) {
    boolean hasDataApis = action.getDataApis() != null && action.getDataApis().size() != 0;
    // The check runs only when Kotlin assertions are enabled. Otherwise an empty list completes at
    // once, running the success actions with empty data.
    if (kotlin._Assertions.ENABLED && !hasDataApis) {
      throw new AssertionError("Assertion failed");
    }
    // One callback handler is shared by both terminal callbacks below.
    final ApiCallbackHandler apiCallbackHandler = new ApiCallbackHandler(containerView.getContext(), null, true, "callback");
    final JsonObject newData = new JsonObject();
    // flatMap subscribes to every API's observable without waiting for the previous one, so
    // entries land in newData in completion order. Emitted items are ignored; only the final error
    // or completion matters.
    io.reactivex.Observable.fromIterable((Iterable) action.getDataApis()).flatMap((io.reactivex.functions.Function) (new DataApiMapper(this, newData))).subscribe((io.reactivex.functions.Consumer) NoOpConsumer.INSTANCE, (io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer() {
      public final void handleError(Throwable error) {
        ResponseAction responseAction = action.getResponseAction();
        if (responseAction != null) {
          apiCallbackHandler.handleActions((View) containerView, responseAction.getFailure());
        }

      }

      @Override
      public void accept(Object error) {
        this.handleError((Throwable) error);
      }
    }), (io.reactivex.functions.Action) (new io.reactivex.functions.Action() {
      @Override
      public final void run() {
        ResponseAction responseAction = action.getResponseAction();
        if (responseAction != null) {
          apiCallbackHandler.handleActions((View) containerView, responseAction.getSuccess());
        }
        // Runs after the success actions, and only once every API has completed.
        containerView.updateData(newData);
      }
    }));
  }

  /**
   * Produces {"status": "SUCCESS", "response": data}.
   */
  private final JsonObject createSuccessResponse(JsonElement data) {
    JsonObject response = new JsonObject();
    response.addProperty(KEY_STATUS, STATUS_SUCCESS);
    response.add(KEY_RESPONSE, data);
    return response;
  }

  /**
   * Produces {"status": "FAILURE", "response": message}.
   */
  private final JsonObject createFailureResponse(Throwable throwable) {
    JsonObject response = new JsonObject();
    response.addProperty(KEY_STATUS, STATUS_FAILURE);
    response.addProperty(KEY_RESPONSE, throwable.getMessage());
    return response;
  }

  /**
   * Discards each emitted item; the cast holds because every item emitted in this class is a
   * JsonElement.
   */
  static final class NoOpConsumer<T> implements io.reactivex.functions.Consumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    public final void ignoreResult(JsonElement result) {
    }

    @Override
    public void accept(Object result) {
      this.ignoreResult((JsonElement) result);
    }
  }

  /**
   * Maps each DataApi to an observable, and writes results into the newData object it shares with
   * executeAction.
   */
  static final class DataApiMapper<T, R> implements io.reactivex.functions.Function {
    private final ZetletActionHandler handler;
    private final JsonObject newData;

    @Override
    public Object apply(Object dataApi) {
      return mapDataApiToObservable((DataApi) dataApi);
    }

    public final io.reactivex.Observable<? extends JsonElement> mapDataApiToObservable(final DataApi dataApi) {
      switch (dataApi.getType()) {
        case TYPE_CLEAR_CACHE:
          // The submit result is emitted unchanged and never written to newData.
          return handler.zetletDataApi.submitData(dataApi.getParams()).toObservable();
        case TYPE_GET: {
          io.reactivex.Single<JsonElement> response = handler.zetletDataApi.fetchData(dataApi.getParams());
          Function1 toSuccessResponse = element -> handler.createSuccessResponse((JsonElement) element);
          // The failure entry is recorded before the error continues downstream, so the error
          // still ends the whole action in the error handler.
          return response.map((io.reactivex.functions.Function) (new FunctionAdapter(toSuccessResponse))).doOnSuccess((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer() {
            public final void putResponse(JsonObject successResponse) {
              newData.add(dataApi.getResponseKey(), (JsonElement) successResponse);
            }

            @Override
            public void accept(Object successResponse) {
              this.putResponse((JsonObject) successResponse);
            }
          })).doOnError((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer() {
            public final void putFailure(Throwable error) {
              newData.add(dataApi.getResponseKey(), (JsonElement) handler.createFailureResponse(error));
            }

            @Override
            public void accept(Object error) {
              this.putFailure((Throwable) error);
            }
          })).toObservable();
        }
        default:
          break;
      }

      // An unknown type is reported as a normal item holding the message "Invalid type passed:
      // <type>", so the stream keeps going.
      return io.reactivex.Observable.just(handler.createFailureResponse(new Throwable("Invalid type passed: " + dataApi.getType())))
          .doOnNext((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer() {
            public final void putResponse(JsonObject failureResponse) {
              newData.add(dataApi.getResponseKey(), (JsonElement) failureResponse);
            }

            @Override
            public void accept(Object failureResponse) {
              this.putResponse((JsonObject) failureResponse);
            }
          }));
    }

    DataApiMapper(ZetletActionHandler handler, JsonObject newData) {
      this.handler = handler;
      this.newData = newData;
    }
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
