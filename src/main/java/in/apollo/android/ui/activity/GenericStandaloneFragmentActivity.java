/*
 * Opens a screen that hosts one fragment chosen by a deep link, with an optional navigation bar
 * styled from a JSON config. createIntent copies the link's config query parameter into an extra
 * and keeps the whole link as intent data. onCreate parses that extra into the config field, sets
 * up the bar from it, resolves the link into a DeeplinkWidget through the injected DeeplinkHandler
 * and adds the widget's fragment. Once the fragment is attached, an analytics JSON in the link's
 * query may log one event. A missing link, an unresolved widget or a failed attach closes the
 * screen.
 */
package in.apollo.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import in.apollo.android.DeeplinkHandler;
import in.apollo.android.R;
import in.apollo.android.ApolloApplication;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.JsonBundle;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import javax.inject.Inject;

public class GenericStandaloneFragmentActivity extends BaseActivity {

  /**
   * Intent extra holding the raw config JSON string, filled by createIntent.
   */
  private static final String ARG_CONFIG = "ARG_CONFIG";

  private static final String ARG_ANALYTICS_TAG = "analytics";
  private static final String ARG_EVENT_NAME = "eventName";
  private static final String ARG_EVENT_BUNDLE = "eventBundle";

  public static final String ARG_NAVIGATION_BAR = "navigationBar";
  public static final String ARG_DISPLAY_NAVIGATION_BAR = "showNavigationBar";
  private static final String KEY_BACKGROUND_COLOR = "backgroundColor";
  public static final String PRESENTATION_TYPE_KEY = "presentationType";
  private static final String KEY_SHOW_BACK = "showBack";
  public static final String TITLE_KEY = "title";

  @Inject
  DeeplinkHandler deepLinkingResolver;

  @Inject
  Gson gson;

  @BindView(R.id.toolbar)
  Toolbar navigationBar;

  @BindView(R.id.header_title)
  TextView headerTitle;

  private DeeplinkWidget fragmentDetails;

