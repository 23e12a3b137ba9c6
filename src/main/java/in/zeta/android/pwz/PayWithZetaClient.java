/*
 * Sends signed swipe-payment OTP submissions to the Proteus endpoint through a Retrofit 1
 * RestAdapter on the given OkHttpClient. The constructor builds the PwzProteusApi proxy once.
 * submitOtp wraps its asynchronous callback in a SettableFuture that completes with null on
 * success. On failure it completes with a TimeoutException for network errors or with an Exception
 * carrying Retrofit's message for any other error. Bodies are serialized with a shared plain Gson
 * converter, so SubmitOtpRequest's @SerializedName names become the JSON keys.
 */
package in.zeta.android.pwz;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.squareup.okhttp.OkHttpClient;

import in.zeta.apollo.signatory.model.SignablePayload;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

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
 * Client for communicating with the Proteus API used for swipe payments.
 */
public class PayWithZetaClient {
    private static final GsonConverter gsonConverter = new GsonConverter(new Gson());

    private final PwzProteusApi pwzProteusApi;

    public PayWithZetaClient(final String endpoint,
                             final OkHttpClient okHttpClient,
                             Executor callbackExecutor) {
        // The same executor is passed for both HTTP execution and callback delivery, so requests
        // run and callbacks arrive on it.
        pwzProteusApi = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(okHttpClient))
                .setConverter(gsonConverter)
                // Request bodies carry the OTP and signature, so only the request line and status are logged
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Timber.d(message);
                    }
                })
                .setExecutors(callbackExecutor, callbackExecutor)
                .build()
                .create(PwzProteusApi.class);
    }

    public ListenableFuture<Void> submitOtp(final SubmitOtpRequest request) {
        final SettableFuture<Void> future = SettableFuture.create();

        // The call is asynchronous and returns at once; the future completes only from one of the
        // two callback methods.
        pwzProteusApi.submitOTP(request, new Callback<Response>() {
            @Override
            public void success(Response body, Response response) {
                Timber.v("Successfully reported");
                future.set(null);
            }

            @Override
            public void failure(RetrofitError error) {
                // Every NETWORK-kind failure, such as a lost connection, is reported to callers as
                // a TimeoutException, and HTTP or conversion errors become a plain Exception.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    future.setException(new TimeoutException());
                } else {
                    future.setException(new Exception(error.getMessage()));
                }

                Timber.v("Failed to report");
            }
        });

        return future;
    }
    /**
     * Retrofit interface posting the request body to /authViaSwipe; a void method with a Callback
     * makes the call asynchronous.
     */
    private interface PwzProteusApi {
        @POST("/authViaSwipe")
        void submitOTP(@Body SubmitOtpRequest request, Callback<Response> callback);
    }

    /**
     * JSON body for /authViaSwipe, with keys paymentRequestID, merchantID and otp; the signing
     * state comes from SignablePayload.
     */
    public static class SubmitOtpRequest extends SignablePayload {
        @SerializedName(value = "paymentRequestID")
        private final String paymentRequestId;

        @SerializedName(value = "merchantID")
        private final String merchantId;

        private final String otp;

        public SubmitOtpRequest(String paymentRequestId, String merchantId, String otp) {
            this.paymentRequestId = paymentRequestId;
            this.merchantId = merchantId;
            this.otp = otp;
        }
    }
}
