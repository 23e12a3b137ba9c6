/*
 * Posts an in-app feedback message as a support request to a REST endpoint and reports the outcome
 * through a ListenableFuture<Boolean>. submitFeedback first requires a user profile with a
 * verified phone. It then waits for the session auth token, builds a Basic Authorization header
 * from the phone number and token, and sends the request with Retrofit. The future is set to true
 * on a successful response, or completed with an exception at whichever step fails. The Retrofit
 * API object is built lazily on the first call that reaches the network and is reused afterwards.
 */
package in.zeta.android.zendesk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.okhttp.OkHttpClient;

import in.zeta.android.onboarding.model.PhoneNumber;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.user.UserProfileService;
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
import retrofit.http.Headers;
import retrofit.http.POST;
import timber.log.Timber;

public class ZendeskServiceClient {

    private static final String BASIC_AUTH_PREFIX = "Basic ";
    private static final Gson gson = new Gson();
    private CreateTicketApi api;

    @Named("userAuthManager") private final UserAuthManager userAuthManager;

    private UserProfileService userProfileService;

    private final String endPoint;
    private final OkHttpClient okHttpClient;

    @Inject
    public ZendeskServiceClient(@NonNull final String endPoint, @Named("userAuthManager") @NonNull final UserAuthManager userAuthManager, @NonNull final OkHttpClient okHttpClient, @NonNull final UserProfileService userProfileService) {
        this.endPoint = endPoint;
        this.userAuthManager = userAuthManager;
        this.okHttpClient = okHttpClient;
        this.userProfileService = userProfileService;
    }

    public ListenableFuture<Boolean> submitFeedback(final String message) {
        TicketRequest ticketRequest = new TicketRequest(message);
        final SettableFuture<Boolean> future = SettableFuture.create();

        // Each missing prerequisite completes the future with a NullPointerException instead of
        // throwing, so callers see every failure through the returned future.
        if (userProfileService.getUserProfile() == null) {
            future.setException(new NullPointerException("User profile is null"));
            return future;
        }

        PhoneNumber user = userProfileService.getUserProfile().getVerifiedPhone();
        if (user == null) {
            future.setException(new NullPointerException("User's phone number is null"));
            return future;
        }

        Futures.addCallback(userAuthManager.getAuthToken(), new FutureCallback() {
            @Override
            public void onSuccess(@Nullable Object result) {
                // The token future's result is untyped here and is cast to String; a null token is
                // rejected in the next step.
                createTicketWithToken((String) result);
            }

            public void createTicketWithToken(@Nullable String result) {
                // A null, empty or whitespace-only token fails the future before any network call
                // is made.
                if (StringUtils.isBlank(result)) {
                    future.setException(new NullPointerException("Session auth token is null, cannot create Zendesk ticket"));
                    return;
                }

                // For phone number 5550100 and token abc, "5550100:abc" is Base64-encoded and
                // prefixed with "Basic ". NO_WRAP keeps the encoded value on one line, since a
                // header value cannot contain line breaks.
                final String authorization = BASIC_AUTH_PREFIX + Base64.encodeToString((user.phoneNumber + ":" + result).getBytes(), Base64.NO_WRAP);
                // Built on the first call that gets this far, using the injected endpoint, the
                // HTTP client and the shared Gson instance; later calls reuse it.
                if (api == null) {
                    final RestAdapter adapter = new RestAdapter.Builder().setEndpoint(endPoint).setClient(new OkClient(okHttpClient)).setConverter(new GsonConverter(gson)).setLogLevel(RestAdapter.LogLevel.BASIC).setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            // All whitespace is stripped from each Retrofit log line before it is
                            // written at debug level.
                            Timber.d(message.replaceAll("\\s", ""));
                        }
                    }).build();
                    api = adapter.create(CreateTicketApi.class);
                }
                api.createTicket(authorization, ticketRequest, new Callback() {
                    @Override
                    public void success(Object result, Response response) {
                        // Only the outcome is used: any successful response sets the future to
                        // true without reading the body.
                        onTicketCreated((Response) result, response);
                    }


                    public void onTicketCreated(Response result, Response response) {
                        future.set(true);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The Retrofit error, which carries the HTTP or network failure, becomes
                        // the future's exception after being logged.
                        Timber.w(error, "Unable to create Zendesk ticket");
                        future.setException(error);
                    }
                });
            }

            @Override
            public void onFailure(@Nullable Throwable t) {
                Timber.w(t, "Unable to create Zendesk ticket as session auth token is not available");
                // A failed token lookup passes its throwable straight through, so the caller sees
                // the auth error rather than a network one.
                future.setException(t);
            }
        });

        return future;
    }

    /**
     * Retrofit turns this into a POST to endPoint plus /api/v2/requests.json and runs the callback
     * when the call finishes.
     */
    private interface CreateTicketApi {
        @Headers("Accept: application/json")
        @POST("/api/v2/requests.json")
        void createTicket(@Header("Authorization") final String authorization, @Body final TicketRequest ticketRequest, final Callback<Response> callback);
    }

    private static class TicketRequest {
        /**
         * Gson serializes this field under its own name, so the body becomes
         * {"request":{"subject":"App Feedback","comment":{"body":message}}}.
         */
        private JsonObject request = new JsonObject();

        TicketRequest(@NonNull String message) {
            JsonObject comment = new JsonObject();
            comment.add("body", new JsonPrimitive(message));
            request.add("subject", new JsonPrimitive("App Feedback"));
            request.add("comment", comment);
        }
    }
}
