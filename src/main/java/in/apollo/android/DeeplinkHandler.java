/*
 * Turns deeplink strings or Uris into Intents, or handles them in place, by asking a parent-app
 * handler first and then walking a fixed chain of SDK checks. parseDeeplink validates the link and
 * swaps the placeholder scheme, and the DeeplinkTransformer rewrites the link before it is
 * matched. resolveIntentAsync waits for the parent's asynchronous answer and falls back to the
 * synchronous chain. resolveIntentWithBrowserFallback routes http and https links to a browser or
 * the parent, and resolveWidget looks up a widget for a link. Only resolveIntentForUrl checks the
 * parent handler for null, so setParentAppDeeplinkHandler must be called before the other entry
 * points are used.
 */
package in.apollo.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import timber.log.Timber;
import in.apollo.android.routing.IntentRouter;
import in.apollo.android.ui.activity.GenericStandaloneFragmentActivity;
import in.apollo.android.ui.activity.LogoutActivity;
import in.apollo.android.ui.webview.ApolloZappWebViewActivity;
import in.apollo.android.n.ApolloSdkConfig;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.CommonsUriHandler;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Resolves deeplink URLs into android {@link Intent}s which can be used to launch the
 * corresponding activities of the SDK, giving the parent app's
 * {@link ParentAppDeeplinkHandler} the first chance to handle them.
 */
@Singleton
public class DeeplinkHandler {

    public static final String KEY_IS_HANDLED = "isHandled";
    /**
     * Matched case-insensitively against the parsed scheme; for example "${ZETA_SCHEME}://home"
     * becomes the configured scheme followed by "://home".
     */
    private static final String SCHEME_XML_PLACEHOLDER = "${ZETA_SCHEME}";
    /**
     * Read with getBooleanQueryParameter, so "?launchInBrowser=false" or "=0" counts as false, any
     * other present value counts as true, and an absent parameter counts as false.
     */
    private static final String LAUNCH_IN_BROWSER = "launchInBrowser";

    private final DeeplinkTransformer deeplinkInterceptor;
    private final ApolloSdkConfig apolloSdkConfig;
    private final DeviceLockSetupHandler apolloSignInAuthenticationSetupManager;
    /**
     * Not final and not injected; it stays null until setParentAppDeeplinkHandler runs.
     */
    private ParentAppDeeplinkHandler parentAppDeeplinkHandler;

    @Inject
    public DeeplinkHandler(DeeplinkTransformer deeplinkInterceptor, ApolloSdkConfig apolloSdkConfig, DeviceLockSetupHandler apolloSignInAuthenticationSetupManager) {
        this.deeplinkInterceptor = deeplinkInterceptor;
        this.apolloSdkConfig = apolloSdkConfig;
        this.apolloSignInAuthenticationSetupManager = apolloSignInAuthenticationSetupManager;
    }

