/*
 * Hosts a single fragment resolved from a deep-link URI, with an optional navigation bar driven by
 * a JSON config. createIntent copies the URI's config query parameter into an extra and stores the
 * URI as Intent data. onCreate parses that config, sets up the bar, resolves the URI to a
 * DeeplinkWidget through the router, adds its fragment, and then tracks an analytics event read
 * from the URI's analytics parameter. Missing data, an unresolved widget or a failed attach
 * finishes the activity before analytics run. The config getters return defaults when config is
 * null, so a bad or absent config leaves the bar hidden.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.JsonBundle;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import javax.inject.Inject;
import timber.log.Timber;

public class GenericStandaloneFragmentActivity extends BaseActivity {

  public static final String ARG_NAVIGATION_BAR = "navigationBar";
  public static final String ARG_DISPLAY_NAVIGATION_BAR = "showNavigationBar";

  private static final String ARG_CONFIG = "ARG_CONFIG";
  private static final String ARG_ANALYTICS_TAG = "analytics";
  private static final String ARG_EVENT_NAME = "eventName";
  private static final String ARG_EVENT_BUNDLE = "eventBundle";

  public static final String TITLE_KEY = "title";
  private static final String KEY_SHOW_BACK = "showBack";
  private static final String KEY_BACKGROUND_COLOR = "backgroundColor";
  public static final String PRESENTATION_TYPE_KEY = "presentationType";

  @Inject Gson gson;
  @Inject DeepLinkRouter deepLinkingResolver;

  @BindView(R.id.toolbar) Toolbar navigationBar;
  @BindView(R.id.header_title) TextView headerTitle;

  private DeeplinkWidget fragmentDetails;
  private JsonObject config;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.generic_fragment_screen);
    ZetaApplication.getComponent(this).inject(this);
    ButterKnife.bind(this);

    final Bundle extras = getIntent().getExtras();
    final Uri data = getIntent().getData();

    if (data == null) {
      /* Finish activity and return if Intent data is null*/
      finish();
      return;
    }

    if (extras != null && extras.containsKey(ARG_CONFIG)) {
      /* -- Read config args from Intent Extra bundle if available -- */
      try {
        // A malformed config is caught and leaves config null, which the getters below treat as no
        // navigation bar, an empty title and no back button.
        config = gson.fromJson(getIntent().getStringExtra(ARG_CONFIG), JsonObject.class);
      } catch (com.google.gson.JsonParseException | ClassCastException e) {
        config = null;
        Timber.w("Unable to read config", e);
      }
    }

    /* -- Setting up navigation bar based of config args from intent bundle and title  -- */
    setupNavigationBar();

    final String path = data.toString();
    // Resolution uses the full URI string, including its query.
    fragmentDetails = deepLinkingResolver.resolveWidget(path);
    if (fragmentDetails == null) {
      /* Finish activity if DeeplinkWidget can't be resolved from deeplink path*/
      finish();
      return;
    }

    // Runs only once the widget is known to be non-null, because attachFragment calls
    // createFragment on it.
    if (!attachFragment()) {
      /* Finish activity and log error if unable to attach fragment to container*/
      Timber.e("Unable to attach fragment to Activity", path);
      finish();
      return;
    }

    // For analytics JSON such as {"eventName":"open","eventBundle":{...}}, an event named open is
    // tracked with a bundle built from eventBundle. Without eventName the pair is (null, null) and
    // nothing is tracked. Invalid JSON syntax is logged and skipped.
    if (!StringUtils.isBlank(data.getQueryParameter(ARG_ANALYTICS_TAG))) {
      /* -- Tracking Analytics if available -- */
      try {
        final JsonObject analyticsData = gson.fromJson(data.getQueryParameter(ARG_ANALYTICS_TAG), JsonObject.class);
        final Pair<String, Bundle> analytics = buildAnalyticsBundle(analyticsData);
        if (!StringUtils.isBlank(analytics.first)) {
          zetaAnalyticsManager.trackEvent(analytics.first, analytics.second);
        }
      } catch (com.google.gson.JsonSyntaxException e) {
        Timber.w("Unable to get Analytics Data", e);
      }
    }
  }

  /**
   * The toolbar's own title is hidden because the layout's header_title view shows the title
   * instead.
   */
  private void setupActionBar() {
    setSupportActionBar(navigationBar);
    final ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
  }

  private void setupNavigationBar() {
    // Returns before any config-dependent work, so applyNavigationBarColor only runs when config
    // is non-null.
    if (!isNavigationBarShown()) {
      /* -- Return, if navigation bar shouldn't be shown -- */
      return;
    }

    navigationBar.setVisibility(android.view.View.VISIBLE);
    setupActionBar();

    applyNavigationBarColor();

    if (isPresentationStyle()) {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
    }

    // setupActionBar always turns on the up button, so it is turned off here unless config holds
    // showBack as true, whether as a string or a boolean.
    if (!isBackButtonShown()) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    headerTitle.setText(getTitleText());
  }

  public String getTitleText() {
    // Gives an empty title when config is absent or has no title key.
    return config != null && config.has(TITLE_KEY) ? config.get(TITLE_KEY).getAsString() : "";
  }

  public boolean isPresentType(String presentationType) {
    return presentationType != null && presentationType.equalsIgnoreCase("PRESENT");
  }

  public boolean isPresentationStyle() {
    return config != null
        && config.has(PRESENTATION_TYPE_KEY)
        && isPresentType(config.get(PRESENTATION_TYPE_KEY).getAsString());
  }

  public boolean isBackButtonShown() {
    return config != null
        && config.has(KEY_SHOW_BACK)
        && config.get(KEY_SHOW_BACK).getAsString().equalsIgnoreCase("true");
  }

  private void applyNavigationBarColor() {
    // Reached only from setupNavigationBar, after config is known to be non-null.
    if (!config.has(ARG_NAVIGATION_BAR)) {
      /* -- Return, if navigation bar color config arg is not present -- */
      return;
    }

    try {
      // Any failure here, such as a value that is not an object or an unparsable colour like
      // "blue-ish", is caught and logged, and the bar keeps its default background. A value such
      // as "#FF0000" is accepted by Color.parseColor.
      final JsonObject navConfig = gson.fromJson(config.get(ARG_NAVIGATION_BAR), JsonObject.class);
      if (navConfig.has(KEY_BACKGROUND_COLOR) && !StringUtils.isBlank(navConfig.get(KEY_BACKGROUND_COLOR).getAsString())) {
        navigationBar.setBackgroundColor(Color.parseColor(navConfig.get(KEY_BACKGROUND_COLOR).getAsString()));
      }
    } catch (Exception e) {
      Timber.w("Unable to set navigation bar color", e);
    }
  }

  private boolean isNavigationBarShown() {
    // The bar is hidden unless config carries showNavigationBar with a true value.
    return config != null && config.has(ARG_DISPLAY_NAVIGATION_BAR)
        ? config.get(ARG_DISPLAY_NAVIGATION_BAR).getAsBoolean()
        : false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    // The up arrow closes the activity rather than navigating to a parent screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  private Pair<String, Bundle> buildAnalyticsBundle(final JsonObject analyticsObj) {
    if (analyticsObj.has(ARG_EVENT_NAME)) {
      return new Pair<>(analyticsObj.get(ARG_EVENT_NAME).getAsString(), JsonBundle.toBundle(analyticsObj, ARG_EVENT_BUNDLE));
    }

    /* -- Return Null bundle if eventName isn't available in Analytics data -- */
    return new Pair<>(null, null);
  }

  private boolean attachFragment() {
    // Adds the fragment to generic_fragment_container. onCreate uses the returned boolean to
    // decide whether to finish the activity.
    return FragmentUtils.addFragment(getSupportFragmentManager(), R.id.generic_fragment_container, fragmentDetails.createFragment());
  }

  public static Intent createIntent(final Context context, final Uri uri) {
    final Intent intent = new Intent(context, GenericStandaloneFragmentActivity.class);

    // The config parameter is a JSON string and is passed on unparsed for onCreate to parse. The
    // URI is set as data, and onCreate finishes at once if data is null.
    if (!StringUtils.isBlank(uri.getQueryParameter("config"))) {
      /* -- Pass config arg from url as extra bundle -- */
      intent.putExtra(ARG_CONFIG, uri.getQueryParameter("config"));
    }

    intent.setData(uri);
    return intent;
  }
}
