/*
 * Exposes a bridge plugin named "Payment" whose JS module is read from the app assets and whose
 * only action, "generateAuthCredential", turns JSON arguments into a signed payment credential.
 * ask parses the arguments into Args, stores them in the shared args field, waits for the wallet
 * future and then dispatches on type. "hmac" signs a payload with the wallet secret.
 * "cashDebitAuth" signs an authorization for the cash card. Any other or missing type signs a
 * PaymentRequestSummary. Unless skipUserPrompt is set, signing waits for the user to swipe a
 * SwipeToPayDialog, and cancelling fails the future with CancellationException.
 */
package in.zeta.android.zetabridge;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.google.common.base.Charsets;
import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.PaymentAuthorizer;
import in.zeta.android.ZetaApplication;
import in.zeta.android.AuthPayloadBuilder;
import in.zeta.android.AuthorizationService;
import in.zeta.android.payment.PaymentRequestSummary;
import in.zeta.android.payment.ResourceDescriptor;
import in.zeta.android.payment.TypedAuthorization;
import in.zeta.android.commons.crypto.cipher.AesCipher;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.Base64Encoder;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.ui.SwipeToPayDialog;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.wallet.WalletAuthService;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Each handler reads this.args instead of a parameter, so a request that arrives while another is
 * pending replaces the arguments the earlier flow will use.
 */
public class PaymentPlugin extends PluginManager.Plugin {
    private static final String SERVICE_NAME = "Payment";

    @Inject
    @Named("serverStateManager")
    ServerStateManager serverStateManager;
    @Inject
    @Named("signingAuthority")
    SigningAuthority signingAuthority;
    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;
    @Inject
    WalletManager walletService;
    @Inject
    WalletAuthService walletAuthService;

    @Inject
    PaymentAuthorizer paymentPushBuilder;
    @Inject
    protected AuthorizationService paymentAuthBuilder;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;
    @Inject
    CurrencyRepository currencyService;
    @Inject
    PaymentAttributesProvider paymentAttributesProvider;

    /**
     * Arguments of the latest request, written by ask and again by getPaymentAuthResultJson, and
     * read by the handle* methods.
     */
    private Args args;
    /**
     * When non-null, handleHmacRequest completes this future with its result and then clears it,
     * so only one waiter receives a given credential.
     */
    private SettableFuture<JsonElement> actionFuture;

    public PaymentPlugin(FragmentActivity activity) {
        super(SERVICE_NAME, activity);

        // Injection runs in the constructor, so every @Inject field is set before ask can be
        // called.
        ZetaApplication.getComponent(activity).inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        switch (action) {
          case "generateAuthCredential":
            // Args is an inner class with no no-arg constructor, so the InstanceCreator supplies a
            // blank instance that Gson then fills. Fields missing from the JSON keep their
            // defaults: skipUserPrompt false, validUntil and requestID 0, and type and payWith
            // null.
            final Args requestArgs = gson.newBuilder().registerTypeAdapter(Args.class,
                    (InstanceCreator<Args>) type -> new Args(null, null, null)).create().fromJson(args, Args.class);
            // A JSON null args gives a null requestArgs. The value object must be present, but an
            // amount of 0 passes this check.
            if (requestArgs == null || StringUtils.isBlank(requestArgs.getPaymentTo())
                    || StringUtils.isBlank(requestArgs.getMerchantName()) || requestArgs.value == null) {
              return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
            }
            this.args = requestArgs;
            // The wallet future's result is ignored and only gates the work. If that future fails,
            // the returned future fails with the same cause.
            return Futures.transformAsync(paymentInstrumentService.getWalletFuture(), new AsyncFunction<Object, JsonElement>() {
                @Override
                public ListenableFuture<JsonElement> apply(Object input) {
                    return getPaymentAuthResultJson(requestArgs);
                }
            });
          default:
            return Futures.immediateFailedFuture(new Exception("Unknown action"));
        }
    }

    /**
     * Re-storing args here keeps this.args in line with the request being processed, since the
     * handlers below read only the field.
     */
    private ListenableFuture<JsonElement> getPaymentAuthResultJson(Args args) {
        this.args = args;
        // A null or blank type is treated the same as "auth".
        if (StringUtils.isBlank(args.type)) {
            return handleZappAuthRequest();
        }
        switch (args.type) {
            case "hmac": {
                ListenableFuture<JsonElement> userAuthCredential;
                // Both values come from JSON and default to 0 when absent. For example,
                // {"type":"hmac","requestID":7} fails because validUntil is still 0.
                if (args.validUntil == 0 || args.requestID == 0) {
                    userAuthCredential = Futures.immediateFailedFuture(new IllegalArgumentException("Some args missing"));
                } else {
                    userAuthCredential = handleHmacRequest();
                }
                return userAuthCredential;
            }
            case "cashDebitAuth":
                return handleCashDebitAuth();
            // The default label sits directly above "auth", so every unknown type, e.g. "foo",
            // takes the same path as "auth".
            default:
            case "auth": {
                return handleZappAuthRequest();
            }
        }
    }

