/*
 * Shows a web page in a ZetaWebView under a themed toolbar. onCreate inflates the layout, binds
 * views, applies an optional background color and installs clients that swap the web view and a
 * progress bar while a page loads. onPostCreate then builds the final URL from the intent's extras
 * and loads it. The back arrow steps back through web history before leaving the screen.
 */
package in.apollo.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import timber.log.Timber;

import in.apollo.android.common.BR;
import in.apollo.android.common.R;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebChromeClient;
import in.zeta.apollo.widgets.zapps.ZetaWebView;
import in.zeta.apollo.widgets.zapps.ZetaWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class GenericWebViewActivity extends BaseBindingActivity<BindingViewModel> {

  private static final String ARG_URL = "argUrl";
  private static final String ARG_TITLE = "argTitle";
  private static final String ARG_QUERY_PRAMS = "argQueryParams";
  private static final String BG_COLOR = "bgColor";
  private TextView toobarTitle;
  private ProgressBar progressBar;
  protected ZetaWebView webView;
  private RelativeLayout parentView;
  private View toolbar;

  @Override
  protected int getBindingVariable() {
    return BR.config;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_generic_web_view);
    // bindViews needs the inflated layout and reads the theme color from bindingViewModel, so it
    // runs right after setContentLayout.
    bindViews();

    // The white fallback applies only when the extra exists but is not an int, since getIntExtra
    // returns the default in that case.
    if(getIntent().hasExtra(BG_COLOR)) {
      parentView.
          setBackgroundColor(getIntent().getIntExtra(BG_COLOR,
              getResources().
                  getColor(R.color.white)));
    }

    webView.setWebViewClient(
        new ZetaWebViewClient(this) {
          @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // URLs are logged only in debuggable builds.
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
              Timber.i("Starting loading " + url);
            }

            // While a page loads, the web view is hidden and the progress bar shown;
            // onPageFinished reverses this.
            if (progressBar != null) {
              webView.setVisibility(View.GONE);
              progressBar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
          }

          @Override
          public void onPageFinished(WebView view, String url) {
            if (progressBar != null) {
              webView.setVisibility(View.VISIBLE);
              progressBar.setVisibility(View.INVISIBLE);
            }

            super.onPageFinished(view, url);
          }
        });
    webView.setWebChromeClient(new ZetaWebChromeClient());
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Loading waits until onPostCreate so that all views bound in onCreate exist.
    loadUrlWithParams();
  }

  private void loadUrlWithParams() {
    Bundle extras = getIntent().getExtras();

    // Extras are assumed present because createIntent always sets the URL.
    String url = extras.getString(ARG_URL);
    String title = extras.getString(ARG_TITLE);
    if (!StringUtils.isBlank(title)) {
      toobarTitle.setText(title);
    }

    // Values are percent-encoded with Uri.encode, but keys are not. For a url p and params {q: "a
    // b"}, the loaded URL is p?q=a%20b. HashMap iteration decides the order of the pairs, and an
    // empty map still appends a bare "?".
    if(extras.getSerializable(ARG_QUERY_PRAMS) != null){
      StringBuilder stringBuilder = new StringBuilder();
      //noinspection unchecked
      HashMap<String,String> params = (HashMap<String,String>)extras.getSerializable(ARG_QUERY_PRAMS);
      if (params != null) {
        for (Map.Entry<String,String> entry : params.entrySet()) {
          if (stringBuilder.length() > 0) {
            stringBuilder.append("&");
          }
          String pairString = String.format("%s=%s", entry.getKey(),  Uri.encode(entry.getValue()));
          stringBuilder.append(pairString);
        }
      }
      url = url + "?" + stringBuilder.toString();
    }

    Timber.v("Loading url %s", url);
    webView.loadUrl(url);
  }

  public static Intent createIntent(Context context, String url) {
    // Sets only the URL. The title, query parameters and background color are optional extras read
    // elsewhere in this class.
    Intent intent = new Intent(context, GenericWebViewActivity.class);
    intent.putExtra(ARG_URL, url);
    return intent;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up action goes straight to onBackPressed, unlike the back arrow view, which
      // first walks back through the web history.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void bindViews() {
    toobarTitle = findViewById(R.id.toolbar_title);
    progressBar = findViewById(R.id.toolbar_progress_bar);
    webView = findViewById(R.id.zapp_web_view);
    parentView = findViewById(R.id.parent_layout);
    toolbar = findViewById(R.id.toolbar);
    // The toolbar takes the theme's primary-top color from the bound view model.
    toolbar.setBackgroundColor(bindingViewModel.getColorModel().getPrimaryTop());
    View backArrow = findViewById(R.id.back_arrow);
    backArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(webView.canGoBack()){
          webView.goBack();
        }else {
          onBackPressed();
        }
      }
    });
  }
}