  private JsonObject config;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.generic_fragment_screen);

    // Injection must come before the config parse below, which uses the injected gson. ButterKnife
    // must bind before initNavigationBar touches navigationBar and headerTitle.
    ApolloApplication.getInstance().getAppComponent().inject(this);
    ButterKnife.bind(this);

    Bundle param = getIntent().getExtras();
    Uri deepLink = getIntent().getData();
    // The data Uri is required because both widget resolution and the analytics lookup read it, so
    // without it the screen closes at once.
    if (deepLink == null) {
      finish();
      return;
    }

    if (param != null && param.containsKey(ARG_CONFIG)) {
      // Any runtime failure while parsing leaves config null. isNavigationBarShown then returns
      // false, so the screen shows no bar instead of failing.
      try {
        config = gson.fromJson(getIntent().getStringExtra(ARG_CONFIG), JsonObject.class);
      } catch (RuntimeException e) {
        Timber.w(e, "Unable to parse config");
      }
    }

    // Runs after the parse because every navigation-bar check reads config.
    initNavigationBar();
    fragmentDetails = deepLinkingResolver.resolveWidget(deepLink.toString());

    if (fragmentDetails == null) {
      finish();
      return;
    } else {
      if (attachFragment()) {
        // The analytics parameter is a JSON object. For example,
        // analytics={"eventName":"open","eventBundle":{...}} logs the event open with a Bundle
        // built from eventBundle. An object without eventName gives a null name, and nothing is
        // logged.
        if (!StringUtils.isBlank(deepLink.getQueryParameter(ARG_ANALYTICS_TAG))) {
          try {
            JsonObject analyticsData = gson.fromJson(deepLink.getQueryParameter(ARG_ANALYTICS_TAG), JsonObject.class);
            Pair<String, Bundle> analyticsBundle = parseAnalyticsData(analyticsData);
            if (!StringUtils.isBlank(analyticsBundle.first)) {
              zetaAnalyticsManager.logEvent(analyticsBundle.first, analyticsBundle.second);
            }
          } catch (JsonSyntaxException e) {
            Timber.w("Unable to get Analytics Data", e);
          }
        }
      } else {
        Timber.e("Unable to attach fragment to Activity: %s", deepLink.toString());
        finish();
      }
    }
  }

  /**
   * setSupportActionBar must come first so that getSupportActionBar returns this toolbar's bar.
   * The built-in title is hidden because headerTitle shows the title instead.
   */
  private void configureActionBar() {
    setSupportActionBar(navigationBar);
    ActionBar supportActionBar = getSupportActionBar();
    supportActionBar.setDisplayHomeAsUpEnabled(true);
    supportActionBar.setDisplayShowTitleEnabled(false);
  }

  private void initNavigationBar() {
    // The steps run in order, and later ones override earlier ones: configureActionBar enables the
    // up arrow, a PRESENT presentation swaps its icon, and unless showBack is true the arrow is
    // hidden again. For example, {"showNavigationBar":true,"title":"Offers"} gives a bar titled
    // Offers with no up arrow.
    if (isNavigationBarShown()) {
      navigationBar.setVisibility(View.VISIBLE);
      configureActionBar();
      applyNavigationBarColor();

      if (isPresentation()) {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
      }

      if (!isShowBack()) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

      }

      headerTitle.setText(getHeaderTitle());
    }
  }

  /**
   * Returns the config's title as a string, or an empty string when config or the key is missing.
   */
  public String getHeaderTitle() {

    if (config != null && config.has(TITLE_KEY)) {
      return config.get(TITLE_KEY).getAsString();
    } else {
      return "";
    }
  }

  public boolean isPresentValue(String value) {
    return value != null && value.equalsIgnoreCase("PRESENT");
  }

  /**
   * True only when presentationType equals PRESENT ignoring case, so "present" also matches.
   */
  public boolean isPresentation() {
    return config != null && config.has(PRESENTATION_TYPE_KEY) &&
        isPresentValue(config.get(PRESENTATION_TYPE_KEY).getAsString());
  }

  /**
   * Gson's getAsString returns "true" for both the JSON boolean true and the string "true", so
   * either form shows the back arrow; any other value hides it.
   */
  public boolean isShowBack() {
    return config != null && config.has(KEY_SHOW_BACK) &&
        config.get(KEY_SHOW_BACK).getAsString().equalsIgnoreCase("true");
  }

  /**
   * Only called from initNavigationBar after isNavigationBarShown returned true, which requires a
   * non-null config. Expects navigationBar to be an object such as {"backgroundColor":"#FF0000"}.
   * A color string that Color.parseColor rejects, or a non-object value, is caught and logged, and
   * the bar keeps its default background.
   */
  private void applyNavigationBarColor() {
    if (config.has(ARG_NAVIGATION_BAR)) {
      try {
        JsonObject color = gson.fromJson(config.get(ARG_NAVIGATION_BAR), JsonObject.class);
        if (color.has(KEY_BACKGROUND_COLOR) && !StringUtils.isBlank(
            color.get(KEY_BACKGROUND_COLOR).getAsString())) {
          navigationBar.setBackgroundColor(
              Color.parseColor(color.get(KEY_BACKGROUND_COLOR).getAsString()));
        }
      } catch (Exception e) {
        Timber.w("Unable to set navigation bar color", e);
      }
    }
  }

  private boolean isNavigationBarShown() {
    // Defaults to hidden when config or showNavigationBar is missing; getAsBoolean also accepts
    // the string "true".
    return config == null ? false
        : (config.has(ARG_DISPLAY_NAVIGATION_BAR))
            ? config.get(ARG_DISPLAY_NAVIGATION_BAR).getAsBoolean()
            : false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes the screen instead of navigating to a parent.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Starts from a pair of nulls, so a payload without eventName produces no event name. The
   * caller's blank check on first is what skips logging.
   */
  private Pair<String, Bundle> parseAnalyticsData(JsonObject analyticsData) {
    Pair<String, Bundle> analyticsBundle = new Pair<>(null, null);
    if (analyticsData.has(ARG_EVENT_NAME)) {
      analyticsBundle = new Pair<>(analyticsData.get(ARG_EVENT_NAME).getAsString(),
          JsonBundle.toBundle(analyticsData, ARG_EVENT_BUNDLE));
    }
    return analyticsBundle;
  }

  /**
   * Returns FragmentUtils' result so that onCreate can close the screen when the fragment could
   * not be added. Each call creates a new fragment from the widget.
   */
  private boolean attachFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();

    return FragmentUtils.addFragment(fragmentManager,
        R.id.generic_fragment_container,
        fragmentDetails.createFragment());
  }

  public static Intent createIntent(Context context, Uri deeplinkData) {
    Intent i = new Intent(context, GenericStandaloneFragmentActivity.class);
    // Only a non-blank config parameter becomes the ARG_CONFIG extra. The link itself is always
    // set as data, because onCreate finishes without it.
    if (!StringUtils.isBlank(deeplinkData.getQueryParameter("config"))) {
      i.putExtra(ARG_CONFIG, deeplinkData.getQueryParameter("config"));
    }
    i.setData(deeplinkData);

    return i;
  }
}
