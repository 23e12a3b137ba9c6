/*
 * Renders a template, looked up by ID through TemplateService, as a ZetletView inside a scroll
 * container. onCreate reads the template ID, extra template data and a display config from intent
 * extras, then builds the optional navigation bar from that config. loadTemplate then fetches the
 * template, creates the view, fills it with app data merged with the extra data and shows it. A
 * missing template or view shows an error toast and closes the screen. The config can also block
 * the hardware back key, and every finish plays a slide-down exit.
 */
package in.apollo.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import timber.log.Timber;

import in.apollo.android.R;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.ApolloApplication;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.TemplatingErrorReporter;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GenericZetletScreenActivity extends BaseActivity {

  private static final String ARG_LAUNCH_MODE = "launchMode";
  public static final String ARG_NAVIGATION_BAR = "navigationBar";
  public static final String ARG_DISPLAY_NAVIGATION_BAR = "showNavigationBar";
  private static final String KEY_BACKGROUND_COLOR = "backgroundColor";
  public static final String PRESENTATION_TYPE_KEY = "presentationType";
  private static final String KEY_SHOW_BACK = "showBack";
  public static final String TITLE_KEY = "title";
  private static final String START_DEEPLINKING_AUTHORITY = "zetletScreen";
  private static final String FINISH_DEEPLINKING_AUTHORITY = "internalZetletAction";
  private static final String DISMISS_ACTIVITY = "dismiss";
  private static final String KEY_FINISH_ACTIVITY = "finish";

  @Inject
  TemplatingErrorReporter templateErrorLogger;
  @Inject
  ZetletService zetletService;
  @Inject
  TemplateService templateService;
  @Inject
  AppConfigManager appConfigService;
  @Inject
  AppData appDataProvider;

  @BindView(R.id.generic_screen_container)
  ScrollView genericScreenHolder;

  @BindView(R.id.toolbar)
  Toolbar navigationBar;

  @BindView(R.id.header_title)
  TextView headerTitle;

  private static final String ARG_TEMPLATE_DATA = "templateData";
  private static final String ARG_TEMPLATE_ID = "templateID";
  private static final String ARG_VALUE = "value";
  private static final String ARG_ID = "id";
  private static final String ARG_BACK_BUTTON = "disableHardwareBackButton";
  private static final String ARG_CONFIG = "ARG_CONFIG";
  private static final String ARG_TYPE = "type";

  /**
   * One Gson instance, shared by all instances of this screen, parses the intent JSON.
   */
  private static final Gson gson = new Gson();
  private static final Type LIST_STRING_TYPE = new TypeToken<List<String>>() {
  }.getType();
  /**
   * Maps launch-mode names to Intent flags; singleTask maps to FLAG_ACTIVITY_NEW_TASK.
   */
  private static final Map<String, Integer> launchModesMap = new HashMap<>();
  private static List<String> launchModes = new ArrayList<>();

  static {
    launchModesMap.put("singleTop", Intent.FLAG_ACTIVITY_SINGLE_TOP);
    launchModesMap.put("singleTask", Intent.FLAG_ACTIVITY_NEW_TASK);
    launchModesMap.put("broughtToFront", Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    launchModesMap.put("clearTask", Intent.FLAG_ACTIVITY_CLEAR_TASK);
    launchModesMap.put("clearTop", Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  private ZetletView rootView;
  private String templateID;
  private JsonObject templateData;
  /**
   * When true, onBackPressed ignores the hardware back key. Only applyBackButtonConfig changes it.
   */
  private boolean disableHardwareBackButton = false;
  private JsonObject config;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.generic_zetlet_screen);
    // Binding and injection come first because setupHeader uses the bound toolbar and loadTemplate
    // uses the injected services.
    ButterKnife.bind(this);
    ApolloApplication.getInstance().getAppComponent().inject(this);

    if (getIntent() == null) {
      exitOnLoadFailure();
      return;
    }

    // The window background is made transparent, so only the layout's own backgrounds are drawn.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    Bundle param = getIntent().getExtras();
    // An intent that carries the finish extra, or has no extras at all, closes the screen without
    // loading anything.
    if (param != null && !param.containsKey(KEY_FINISH_ACTIVITY)) {
      if (param.containsKey(ARG_TEMPLATE_ID)) {
        templateID = getIntent().getStringExtra(ARG_TEMPLATE_ID);
        if (appConfigService.getFeatureList().contains(templateID)) {
          applyFlaggedTemplateMode();
        }
      }
      if (param.containsKey(ARG_TEMPLATE_DATA)) {
        templateData = gson.fromJson(getIntent().getStringExtra(ARG_TEMPLATE_DATA), JsonObject.class);
      }
      if (param.containsKey(ARG_CONFIG)) {
        config = gson.fromJson(getIntent().getStringExtra(ARG_CONFIG), JsonObject.class);
      }
      // Order matters: the header reads config, and loadTemplate needs templateID and
      // templateData, both parsed above.
      setupHeader();
      loadTemplate();
      applyBackButtonConfig(config);
    } else {
      finish();
    }

  }

  /**
   * Every load failure goes through here, so the user sees a toast and the overridden finish plays
   * the slide-down animation.
   */
  private void exitOnLoadFailure() {
    showLoadErrorToast();
    finish();
  }

  private void configureActionBar() {
    setSupportActionBar(navigationBar);
    ActionBar supportActionBar = getSupportActionBar();
    supportActionBar.setDisplayHomeAsUpEnabled(true);
    supportActionBar.setDisplayShowTitleEnabled(false);
  }

  private void setupHeader() {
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
   * Only reached when the bar is shown, which requires a non-null config. A non-blank
   * backgroundColor in the navigationBar object turns coloring on. The color applied is the
   * theme's primary-top color from bindingViewModel; the string's value itself is not parsed.
   */
  private void applyNavigationBarColor() {
    if (config.has(ARG_NAVIGATION_BAR)) {
      try {
        JsonObject color = gson.fromJson(config.get(ARG_NAVIGATION_BAR), JsonObject.class);
        if (color.has(KEY_BACKGROUND_COLOR) && !StringUtils.isBlank(
            color.get(KEY_BACKGROUND_COLOR).getAsString())) {
          navigationBar.setBackgroundColor(bindingViewModel.getColorModel().getPrimaryTop());
        }
      } catch (Exception e) {
        Timber.w("Unable to set navigation bar color", e);
      }
    }
  }

  private boolean isNavigationBarShown() {
    // The bar stays hidden unless config has showNavigationBar set to true; getAsBoolean also
    // accepts the string "true".
    return config == null ? false
        : (config.has(ARG_DISPLAY_NAVIGATION_BAR))
            ? config.get(ARG_DISPLAY_NAVIGATION_BAR).getAsBoolean()
            : false;
  }

  private void loadTemplate() {
    // Each step can stop the load. An unknown template ID, or a view that cannot be created, ends
    // in exitOnLoadFailure before any data is touched.
    TemplateInfo template = templateService.getTemplate(templateID);

    if (template == null) {
      exitOnLoadFailure();
      return;
    }

    rootView = zetletService.createZetlet(this,
        template.getTemplate());
    if (rootView == null) {
      exitOnLoadFailure();
      return;
    }

    // Intent data is merged into the app data before injection, so the view and
    // zetletService.loadTemplate see the same combined object.
    JsonObject data = appDataProvider.getData();
    applyTemplateData(data);
    rootView.injectData(data);

    // Rendering errors raised by the view are reported with this screen's template ID.
    rootView.setExceptionHandler(t -> {
      templateErrorLogger.reportTemplatingError(templateID, t);
    });
    rootView.setDataTemplate(template.getDataTemplate());
    zetletService.loadTemplate(rootView, template.getDataTemplate(),
        data);

    // A ScrollView can hold only one child, so the old content is removed before the new view is
    // added.
    genericScreenHolder.removeAllViews();
    genericScreenHolder.addView(rootView);

  }

  /**
   * Copies every member of templateData into the given object, replacing members that have the
   * same key. For example, app data {"name":"A","x":1} and templateData {"x":2} give
   * {"name":"A","x":2}. Does nothing when no templateData extra was given.
   */
  public void applyTemplateData(JsonObject dataTemplate) {
    if (templateData != null) {
      for (Map.Entry<String, JsonElement> entry : templateData.entrySet()) {
        dataTemplate.add(entry.getKey(), entry.getValue());
      }
    }
  }

  // Only an explicit "true" or "false" changes the current setting.
  private void applyBackButtonConfig(JsonObject config) {
    if (config != null && config.has(ARG_BACK_BUTTON)) {
      // getAsString yields "true" for both the JSON boolean and the string, so either form
      // disables the back key.
      String enableBackButton = config.get(ARG_BACK_BUTTON).getAsString();
      if ("true".equalsIgnoreCase(enableBackButton)) {
        disableHardwareBackButton = true;
      } else if ("false".equalsIgnoreCase(enableBackButton)) {
        disableHardwareBackButton = false;
      }
    }
  }

  private void showLoadErrorToast() {
    Toast toast = Toast.makeText(getApplicationContext(),
        getResources().getString(R.string.unable_to_load_template),
        Toast.LENGTH_SHORT);
    toast.show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes the screen even when the hardware back key is disabled.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void finish() {
    // Sets the transition for every exit path: no enter animation for the screen behind, and a
    // slide-down for this one.
    super.finish();
    overridePendingTransition(0, R.anim.slide_down);
  }

  @Override
  public void onBackPressed() {
    // When the key is disabled, the press is swallowed; the toolbar arrow, if shown, still closes
    // the screen.
    if (!disableHardwareBackButton) {
      super.onBackPressed();
    }
  }

  public boolean isPresentation() {
    return config != null && config.has(PRESENTATION_TYPE_KEY) &&
        isPresentValue(config.get(PRESENTATION_TYPE_KEY).getAsString());
  }

  public boolean isShowBack() {
    return config != null && config.has(KEY_SHOW_BACK) &&
        config.get(KEY_SHOW_BACK).getAsString().equalsIgnoreCase("true");
  }

  public boolean isPresentValue(String value) {
    return value != null && value.equalsIgnoreCase("PRESENT");
  }

  public String getHeaderTitle() {
    if (config != null && config.has(TITLE_KEY)) {
      return config.get(TITLE_KEY).getAsString();
    } else {
      return "";
    }
  }

  @Override
  protected void onDestroy() {
    // rootView is null when loading failed or never ran, so it is destroyed only when it was
    // created.
    if (rootView != null) {
      rootView.destroy();
    }
    super.onDestroy();
  }
}
