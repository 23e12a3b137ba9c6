/*
 * Client for an account service and a payment-request flow. The constructor builds a Retrofit REST
 * interface over the given OkHttp client, logging through Timber and running both HTTP work and
 * callbacks on one executor. fetchAccountDetails turns that interface's callback style into a
 * future. initiateTransfer makes no HTTP call here; instead it asks PaymentService for a payment
 * request built from the current user. Both methods read the user's identity from UserAuthManager
 * at call time.
 */
package in.zeta.android.zsa;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.PaymentService;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.apollo.auth.UserAuthManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Named;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

import timber.log.Timber;

public class ZsaService {

    public final Callbacks<String> aadhaarSmsReceived = new Callbacks<>();
    /**
     * Payment requests expire two days after they are created: 2 × 86,400,000 = 172,800,000 ms.
     */
    private static final long ZSA_REQUEST_VALIDITY_TIME_MILLIS = TimeUnit.DAYS.toMillis(2);
    private final ZsaServiceApi zsaServiceApi;
    private final CurrencyRepository currencyService;

    private final PaymentService paymentService;
    @Named("userAuthManager") private final UserAuthManager userAuthManager;
    private static final String ZSA_TRANSFER_PAYEE_SUFFIX = "@bankgateway.example";
    private static final String KEY_BUSINESS_ID = "zeta.bank.businessID";
    private static final String KEY_CARD_PROGRAM_ID = "zeta.bank.cardProgramID";
    private static final String KEY_SHOULD_AUTO_CAPTURE = "shouldAutoCapture";
    private static final String ZSA_TRANSFER_TOWARDS_DESC_PREFIX = "Payment to Cash Card of ";

    /**
     * Static, so every ZsaService instance shares one converter and one Gson.
     */
    private static final GsonConverter gsonConverter = new GsonConverter(new Gson());

    public ZsaService(String zsaEndpoint, PaymentService paymentService, @Named("userAuthManager") UserAuthManager
            userAuthManager, OkHttpClient httpClient, Executor callbackAndHttpExecutor, CurrencyRepository currencyService) {
        this.paymentService = paymentService;
        this.userAuthManager = userAuthManager;
        this.currencyService = currencyService;
        zsaServiceApi = new RestAdapter.Builder()
                .setEndpoint(zsaEndpoint)
                .setClient(new OkClient(httpClient))
                .setConverter(gsonConverter)
                // BASIC keeps the auth token header and account details out of the logs
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new RestAdapter.Log() {
                    @Override public void log(String message) {
                        Timber.d(message);
                    }
                })
                .setExecutors(callbackAndHttpExecutor, callbackAndHttpExecutor)
                .build()
                .create(ZsaServiceApi.class);
    }

    /**
     * Builds a single-amount payment request. For example, amount 500 yields one Money with the
     * current currency code and 500, an expiry of now + 172,800,000 ms, and params holding the two
     * ids and shouldAutoCapture.
     */
    public ListenableFuture<PaymentReceipt> initiateTransfer(String businessID, String cardProgramID, long amount) {
        List<Money> moneyList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();

        params.put(KEY_BUSINESS_ID, businessID);
        params.put(KEY_CARD_PROGRAM_ID, cardProgramID);
        // Sent as the string "true", because params is a String-to-String map.
        params.put(KEY_SHOULD_AUTO_CAPTURE, String.valueOf(true));

        long currentTimeMillis = System.currentTimeMillis();
        long expiryTimeMillis = currentTimeMillis + ZSA_REQUEST_VALIDITY_TIME_MILLIS;
        String currentCurrencyCode = currencyService.getCurrentCurrencyCode();

        moneyList.add(new Money(currentCurrencyCode, amount));
        // The payee is built from getUserId() plus the fixed suffix, while the note uses
        // getUserJid(), a separate value.
        String zsaTransferPayee = userAuthManager.getUserId() + ZSA_TRANSFER_PAYEE_SUFFIX;
        String zsaTransferNote = ZSA_TRANSFER_TOWARDS_DESC_PREFIX + userAuthManager.getUserJid();
        // The user JID is passed as the first argument and also goes into the note.
        return paymentService.requestPayment(userAuthManager.getUserJid(), zsaTransferPayee, moneyList, expiryTimeMillis, zsaTransferNote, params);
    }

    /**
     * Bridges the Retrofit callback into a SettableFuture. The request carries the auth token in a
     * header and the user id from userAuthManager in the path.
     */
    public ListenableFuture<AccountDetailsResponse> fetchAccountDetails(String authToken, String businessId, String cardId) {
        final SettableFuture<AccountDetailsResponse> future = SettableFuture.create();
        zsaServiceApi.getAccountDetails(authToken, userAuthManager.getUserId(), businessId, cardId, new Callback<AccountDetailsResponse>() {
            @Override public void success(AccountDetailsResponse accountDetailsResponse, Response response) {
                future.set(accountDetailsResponse);
            }

            @Override public void failure(RetrofitError error) {
                // Network-level errors become TimeoutException. HTTP, conversion and other kinds
                // become a plain Exception carrying only the Retrofit message, so the status code
                // and body are not passed on.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    future.setException(new TimeoutException());
                } else {
                    future.setException(new Exception(error.getMessage()));
                }
                Timber.e("Could not get account balance.");
            }
        });
        return future;
    }

    /**
     * Request body for saveAadhaarOtp; the shared Gson converter serializes these public field
     * names as the JSON keys.
     */
    public static class AadhaarOtpRequest {
        public Map<String, String> userVector;
        public String otpMessage;
        public String authToken;
    }

    public interface ZsaServiceApi {
        @GET("/account/{userID}/{businessID}/{cardProgramID}")
        void getAccountDetails(@Header("X-Zeta-Authtoken") String authToken, @Path("userID") String userId,
                               @Path("businessID") String businessId, @Path("cardProgramID") String cardId,
                               Callback<AccountDetailsResponse> callback);

        /**
         * Same path as getAccountDetails with /balance appended; the reply is left as an untyped
         * Object.
         */
        @GET("/account/{userID}/{businessID}/{cardProgramID}/balance")
        void getAccountBalance(@Header("X-Zeta-Authtoken") String authToken, @Path("userID") String userId,
                               @Path("businessID") String businessId, @Path("cardProgramID") String cardId,
                               Callback<Object> callback);

        @POST("/addEAadharOTP")
        void saveAadhaarOtp(@Body AadhaarOtpRequest request, Callback<Response> callback);
    }
}
