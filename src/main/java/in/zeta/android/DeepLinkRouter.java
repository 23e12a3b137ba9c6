/*
 * Turns deep-link URLs into Android Intents for the app, or runs their action directly and returns
 * no screen. Each URL is parsed and normalised, rewritten by DeeplinkTransformer, and then tested
 * against a long else-if chain where the first matching handler builds the result. Handlers that
 * act without opening a screen return a bare Intent carrying a handled flag. resolveIntentAsync
 * adds an asynchronous path for app-blocker links that must wait for template data first.
 * resolveIntentWithBrowserFallback sends http(s) links to a browser or an in-app web view and
 * everything else through the same chain.
 */
package in.zeta.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import in.apollo.android.DeeplinkHandler;
import in.apollo.android.logging.ui.WebviewSessionLogsViewerActivity;
import in.apollo.android.ui.activity.GenericDrawerLayoutActivity;
import in.apollo.android.ui.activity.GenericWebViewActivity;
import in.apollo.android.ui.activity.SplashScreenActivity;
import in.zeta.android.commons.util.CommonsUriHandler;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.shortcuts.ZetaShortcutManager;
import in.zeta.android.ui.AboutUsActivity;
import in.zeta.android.ui.activity.AcceptMoneyActivity;
import in.zeta.android.ui.activity.ActivateSuperCardsActivity;
import in.zeta.android.ui.activity.AddFundEnterAmountActivity;
import in.zeta.android.ui.activity.AddNewCommunicationConnectionWebViewActivity;
import in.zeta.android.ui.activity.AppBlockerActivity;
import in.zeta.android.ui.activity.AppOnBoardingTourActivity;
import in.zeta.android.ui.activity.AppToAppPaymentActivity;
import in.zeta.android.ui.activity.AppZappWebViewActivity;
import in.zeta.android.ui.activity.ChangeLocationActivity;
import in.zeta.android.ui.activity.CloudCardInfoWebViewActivity;
import in.zeta.android.ui.activity.ConvertMobilePassActivity;
import in.zeta.android.ui.activity.GenericStandaloneFragmentActivity;
import in.zeta.android.ui.activity.GenericZetletScreenActivity;
import in.zeta.android.ui.activity.GettingStartedWithZetaPlusActivity;
import in.zeta.android.ui.activity.HelpCenterActivity;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.InactiveCardsActivity;
import in.zeta.android.ui.activity.KycRequiredActivity;
import in.zeta.android.ui.activity.LogoutActivity;
import in.zeta.android.ui.activity.ManageSuperCardActivityV3;
import in.zeta.android.ui.activity.MerchantCurationActivity;
import in.zeta.android.ui.activity.OpenZSAWebViewActivity;
import in.zeta.android.ui.activity.PayAndClaimActivity;
import in.zeta.android.ui.activity.PayUsingZetaIDEnterAmountActivity;
import in.zeta.android.ui.activity.PaymentReceiptWebViewActivity;
import in.zeta.android.ui.activity.RBLTransferAmountActivity;
import in.zeta.android.ui.activity.RequestSuperCardActivity;
import in.zeta.android.ui.activity.SavedShadowCardsActivity;
import in.zeta.android.ui.activity.SendActivityV3;
import in.zeta.android.ui.activity.SendMoneySearchContactsActivity;
import in.zeta.android.ui.activity.TemplatedDormancyFeeReceiptActivity;
import in.zeta.android.ui.activity.TemplatedPaymentReceiptActivity;
import in.zeta.android.ui.activity.UserTxnHistoryActivity;
import in.zeta.android.ui.activity.ZetletWebViewActivity;
import in.zeta.android.util.CallUtils;
import in.zeta.android.util.DiagnosticsUtils;
import in.zeta.android.util.EmailUtils;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.sso.SsoService;
import in.apollo.android.SsoEventHandler;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Registered with the library's DeeplinkHandler as its parent-app handler, so every method here is
 * reached through that handler as well as by direct calls.
 */
