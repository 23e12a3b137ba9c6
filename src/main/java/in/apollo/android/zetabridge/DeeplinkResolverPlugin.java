/*
 * Bridge plugin registered as "DeeplinkResolver" that lets JS open an in-app deeplink and learn
 * whether it resolved. The constructor adds a headless DeeplinkFragment to the activity. ask
 * validates the action and the path, prefixes the injected app endpoint, configures the fragment
 * with a listener that completes this call's future, and asks the fragment to resolve. The
 * fragment turns the path into an Intent through DeeplinkHandler: no Intent fails the future, an
 * Intent marked isHandled succeeds at once, and any other Intent is started for result and
 * succeeds when a result comes back. The fragment keeps only the listener from the latest
 * configure call.
 */
package in.apollo.android.zetabridge;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.DeeplinkHandler;
import in.apollo.android.di.AppComponentProvider;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class DeeplinkResolverPlugin extends PluginManager.Plugin {

    private static final String SERVICE_NAME = "DeeplinkResolver";
    private static final String ACTION_INVOKE_DEEPLINK = "invokeDeeplink";

    @Inject
    DeeplinkHandler apolloDeepLinkResolver;
    @Inject
    @Named("appEndpoint")
    String appEndpoint;

    private FragmentActivity activity;
    private DeeplinkFragment fragment;

    public DeeplinkResolverPlugin(FragmentActivity container) {
        super(SERVICE_NAME, container);
        // One fragment is created per plugin and reused by every ask.
        this.fragment = new DeeplinkFragment();
        this.activity = container;
        AppComponentProvider componentProvider = ((AppComponentProvider) ServiceLocator.get());
        // Injection fills apolloDeepLinkResolver and appEndpoint, both of which ask needs.
        componentProvider.getAppComponent().inject(this);
        // Headless fragment that launches the deeplink and receives its result
        FragmentUtils.addFragment(container.getSupportFragmentManager(),
                0, fragment);
    }


    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement input) {
        // The action match ignores case, so "InvokeDeeplink" is accepted too.
        if (!ACTION_INVOKE_DEEPLINK.equalsIgnoreCase(action)) {
            Timber.d("Invalid action requested: " + action);
            return Futures.immediateFailedFuture((Throwable) new Exception("Unknown action"));
        }

        String deeplinkPath;
        try {
            DeeplinkPath requestPayload = gson.fromJson(input, DeeplinkPath.class);
            if (requestPayload == null || StringUtils.isBlank(requestPayload.getPath())) {
                return Futures.immediateFailedFuture((Throwable) new IllegalArgumentException("Invalid arguments : Empty Path"));
            }
            deeplinkPath = appEndpoint + requestPayload.getPath();
        } catch (JsonSyntaxException e) {
            Timber.d(e, "Invalid argument passed");
            return Futures.immediateFailedFuture((Throwable) new IllegalArgumentException("Invalid arguments"));
        }

        if (StringUtils.isBlank(deeplinkPath)) {
            return Futures.immediateFailedFuture((Throwable) new IllegalArgumentException("Invalid arguments : Empty Path"));
        }

        final SettableFuture<JsonElement> responseFuture = SettableFuture.create();
        // configure replaces the fragment's listener and resolver on every call, so the fragment
        // reports to the listener of the most recent request.
        fragment.configure(new DeeplinkResolutionListener() {
            @Override
            public void onDeeplinkResolved(boolean result) {
                if (result) {
                    // Success resolves with an empty JSON object; failure carries an exception
                    // instead.
                    responseFuture.set(new JsonObject());
                } else {
                    responseFuture.setException(new Exception("Failed to resolve deeplink"));
                }
            }
        }, apolloDeepLinkResolver);
        // resolveDeeplink calls getContext and startActivityForResult, so it relies on the
        // fragment added in the constructor being attached by now.
        fragment.resolveDeeplink(deeplinkPath);
        return responseFuture;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/deeplinkresolver.js");
    }

    public static class DeeplinkFragment extends BaseBindingFragment {
        private DeeplinkResolutionListener deeplinkResolutionListener;
        private DeeplinkHandler apolloDeepLinkResolver;

        public void configure(DeeplinkResolutionListener deeplinkResolutionListener,
                              DeeplinkHandler apolloDeepLinkResolver) {
            this.deeplinkResolutionListener = deeplinkResolutionListener;
            this.apolloDeepLinkResolver = apolloDeepLinkResolver;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            deeplinkResolutionListener.onDeeplinkResolved(true);
        }

        public void resolveDeeplink(String deeplinkPath) {
            Intent deeplinkIntent = apolloDeepLinkResolver.resolveIntentForUrl(getContext(),
                    deeplinkPath);
            if (deeplinkIntent == null) {
                deeplinkResolutionListener.onDeeplinkResolved(false);
                return;
            }

            // The Intent from DeeplinkHandler can carry the boolean extra "isHandled"; when it is
            // true nothing is launched and success is reported straight away.
            boolean isHandled = deeplinkIntent.getBooleanExtra("isHandled", false);
            if (isHandled) {
                deeplinkResolutionListener.onDeeplinkResolved(true);
            } else {
                // Request code 0, which onActivityResult does not check.
                startActivityForResult(deeplinkIntent, 0);
            }
        }

        @Override
        protected String getAnalyticsName() {
            return DeeplinkFragment.class.getSimpleName();
        }
    }


    /**
     * Gson target for a payload such as {"path":"/offers"}.
     */
    private class DeeplinkPath {
        private String path;

        public String getPath() {
            return path;
        }
    }

    /**
     * Called once per resolution, with true for success and false when no Intent could be built.
     */
    private interface DeeplinkResolutionListener {
        public void onDeeplinkResolved(boolean result);
    }
}