    /**
     * Completes the returned future from the callback. A non-null parent Intent is used as is. A
     * null result runs the synchronous resolveIntent, which asks the parent's resolveIntent again
     * before the SDK chain. If nothing matches, the future fails with "No handler found". A parent
     * failure is passed through unchanged.
     */
    public ListenableFuture<Intent> resolveIntentAsync(final Context context, final Uri uri) {
        final SettableFuture<Intent> futureIntent = SettableFuture.create();

        Futures.addCallback(parentAppDeeplinkHandler.resolveIntentAsync(context, uri), new FutureCallback<Intent>() {
            @Override
            public void onSuccess(Intent result) {
                handleResult(result);
            }

            // A null here means the parent declined, not that it failed; failures arrive in
            // onFailure.
            public void handleResult(Intent result) {
                if (result == null) {
                    final Intent intent = resolveIntent(context, uri);
                    if (intent == null) {
                        futureIntent.setException(new Throwable("No handler found"));
                    } else {
                        futureIntent.set(intent);
                    }
                } else {
                    futureIntent.set(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                futureIntent.setException(t);
            }
        });

        return futureIntent;
    }

    /**
     * Returns null for a null Uri or one whose string form is blank, without parsing; otherwise
     * the Uri's string form goes through the full URL path.
     */
    public Intent resolveIntent(final Context context, final Uri uri) {
        Intent result = null;

        if (uri != null && !StringUtils.isBlank(uri.toString())) {
            final String strUri = uri.toString();
            result = this.resolveIntentForUrl(context, strUri);
        }

        return result;
    }

    /**
     * Tries the branches in order and the first match wins, so moving a check changes which
     * handler owns overlapping links. Two branches act in place and leave the result null, so a
     * null return can also mean the link was already handled.
     */
    public Intent resolveIntentForUrl(final Context context, final String url) {
        Intent result = null;
        final Uri deepLinkUri = this.parseDeeplink(url);

        if (deepLinkUri != null) {
            // Let the interceptor rewrite the deeplink before it is resolved.
            final Uri sdkResolvableUri = this.deeplinkInterceptor.transformDeeplink(deepLinkUri);

            if (this.parentAppDeeplinkHandler != null) {
                result = this.parentAppDeeplinkHandler.resolveIntent(context, sdkResolvableUri);
                if (result != null) {
                    return result;
                }
            }

            // The application handles the link directly and no Intent is returned.
            if (ApolloApplication.getInstance().canHandleDeeplink(sdkResolvableUri)) {
                ApolloApplication.getInstance().handleDeeplink(sdkResolvableUri);
            } else if (IntentRouter.canRoute(sdkResolvableUri)) {
                result = IntentRouter.createIntent(sdkResolvableUri);
            } else if (CommonsUriHandler.canHandle(sdkResolvableUri)) {
                CommonsUriHandler.handle(context, sdkResolvableUri);
            } else if (WidgetResolver.resolveWidget(sdkResolvableUri) != null) {
                result = GenericStandaloneFragmentActivity.createIntent(context, sdkResolvableUri);
            } else if (apolloSignInAuthenticationSetupManager.isSetupDeviceLockDeeplink(sdkResolvableUri)) {
                result = apolloSignInAuthenticationSetupManager.startAuthenticationSetup(context);
            } else if (ApolloZappWebViewActivity.isZappDeeplink(sdkResolvableUri)) {
                result = ApolloZappWebViewActivity.createIntent(context, sdkResolvableUri);
            } else if (LogoutActivity.isLogoutDeepLink(sdkResolvableUri)) {
                result = LogoutActivity.createIntent(context, sdkResolvableUri);
            }
        }

        return result;
    }

    /**
     * Returns null unless the URI parsed from the URL (null read as empty) has both a scheme and an authority.
     */
    private Uri parseDeeplink(String url) {
        Uri result = null;
        String deepLinkWithoutParams = Strings.nullToEmpty(url);
        Uri deepLinkUri = Uri.parse(deepLinkWithoutParams);

        // Both parts are required. For example "mailto:a" has no authority and "home" has no
        // scheme, so both give null.
        if (deepLinkUri.getAuthority() != null && deepLinkUri.getScheme() != null) {
            // Replace the placeholder scheme with the scheme configured for the app
            if (deepLinkUri.getScheme().equalsIgnoreCase(SCHEME_XML_PLACEHOLDER)) {
                // buildUpon keeps the authority, path, query and fragment and replaces only the
                // scheme.
                result = deepLinkUri.buildUpon().scheme(this.apolloSdkConfig.getScheme()).build();
            } else {
                result = deepLinkUri;
            }
        }

        return result;
    }

    /**
     * Returns null for an invalid link without asking the parent. The parent receives the raw
     * string, while the SDK resolver receives the parsed and transformed Uri.
     */
    public DeeplinkWidget resolveWidget(final String urlString) {

        DeeplinkWidget widget;
        final Uri uri = parseDeeplink(urlString);

        if (uri == null) {
            widget = null;
        } else {
            widget = parentAppDeeplinkHandler.resolveWidget(urlString);

            if (widget == null) {
                final Uri uriDeepLinkModifiedFixed = deeplinkInterceptor.transformDeeplink(uri);

                widget = WidgetResolver.resolveWidget(uriDeepLinkModifiedFixed);
            }
        }

        return widget;
    }

    /**
     * A blank URL gives null. For an http or https link, a true launchInBrowser with an installed
     * activity able to view it returns a VIEW intent; every other web link is decided by the
     * parent alone. Other schemes go through resolveIntentForUrl. discardAppHintCookie only
     * reaches the parent.
     */
    public Intent resolveIntentWithBrowserFallback(final Context context,
                                                   final String urlString,
                                                   final boolean discardAppHintCookie) {
        Intent intent = null;

        if (StringUtils.isBlank(urlString)) {
            intent = null;
        } else {
            final Uri uri = Uri.parse(urlString);

            if (uri != null) {
                // nullToEmpty turns a scheme-less link such as "/path" into "", which then falls
                // through to resolveIntentForUrl.
                final String scheme = Strings.nullToEmpty(uri.getScheme());

                if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                    if (uri.getBooleanQueryParameter(LAUNCH_IN_BROWSER, false)) {
                        intent = createViewIntent(uri);

                        final PackageManager packageManager = context.getPackageManager();
                        // resolveActivity returns null when no installed activity handles the VIEW
                        // intent, for example when there is no browser.
                        final ComponentName componentName = intent.resolveActivity(packageManager);

                        if (componentName != null) {
                            return intent;
                        }

                        Timber.d("No browser found.");
                    }

                    // Reached both when the flag is off and when no browser was found; the
                    // parent's answer is returned as is, even when null.
                    return parentAppDeeplinkHandler.resolveIntentWithBrowserFallback(context, urlString, discardAppHintCookie);
                }
            }

            intent = resolveIntentForUrl(context, urlString);
        }

        return intent;
    }

    private static Intent createViewIntent(final Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Replaces any earlier handler; passing null disables the parent step only in
     * resolveIntentForUrl.
     */
    public void setParentAppDeeplinkHandler(ParentAppDeeplinkHandler parentAppDeeplinkHandler) {
        this.parentAppDeeplinkHandler = parentAppDeeplinkHandler;
    }

    /**
     * Lets the parent app handle deeplinks in its own way before the SDK does.
     */
    public interface ParentAppDeeplinkHandler {
        /**
         * A null result tells DeeplinkHandler to fall back to its own chain, and a failed future
         * is propagated to the caller.
         */
        ListenableFuture<Intent> resolveIntentAsync(Context context, Uri uri);

        /**
         * Receives the already transformed Uri; any non-null Intent it returns takes precedence
         * over every SDK branch.
         */
        Intent resolveIntent(final Context context, final Uri uri);

        /**
         * Receives the raw URL string; returning null lets the SDK's WidgetResolver try the
         * transformed link.
         */
        DeeplinkWidget resolveWidget(final String urlString);

        /**
         * Called for every http or https link not opened directly in a browser; its return value
         * is final.
         */
        Intent resolveIntentWithBrowserFallback(final Context context,
                                                final String urlString,
                                                final boolean discardAppHintCookie);
    }
}