public class DeepLinkRouter implements DeeplinkHandler.ParentAppDeeplinkHandler {
    /**
     * Boolean extra placed on result Intents for links that were acted on in place (shortcuts,
     * supercard floater) rather than by opening an activity.
     */
    public static final String KEY_IS_HANDLED = "isHandled";
    /**
     * Query parameter on an http(s) link that asks for an external browser instead of the in-app
     * web view.
     */
    private static final String LAUNCH_IN_BROWSER = "launchInBrowser";
    /**
     * Scheme value that parseUri replaces with "sdp"; it is compared without regard to case.
     */
    private static final String SCHEME_XML_PLACEHOLDER = "${ZETA_SCHEME}";
    private final ZetaShortcutManager zetaShortcutManager;
    private final ZetaSupercardFloaterManager zetaSupercardFloaterManager;
    /**
     * Rewrites incoming URIs from remotely configured mappings before any handler is matched.
     */
    private final DeeplinkTransformer deeplinkInterceptor;
    @Named("ssoService")
    private final SsoService ssoService;
    @Named("userAuthManager")
    private final UserAuthManager userAuthManager;
    /**
     * Supplies the blocker template data and the readiness flag that decide between the blocker
     * screen and a spotlight result Intent.
     */
    private final BlockingScreenManager blockingSpotlightService;

    @Inject
    public DeepLinkRouter(ZetaShortcutManager zetaShortcutManager,
                          ZetaSupercardFloaterManager zetaSupercardFloaterManager,
                          DeeplinkTransformer deeplinkInterceptor,
                          @Named("ssoService") SsoService ssoService,
                          @Named("userAuthManager") UserAuthManager userAuthManager,
                          DeeplinkHandler apolloDeeplinkHandler,
                          BlockingScreenManager blockingSpotlightService) {
        this.zetaShortcutManager = zetaShortcutManager;
        this.zetaSupercardFloaterManager = zetaSupercardFloaterManager;
        this.deeplinkInterceptor = deeplinkInterceptor;
        this.ssoService = ssoService;
        this.userAuthManager = userAuthManager;
        this.blockingSpotlightService = blockingSpotlightService;
        // Registration comes last, after every field is assigned, because the handler may call
        // back into this object once it holds the reference.
        apolloDeeplinkHandler.setParentAppDeeplinkHandler(this);
    }

