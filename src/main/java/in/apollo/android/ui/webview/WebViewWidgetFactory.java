/*
 * Decides whether a deep link shows a web page, and builds the screen that shows it. canHandle
 * accepts a Uri only when its authority is "webview" in any letter case and its url query
 * parameter is a non-blank http or https address. createWidget keeps that address and hands it,
 * through fragment arguments, to WebPageFragment. The fragment wraps a ZappWebViewLayout, joins it
 * to the app with a WebViewBridge, and then either loads the address or restores the page it had
 * before. createWidget checks nothing itself, so the Uri should already have passed canHandle.
 */
package in.apollo.android.ui.webview;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

/**
 * Web pages shown inside a host screen: the deep link webview?url=&lt;http(s) address&gt; opens the
 * page in a zapp web view joined to the app's basic JS plugins.
 */
public final class WebViewWidgetFactory {

    private static final String AUTHORITY = "webview";
    private static final String PARAM_URL = "url";

    private WebViewWidgetFactory() {
    }

    public static boolean canHandle(Uri uri) {
        // A Uri with no authority gives null here, and equalsIgnoreCase(null) is false, so it is
        // refused.
        if (uri == null || !AUTHORITY.equalsIgnoreCase(uri.getAuthority())) {
            return false;
        }
        String url = uri.getQueryParameter(PARAM_URL);
        // A missing parameter or one of only spaces is refused before any parsing.
        if (StringUtils.isBlank(url)) {
            return false;
        }
        // Only the scheme is checked: a url with scheme ftp, or with no scheme at all (null),
        // yields false.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static DeeplinkWidget createWidget(Uri uri) {
        // The address is read once, when the widget is made; each createFragment call then puts it
        // in a fresh Bundle.
        final String url = uri.getQueryParameter(PARAM_URL);
        return new DeeplinkWidget() {
            @Override
            public Fragment createFragment() {
                Bundle args = new Bundle();
                args.putString(PARAM_URL, url);
                WebPageFragment fragment = new WebPageFragment();
                fragment.setArguments(args);
                return fragment;
            }
        };
    }

    /**
     * Shows one web page; the page's host is the id its console logs are kept under.
     */
    public static class WebPageFragment extends Fragment {

        private ZappWebViewLayout webViewLayout;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            webViewLayout = new ZappWebViewLayout(getContext());
            String url = getArguments().getString(PARAM_URL);
            // The page's host serves as the shophook id, so console logs are grouped per host; the
            // page-finished callback does nothing here.
            new WebViewBridge(getActivity()).attach(webViewLayout, Uri.parse(url).getHost(), () -> { });
            // On first creation the page is loaded; after recreation the web view's history saved
            // in onSaveInstanceState is restored instead of reloading.
            if (savedInstanceState == null) {
                webViewLayout.getWebView().loadUrl(url);
            } else {
                webViewLayout.getWebView().restoreState(savedInstanceState);
            }
            return webViewLayout;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // The view may already be gone, since onDestroyView sets the field to null.
            if (webViewLayout != null) {
                webViewLayout.getWebView().saveState(outState);
            }
        }

        @Override
        public void onDestroyView() {
            if (webViewLayout != null) {
                // Destroying the web view frees it; clearing the field makes a later
                // onSaveInstanceState skip saving.
                webViewLayout.getWebView().destroy();
                webViewLayout = null;
            }
            super.onDestroyView();
        }
    }
}