    private ListenableFuture<JsonElement> handleCashDebitAuth() {
        final Args args = this.args;
        ListenableFuture<JsonElement> finalAuth;

        if (args.skipUserPrompt) {
            // The currency falls back to the repository's current code when value.currency is
            // blank.
            Money amount = new Money(args.getCurrency(), args.getAmount());

            // Signs the amount against the wallet's cash card id, with paymentTo as the payee.
            ListenableFuture<TypedAuthorization> auth =
                    paymentAuthBuilder.signAuthorization(amount, walletService.getCashCardId(),
                            args.getPaymentTo());

            finalAuth = Futures.transform(auth, new Function<TypedAuthorization, JsonElement>() {
                @Override
                public JsonElement apply(TypedAuthorization typedAuthorization) {
                    // The whole TypedAuthorization is serialized to JSON, then Base64-encoded by
                    // getUserAuthElement.
                    byte[] userAuth = gson.toJson(typedAuthorization).getBytes(Charsets.UTF_8);
                    return getUserAuthElement(userAuth);
                }
            });
        } else {
            // Nothing is signed until the dialog reports a swipe. This future is then completed
            // from the signing callback or failed on cancel.
            final SettableFuture<JsonElement> future = SettableFuture.create();

            finalAuth = future;
            SwipeToPayDialog dialog = SwipeToPayDialog.newInstance(args.getAmount(),
                    args.getCurrency(), args.getMerchantName(), args.payWith,
                    new SwipeToPayDialog.SwipeToPayListener() {

                        // Signing happens inside the swipe callback, so a dialog dismissed via
                        // onCancelled never produces a credential.
                        @Override
                        public void onSwipe() {
                            Money amount = new Money(args.getCurrency(),
                                    args.getAmount());

                            ListenableFuture<TypedAuthorization> auth =
                                    paymentAuthBuilder.signAuthorization(amount, walletService.getCashCardId(),
                                            args.getPaymentTo());

                            Futures.addCallback(auth,
                                    new FutureCallback<TypedAuthorization>() {
                                        @Override
                                        public void onSuccess(TypedAuthorization result) {
                                            byte[] userAuth = gson.toJson(result).getBytes(Charsets.UTF_8);
                                            future.set(getUserAuthElement(userAuth));
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            future.setException(t);
                                        }
                                    });
                        }

                        @Override
                        public void onCancelled() {
                            future.setException(new CancellationException("Auth denied by user"));
                        }
                    });

            // The host activity must be an AppCompatActivity here, because the cast would
            // otherwise throw before the dialog is shown.
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                    SwipeToPayDialog.class.getSimpleName());
        }

