package in.zeta.android.client;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PushPaymentRequest;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.POST;

import timber.log.Timber;

/**
 * Client of the payments gateway's REST API, for push payments made outside the door (e.g. to a
 * vending machine). Requests run on the HTTP pool and their callbacks on the background pool.
 */
public class PaymentBifrostClient {

    private static final GsonConverter gsonConverter = new GsonConverter(new Gson());

    private final PaymentBifrostApi paymentBifrostApi;

    public PaymentBifrostClient(String endpoint, OkHttpClient okHttpClient, ThreadPoolService bgThreadPoolService,
                                ThreadPoolService httpThreadPoolService) {
        paymentBifrostApi = new RestAdapter.Builder().setEndpoint(endpoint)
                .setClient(new OkClient(okHttpClient))
                .setConverter(gsonConverter)
                // The signed request is in the body, so only the request line and status are logged
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Timber.d(message);
                    }
                })
                .setExecutors(httpThreadPoolService, bgThreadPoolService)
                .build().create(PaymentBifrostApi.class);
    }

    /**
     * Completes with the receipt of the signed push payment, or fails with the RetrofitError.
     */
    public ListenableFuture<PaymentReceipt> requestPushPayment(PushPaymentRequest pushPaymentRequest) {
        final SettableFuture<PaymentReceipt> future = SettableFuture.create();
        paymentBifrostApi.requestPushPayment(pushPaymentRequest, new Callback<PaymentReceipt>() {
            @Override
            public void success(PaymentReceipt paymentReceipt, Response response) {
                future.set(paymentReceipt);
            }

            @Override
            public void failure(RetrofitError error) {
                future.setException(error);
            }
        });
        return future;
    }

    private interface PaymentBifrostApi {
        @POST("/payments/push")
        void requestPushPayment(@Body PushPaymentRequest pushPaymentRequest, Callback<PaymentReceipt> callback);
    }
}