    @Override
    public ListenableFuture<Intent> resolveIntentAsync(Context context, Uri uri) {
        ListenableFuture<Intent> intentFuture;

        // Only app-blocker links need the asynchronous path; all other URIs resolve synchronously
        // and are wrapped in an already-completed future.
        if (!AppBlockerActivity.canHandle(uri)) {
            intentFuture = Futures.immediateFuture(resolveIntent(context, uri));
        } else {
            SettableFuture<Intent> futureIntent = SettableFuture.create();
            intentFuture = futureIntent;
            // The returned future completes only after the template data request finishes, so
            // callers must not expect a value immediately for blocker links.
            Futures.addCallback(blockingSpotlightService.generateTemplateData(), new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // If generation succeeded but the data is still not ready, a spotlight result
                    // with the success flag set is returned instead of the blocker screen.
                    if (!blockingSpotlightService.isDataReady()) {
                        futureIntent.set(createSpotlightResultIntent(true));
                    } else {
                        futureIntent.set(AppBlockerActivity.createIntent(context));
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed data request gives the same spotlight result as missing data, so
                    // the future always completes with a non-null Intent.
                    futureIntent.set(createSpotlightResultIntent(true));
                }
            });
        }
        return intentFuture;
    }

    /**
     * @param context context used to resolve the activity.
     * @param uri     uri for which intent needs to be resolved.
     * @return the intent for the given uri, or null if the uri is null or blank.
     */
    @Override
    public Intent resolveIntent(Context context, Uri uri) {
        // Null or blank URIs give null without reaching the parser; every other URI goes through
        // buildIntentForUrl as a string.
        return uri != null && !StringUtils.isBlank(uri.toString()) ? buildIntentForUrl(context, uri.toString()) : null;
    }

    /**
     * Builds an Intent with no target component whose only content is the handled flag, which
     * callers read through KEY_IS_HANDLED.
     */
    private Intent createHandledIntent(boolean isHandled) {
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_HANDLED, isHandled);
        return intent;
    }

    /**
     * @param context core Android context.
     * @param url     input url whose intent needs to be created.
     * @return resolves the given url to an intent.
     */
    public Intent buildIntentForUrl(Context context, String url) {
        Intent result = null;

        // A null result here (no scheme or no authority) skips every branch, so the method returns
        // null.
        Uri uri = parseUri(url);
        if (uri != null) {
            // The transformed URI, not the original, is what every later branch tests, so a remote
            // mapping can send one link to a different handler.
            uri = deeplinkInterceptor.transform(uri);
            // Branch order matters: the first matching check wins, so a URI accepted by two
            // handlers always goes to the earlier one.
            if (zetaShortcutManager.canHandle(uri)) {
                zetaShortcutManager.handle(uri);
                result = createHandledIntent(true);
            } else if (zetaSupercardFloaterManager.canHandle(uri)) {
                result = createHandledIntent(zetaSupercardFloaterManager.handle(uri));
            } else if (url.startsWith("zetapay://")) {
                if (AppToAppPaymentActivity.isPaymentDeeplink(url, uri)) {
                    result = AppToAppPaymentActivity.createIntent(context, uri);
                } else {
                    Timber.d("Couldn't initiate zeta pay flow because uri authority is incorrect");
                }
            } else if ("external".equals(uri.getAuthority())) {
                // A missing url parameter gives a null result; when present, a VIEW Intent is
                // built for it and the installed apps are checked next.
                final String externalPageUrl = uri.getQueryParameter("url");
                // open with an installed app that can handle the url, else fall back to the web view
                result = externalPageUrl == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(externalPageUrl));
                // When no installed app can open the external URL, the in-app generic web view
                // opens it instead.
                if (result != null && result.resolveActivity(context.getPackageManager()) == null) {
                    Timber.w("Opening external url in GenericWebViewActivity: %s", externalPageUrl);
                    result = GenericWebViewActivity.createIntent(context, externalPageUrl);
                }
            } else if (LogoutActivity.isLogoutDeepLink(uri)) {
                result = LogoutActivity.createIntent(context, uri);
            } else if (SplashScreenActivity.canHandle(uri)) {
                result = SplashScreenActivity.createIntent(context);
            } else if (SavedShadowCardsActivity.canHandle(context, uri)) {
                result = SavedShadowCardsActivity.createIntent(context, uri);
            }else if (ManageSuperCardActivityV3.isManageSuperCardDeepLink(uri)) {
                result = ManageSuperCardActivityV3.buildIntentFromUri(context, uri);
            } else if(HomeActivity.canHandle(context, uri)) {
                result = HomeActivity.createIntent(context, uri);
            } else if (GenericDrawerLayoutActivity.isDrawerDeepLink(uri)) {
                result = GenericDrawerLayoutActivity.createDeepLinkIntent(context, uri);
            } else if (MerchantCurationActivity.isValidDeepLink(uri)) {
                result = MerchantCurationActivity.buildIntentFromDeepLink(context, uri);
            } else if (EmailUtils.isEmailDeeplink(uri)) {
                result = EmailUtils.createEmailIntent(uri);
            } else if (TemplatedPaymentReceiptActivity.isPaymentReceiptUri(uri)) {
                result = TemplatedPaymentReceiptActivity.createIntentFromUri(context, uri);
            } else if (TemplatedDormancyFeeReceiptActivity.isDormancyFeeReceiptUri(uri)) {
                result = TemplatedDormancyFeeReceiptActivity.newIntentFromUri(context, uri);
            } else if (PaymentReceiptWebViewActivity.isReceiptUri(uri)) {
                result = PaymentReceiptWebViewActivity.createIntent(context, uri);
            } else if (PayAndClaimActivity.isUploadBillUri(uri)) {
                result = PayAndClaimActivity.createIntentFromUri(context, uri);
            } else if (AddFundEnterAmountActivity.canHandle(uri)) {
                result = AddFundEnterAmountActivity.createIntent(context, uri);
            } else if (UserTxnHistoryActivity.isTransactionsDeepLink(uri)) {
                result = UserTxnHistoryActivity.createIntent(context, uri);
            } else if (OpenZSAWebViewActivity.canHandle(uri)) {
                result = OpenZSAWebViewActivity.createIntent(context, uri);
            } else if (CloudCardInfoWebViewActivity.canHandle(uri)) {
                result = CloudCardInfoWebViewActivity.createIntent(context, uri);
            } else if (isMarketUri(uri)) {
                result = createViewIntent(uri);
            } else if (AppZappWebViewActivity.canHandle(uri)) {
                result = AppZappWebViewActivity.createIntent(context, uri);
            } else if (AddNewCommunicationConnectionWebViewActivity.canHandle(uri)) {
                result = AddNewCommunicationConnectionWebViewActivity.createIntent(context, uri);
            } else if (GettingStartedWithZetaPlusActivity.isSetupKycUri(uri)) {
                result = GettingStartedWithZetaPlusActivity.createIntent(context);
            } else if (AcceptMoneyActivity.isReceiveFundsUri(uri)) {
                result = AcceptMoneyActivity.createIntent(context);
            }  else if (SendMoneySearchContactsActivity.canHandle(uri)) {
                result = SendMoneySearchContactsActivity.createIntent(context);
            } else if (RBLTransferAmountActivity.isValidDeepLink(uri)) {
                result = RBLTransferAmountActivity.buildIntent(context, uri);
            } else if (HelpCenterActivity.isHelpUri(uri)) {
                result = HelpCenterActivity.createIntent(context, uri);
            } else if (RequestSuperCardActivity.isRequestDeepLink(context, uri)) {
                result = RequestSuperCardActivity.createIntent(context);
            } else if (ActivateSuperCardsActivity.shouldHandleDeepLink(context, uri)) {
                result = ActivateSuperCardsActivity.createIntent(context);
            } else if (InactiveCardsActivity.isPausedCardsUri(uri)) {
                result = InactiveCardsActivity.createIntentForUri(context, uri);
            } else if (GenericZetletScreenActivity.isGenericZetletUri(uri)) {
                result = GenericZetletScreenActivity.createIntent(context, uri);
            } else if (KycRequiredActivity.isKycDeepLink(uri)) {
                result = KycRequiredActivity.createIntent(context);
            } else if (SendActivityV3.isPayHomeUri(uri)) {
                 result = SendActivityV3.createIntent(context, uri);
            } else if (PayUsingZetaIDEnterAmountActivity.isPayUri(uri)) {
                result = PayUsingZetaIDEnterAmountActivity.createIntentFromUri(context, uri);
            } else if (ChangeLocationActivity.isChangeLocationUri(uri)) {
                result = ChangeLocationActivity.createIntent(context);
            } else if (AboutUsActivity.isAboutDeepLink(uri)) {
                result = AboutUsActivity.createIntent(context);
            } else if (CallUtils.isCallDeeplink(uri)) {
                result = CallUtils.createCallIntent(uri);
            } else if (DiagnosticsUtils.isSendLogsDeeplink(uri)) {
                // This branch and the next act directly and leave result null, so callers receive
                // null even though the link was acted on.
                DiagnosticsUtils.reportSilentException();
            } else if (CommonsUriHandler.canHandle(uri)) {
                CommonsUriHandler.handle(context, uri);
            } else if (UriFragmentResolver.resolveFragment(uri) != null) {
                result = GenericStandaloneFragmentActivity.createIntent(context, uri);
            } else if (ConvertMobilePassActivity.isConvertMobilePassUri(uri)) {
                result = ConvertMobilePassActivity.createIntent(context, uri);
            } else if (AppOnBoardingTourActivity.isOnBoardingDeepLink(uri)) {
                result = AppOnBoardingTourActivity.createIntent(context);
            } else if (ssoService.isSsoDeepLink(uri)) {
                // Takes this sign-up's outcome to the user auth manager.
                new SsoEventHandler(context, ssoService, userAuthManager);
                // The sign-up flow is started for the current user's ID, and its returned Intent
                // becomes the result.
                result = ssoService.launchSignUp(userAuthManager.getUserJid(), context);
            } else if (AppBlockerActivity.canHandle(uri)) {
                // Same readiness rule as the asynchronous path, but the check is immediate: with
                // data not ready, a spotlight result is returned in place of the blocker screen.
                if (!blockingSpotlightService.isDataReady()) {
                    result = createSpotlightResultIntent(true);
                } else {
                    result = AppBlockerActivity.createIntent(context);
                }
            } else if (WebviewSessionLogsViewerActivity.isWebviewLogsUri(uri)) {
                result = WebviewSessionLogsViewerActivity.createIntent(context);
            } else if ("startOnboarderFlow".equals(uri.getAuthority())) {
                // Both flow-start authorities are redirected to a fixed zapp link with query-style
                // params, a zapp ID and a callback link, which AppZappWebViewActivity then opens.
                Uri zappDeepLink = Uri.parse("sdp://zapp").buildUpon()
                        .appendQueryParameter("paramsType", "query")
                        .appendQueryParameter("zappID", "signupFlow")
                        .appendQueryParameter("callbackUrl", "sdp://signupFlowCallback")
                        .build();
                result = AppZappWebViewActivity.createIntent(context, zappDeepLink);
            } else if ("startCookieConsent".equals(uri.getAuthority())) {
                Uri zappDeepLink = Uri.parse("sdp://zapp").buildUpon()
                        .appendQueryParameter("paramsType", "query")
                        .appendQueryParameter("zappID", "cookieConsent")
                        .appendQueryParameter("callbackUrl", "sdp://cookieConsentFlowCallback")
                        .build();
                result = AppZappWebViewActivity.createIntent(context, zappDeepLink);
            }
        }
        return result;
    }

    /**
     * Result Intent with no target component that carries the spotlight completion flag; every
     * caller here passes true.
     */
    private Intent createSpotlightResultIntent(boolean isConditionsMet) {
        Intent intent = new Intent();
        intent.putExtra("stateSuccessfullyCompleted", isConditionsMet);
        return intent;
    }

    private static Uri parseUri(String url) {
        // A null url becomes an empty string, which parses to a URI with no scheme or authority
        // and so yields null below.
        Uri uri = Uri.parse(Strings.nullToEmpty(url));
        if (uri.getAuthority() == null || uri.getScheme() == null) {
            return null;
        } else if (uri.getScheme().equalsIgnoreCase(SCHEME_XML_PLACEHOLDER)) {
            uri = uri.buildUpon().scheme("sdp").build();
        }
        return uri;
    }

    private static boolean isMarketUri(Uri uri) {
        // Safe from a null scheme because parseUri never returns a URI without one; any scheme
        // starting with "market" opens as a plain VIEW Intent.
        return uri.getScheme().startsWith("market");
    }

    private static Intent createViewIntent(final Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public DeeplinkWidget resolveWidget(String url) {
        final Uri uri = parseUri(url);
        // Applies the same parsing and transformation as buildIntentForUrl, then asks
        // UriFragmentResolver for a widget, or returns null when parsing fails.
        return uri == null ? null : UriFragmentResolver.resolveFragment(deeplinkInterceptor.transform(uri));
    }

    @Override
    public Intent resolveIntentWithBrowserFallback(Context context, String url, boolean isWebView) {
        // Blank input returns null without being parsed.
        if (StringUtils.isBlank(url)) return null;

        Uri uri = Uri.parse(url);
        if(uri != null) {
            final String scheme = Strings.nullToEmpty(uri.getScheme());
            // The scheme is matched without regard to case, so "HTTPS" also takes the web path;
            // every other scheme falls through to the deep-link chain.
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                // Absent parameter means false; Android reads a value of "false" or "0" as false
                // and any other value as true.
                boolean isUriLaunchableInBrowser = uri.getBooleanQueryParameter(LAUNCH_IN_BROWSER, false);
                if (isUriLaunchableInBrowser) {
                    Intent browserIntent = createViewIntent(uri);
                    // An external browser is used only when some installed activity can handle the
                    // VIEW Intent; otherwise execution continues to the in-app web view.
                    if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                        return browserIntent;
                    } else {
                        Timber.d("No browser found. Handing over the intent to ZetletWebViewActivity.");
                    }
                }
                // Every http(s) link without a usable browser request ends here, with isWebView
                // passed on to the web view activity.
                return ZetletWebViewActivity.createIntent(context, url, isWebView);
            }
        }
        // Non-web links go through the full parse, transform and handler chain, which may return
        // null.
        return buildIntentForUrl(context, url);
    }
}