        return finalAuth;
    }

    /**
     * Builds {"userAuth": Base64(bytes)} and, only when a payment instrument is current, adds its
     * item id as "ifi" and the payment attributes.
     */
    private JsonElement getUserAuthElement(byte[] userAuth) {
        JsonObject authElement = new JsonObject();
        authElement.addProperty("userAuth", Base64Encoder.encode(userAuth));
        PaymentInstrumentWrapper instrument = paymentInstrumentService.getCurrentPaymentInstrument();
        if (instrument != null) {
            authElement.addProperty("ifi", instrument.getItemId());
            // The attributes are stored as a JSON string inside a property, not as a nested
            // object, so the JS side must parse it again.
            authElement.addProperty("paymentAttributes", gson.toJson(
                    paymentAttributesProvider.getAttributes(ResourceDescriptor.PaymentMode.UNKNOWN)));
        }

        return authElement;
    }

    /**
     * Same prompt-or-skip structure as handleCashDebitAuth, but the signed value is a
     * PaymentRequestSummary from getUserAuth.
     */
    private ListenableFuture<JsonElement> handleZappAuthRequest() {
        final Args args = this.args;
        ListenableFuture<JsonElement> finalAuth;
        if (args.skipUserPrompt) {
            finalAuth = Futures.transform(
                    getUserAuth(args.getPaymentTo(), args.getAmount(), args.getCurrency()),
                    new Function<PaymentRequestSummary, JsonElement>() {
                        @Override
                        public JsonElement apply(PaymentRequestSummary helper) {
                            byte[] userAuth = gson.toJson(helper).getBytes(Charsets.UTF_8);
                            return getUserAuthElement(userAuth);
                        }
                    });
        } else {
            final SettableFuture<JsonElement> future = SettableFuture.create();
            SwipeToPayDialog dialog = SwipeToPayDialog.newInstance(args.getAmount(),
                    args.getCurrency(), args.getMerchantName(), args.payWith,
                    new SwipeToPayDialog.SwipeToPayListener() {
                        @Override
                        public void onSwipe() {
                            ListenableFuture<PaymentRequestSummary> authBuilderFuture =
                                    getUserAuth(args.getPaymentTo(), args.getAmount(), args.getCurrency());
                            Futures.addCallback(authBuilderFuture, new FutureCallback<PaymentRequestSummary>() {
                                @Override
                                public void onSuccess(PaymentRequestSummary result) {
                                    byte[] userAuth = gson.toJson(result).getBytes(Charsets.UTF_8);
                                    future.set(getUserAuthElement(userAuth));
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    future.setException(t);
                                }
                            });
                        }

                        @Override
                        public void onCancelled() {
                            future.setException(new CancellationException("Auth denied by user"));
                        }
                    });

            finalAuth = future;

            // Shown through FragmentUtils on a FragmentActivity, unlike the cash path, which uses
            // the support fragment manager directly.
            FragmentUtils.showDialog((FragmentActivity) activity, dialog);
        }
        return finalAuth;
    }

    private ListenableFuture<JsonElement> handleHmacRequest() {
        // requestID goes into the payload as its decimal string, e.g. 42 becomes "42", together
        // with validUntil, paymentTo and the amount.
        final byte[] authString = AuthPayloadBuilder.build(String.valueOf(args.requestID), args.validUntil, args.paymentTo, args.getAmount());
        return Futures.transform(walletAuthService.getWalletSecret(), new Function<byte[], JsonElement>() {
            @Override
            public JsonElement apply(byte[] walletAuthSecret) {
                JsonElement element = null;
                try {
                    byte[] userAuth = AesCipher.computeSignature(authString, walletAuthSecret);

                    // Without a pending actionFuture the element is returned through the
                    // transformed future. Otherwise it goes to actionFuture, and this future
                    // completes with null.
                    if (actionFuture == null) {
                        element = getUserAuthElement(userAuth);
                    } else {
                        actionFuture.set(getUserAuthElement(userAuth));
                        actionFuture = null;
                    }
                } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                    element = JsonNull.INSTANCE;
                }
                return element;
            }
        });
    }


    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/payment.js");
    }

    /**
     * Each call creates a fresh random request id, so repeated calls for the same payee and amount
     * yield different summaries.
     */
    private ListenableFuture<PaymentRequestSummary> getUserAuth(final String paymentTo,
                                                                long amount, String currencyCode) {
        String requestId = UUID.randomUUID().toString();
        // valid for five minutes from the server's current time
        long validUntil = 300000L + serverStateManager.getServerTime();
        Money money = new Money(currencyCode, amount);
        final PaymentRequestSummary request =
                new PaymentRequestSummary(money, validUntil, requestId, paymentTo);

        // The signature covers request.getSignableBytes(), which is computed before sign() is
        // called. The same request object is then signed with the user id and returned.
        return Futures.transform(signingAuthority.sign(request.getSignableBytes()),
                new Function<String, PaymentRequestSummary>() {
                    @Override
                    public PaymentRequestSummary apply(String input) {
                        request.sign(userAuthManager.getUserId(), input);
                        return request;
                    }
                });
    }


    /**
     * Deserialized from the action's JSON. paymentTo, merchantName and value are set through the
     * InstanceCreator/Gson path, and the remaining fields are optional.
     */
    class Args {
        private final String paymentTo;
        private final String merchantName;
        private final Value value;
        private String payWith;
        private String type;
        private boolean skipUserPrompt;
        private long validUntil;
        private long requestID;

        public Args(String paymentTo, String merchantName, Value value) {
            this.paymentTo = paymentTo;
            this.merchantName = merchantName;
            this.value = value;
        }

        public String getPaymentTo() {
            return this.paymentTo;
        }

        public String getMerchantName() {
            return this.merchantName;
        }

        public long getAmount() {
            // Returns 0 when the value object is absent, e.g. a request with no "value" key.
            return value == null ? 0 : value.amount;
        }

        /**
         * A blank or missing currency, e.g. "", resolves to currencyService's current currency
         * code.
         */
        public String getCurrency() {
            return StringUtils.isBlank(value.currency) ?
                    currencyService.getCurrentCurrencyCode() : value.currency;
        }

        public String getPayWith() {
            return payWith;
        }

        /**
         * Amount and currency of the payment, read only through getAmount and getCurrency.
         */
        class Value {
            private final long amount;
            private final String currency;

            public Value(long amount, String currency) {
                this.amount = amount;
                this.currency = currency;
            }
        }
    }
}
