/*
 * Shows a screen built from a template chosen at run time. A deep link or intent carries a
 * template ID, optional template data and an optional config object as JSON strings in its extras.
 * onCreate reads them in order, sets up the toolbar, renders the template and applies the back-key
 * setting. The static helpers recognise the two deep-link authorities and turn a screen link into
 * a launch intent by parsing its value parameter as a TemplateDefinition. Any other link becomes
 * an intent that carries the finish marker with CLEAR_TOP, so the new instance closes itself at
 * once.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import in.apollo.android.config.AppConfigManager;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.zetletstore.HomeTemplateProvider;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ui.c.TemplateDefinition;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.RemoteConfigManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import timber.log.Timber;

public class GenericZetletScreenActivity extends BaseActivity {

    /**
     * Extra keys written by putTemplateExtras and read back in onCreate; a change on one side must
     * be matched on the other.
     */
    private static final String ARG_TEMPLATE_ID = "templateID";
    private static final String ARG_CONFIG = "ARG_CONFIG";
    private static final String ARG_TEMPLATE_DATA = "templateData";
    private static final String KEY_BACKGROUND_COLOR = "backgroundColor";
    /**
     * Authorities of the two handled links: the first opens a template screen, the second with
     * id=dismiss closes one.
     */
    private static final String START_DEEPLINKING_AUTHORITY = "zetletScreen";
    private static final String FINISH_DEEPLINKING_AUTHORITY = "internalZetletAction";
    /**
     * Query parameter names: a screen link needs non-blank type and value, and value holds the
     * TemplateDefinition JSON.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_VALUE = "value";
    private static final String ARG_ID = "id";
    private static final String DISMISS_ACTIVITY = "dismiss";
    /**
     * Keys read from the parsed config object, either here or by the static launch-mode helper.
     */
    private static final String ARG_LAUNCH_MODE = "launchMode";
    private static final String ARG_BACK_BUTTON = "disableHardwareBackButton";
    public static final String ARG_NAVIGATION_BAR = "navigationBar";
    public static final String ARG_DISPLAY_NAVIGATION_BAR = "showNavigationBar";
    private static final String KEY_SHOW_BACK = "showBack";
    public static final String PRESENTATION_TYPE_KEY = "presentationType";
    public static final String TITLE_KEY = "title";
    //indicator to finish the current Activity.
    private static final String KEY_FINISH_ACTIVITY = "finish";
    private static final Gson gson = new Gson();
    /**
     * Gson needs this TypeToken to build a List<String>, because the element type is erased at run
     * time.
     */
    private static final Type LIST_STRING_TYPE = new TypeToken<List<String>>() {}.getType();
    /**
     * Maps launch-mode names from config to the flags added for them, e.g.
     * ["clearTop","singleTop"] adds FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP; names
     * not in the map are ignored.
     */
    private static final Map<String, Integer> launchModesMap = new HashMap<>();

    /**
     * Static list that each applyLaunchModeFlags call reassigns whenever the config has a
     * launchMode key.
     */
    private static List<String> launchModes = new ArrayList<>();

    static {
        launchModesMap.put("singleTop", Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchModesMap.put("singleTask", Intent.FLAG_ACTIVITY_NEW_TASK);
        launchModesMap.put("broughtToFront", Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        launchModesMap.put("clearTask", Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchModesMap.put("clearTop", Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @BindView(R.id.generic_screen_container)
    ScrollView genericScreenHolder;
    @Inject
    WalletManager walletService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    TemplateService templateService;
    @Inject
    UserProfileService userProfileService;
    @Inject
    AppData appDataProvider;
    @Inject
    RemoteConfigManager remoteConfigService;
    @Inject
    HomeTemplateProvider cachedTemplatedDataManager;
    @Inject
    ZetletService zetletService;
    @Inject
    AppConfigManager appConfigService;
    @Inject
    TemplateErrorReporter templateErrorLogger;

    @BindView(R.id.toolbar)
    Toolbar navigationBar;

    @BindView(R.id.header_title)
    TextView headerTitle;

    /**
     * Set by applyBackButtonConfig; while true, onBackPressed ignores the hardware back key.
     */
    private boolean disableHardwareBackButton = false;
    private String templateID;
    private ZetletView rootView;
    /**
     * Parsed from ARG_TEMPLATE_DATA; its top-level entries overwrite app data before rendering.
     */
    private JsonObject templateData;
    /**
     * Parsed from ARG_CONFIG and null when that extra is absent; every config reader below treats
     * null as "option off".
     */
    private JsonObject config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_zetlet_screen);
        // Views must be bound and dependencies injected before any setup step, since the
        // navigation bar and template loading use both.
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);
        if (getIntent() == null) {
            finishWithLoadError();
            return;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Bundle extras = getIntent().getExtras();
        // Missing extras, or the finish marker that createIntent adds for a dismiss link, close
        // the screen at once without the error toast.
        if (extras == null || extras.containsKey(KEY_FINISH_ACTIVITY)) {
            finish();
            return;
        }
        if (extras.containsKey(ARG_TEMPLATE_ID)) {
            templateID = getIntent().getStringExtra(ARG_TEMPLATE_ID);
            // Flagged template mode is applied only when the template ID is in the app's feature list.
            if (appConfigService.getFeatureList().contains(templateID)) {
                applyFlaggedTemplateMode();
            }
        }
        if (extras.containsKey(ARG_TEMPLATE_DATA)) {
            templateData = gson.fromJson(getIntent().getStringExtra(ARG_TEMPLATE_DATA), JsonObject.class);
        }
        if (extras != null && extras.containsKey(ARG_CONFIG)) {
            config = gson.fromJson(getIntent().getStringExtra(ARG_CONFIG), JsonObject.class);
        }
        // Order matters: config must be parsed before the navigation bar reads it, and
        // templateData before loadTemplate merges it. applyBackButtonConfig still runs after
        // loadTemplate has called finish.
        setupNavigationBar();
        loadTemplate();
        applyBackButtonConfig(config);
    }

    private void finishWithLoadError() {
        showLoadErrorToast();
        finish();
    }

    /**
     * Up navigation is on but the built-in title is off, because setupNavigationBar puts the title
     * in headerTitle instead.
     */
    private void setupActionBar() {
        setSupportActionBar(navigationBar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Does nothing unless config has showNavigationBar true. A PRESENT presentation swaps in the
     * back_arrow drawable, and a showBack value other than "true" then hides the up indicator
     * entirely.
     */
    private void setupNavigationBar() {
        if (shouldShowNavigationBar()) {
            navigationBar.setVisibility(View.VISIBLE);
            setupActionBar();
            applyNavigationBarColor();
            if (isPresentationMode()) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
            }
            if (!shouldShowBackArrow()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            headerTitle.setText(getScreenTitle());
        }
    }

    /**
     * Only sets a colour when config.navigationBar is an object with a non-blank backgroundColor.
     * Any exception while reading it, such as a non-object value, is logged and the toolbar keeps
     * its current colour.
     */
    private void applyNavigationBarColor() {
        if (config.has(ARG_NAVIGATION_BAR)) {
            try {
                JsonObject navBarColor = gson.fromJson(config.get(ARG_NAVIGATION_BAR), JsonObject.class);
                if (navBarColor.has(KEY_BACKGROUND_COLOR) && !
                        StringUtils.isBlank(navBarColor.get(KEY_BACKGROUND_COLOR).getAsString())) {
                    navigationBar.setBackgroundColor(bindingViewModel.getColorModel().getToolbarColor());
                }
            } catch (Exception toCustomColorNotNeededException) {
                Timber.w("Unable to set navigation bar color", toCustomColorNotNeededException);
            }
        }
    }

    /**
     * A missing config or key hides the bar; for example, {"showNavigationBar":true} shows it.
     */
    private boolean shouldShowNavigationBar() {
        return config != null && config.has(ARG_DISPLAY_NAVIGATION_BAR) ?
                config.get(ARG_DISPLAY_NAVIGATION_BAR).getAsBoolean() : false;
    }

    /**
     * A missing template, or a zetlet that cannot be created, ends the screen with the error
     * toast. Template data must be merged into the app data before injectData and loadTemplate, so
     * the template sees the merged values.
     */
    private void loadTemplate() {
        TemplateInfo templateInfo = templateService.getTemplate(templateID);
        if (templateInfo == null) {
            finishWithLoadError();
        } else {
            // A null result means the template could not be turned into a view.
            rootView = zetletService.createZetlet(this, templateInfo.getTemplate());
            if (rootView == null) {
                finishWithLoadError();
            } else {
                // data is changed in place by applyTemplateData, and the same object is then
                // passed to both injectData and loadTemplate.
                JsonObject data = appDataProvider.getData();
                applyTemplateData(data);
                rootView.injectData(data);
                // Errors raised while the template renders are reported under this screen's
                // template ID.
                rootView.setExceptionHandler((e) -> templateErrorLogger.reportTemplatingError(templateID, e));
                rootView.setDataTemplate(templateInfo.getDataTemplate());
                zetletService.loadTemplate(rootView, templateInfo.getDataTemplate(), data);
                // Clearing the holder first keeps exactly one template view inside the ScrollView.
                genericScreenHolder.removeAllViews();
                genericScreenHolder.addView(rootView);
            }
        }
    }

    /**
     * Copies each top-level entry of templateData into data and replaces keys that already exist.
     * For example, app data {a:1,b:2} with template data {b:5} gives {a:1,b:5}; nested objects are
     * replaced whole, not merged.
     */
    public void applyTemplateData(JsonObject data) {
        if (templateData != null) {
            for (Map.Entry<String, JsonElement> jsonElementEntry : templateData.entrySet()) {
                data.add(jsonElementEntry.getKey(), jsonElementEntry.getValue());
            }
        }
    }

    /**
     * Accepts "true" or "false" in any case, and a JSON boolean works too through getAsString. Any
     * other value keeps the current setting, which starts as false.
     */
    private void applyBackButtonConfig(JsonObject config) {
        if (config != null && config.has(ARG_BACK_BUTTON)) {
            String backButtonConfig = config.get(ARG_BACK_BUTTON).getAsString();
            if ("true".equalsIgnoreCase(backButtonConfig)) {
                disableHardwareBackButton = true;
            } else if ("false".equalsIgnoreCase(backButtonConfig)) {
                disableHardwareBackButton = false;
            }
        }
    }

    private void showLoadErrorToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string
                .unable_to_load_template), Toast.LENGTH_SHORT).show();
    }

    /**
     * True for either link kind this activity handles. Both checks call equals on getAuthority(),
     * so a URI without an authority throws NullPointerException.
     */
    public static boolean isGenericZetletUri(Uri uri) {
        boolean isZetletScreenUri = isZetletScreenUri(uri);
        boolean isInternalDismissUri = isInternalDismissUri(uri);
        return isZetletScreenUri || isInternalDismissUri;
    }

    /**
     * The type parameter must be non-blank but is never read; only value is used, by createIntent.
     */
    private static boolean isZetletScreenUri(Uri uri) {
        return uri.getAuthority().equals(START_DEEPLINKING_AUTHORITY) && !StringUtils.isBlank(uri.getQueryParameter(ARG_TYPE)) && !StringUtils.isBlank(uri.getQueryParameter(ARG_VALUE));
    }

    /**
     * For example, authority internalZetletAction with id=Dismiss matches, because the id
     * comparison ignores case.
     */
    private static boolean isInternalDismissUri(Uri uri) {
        return uri.getAuthority().equals(FINISH_DEEPLINKING_AUTHORITY) && !StringUtils.isBlank(uri.getQueryParameter(ARG_ID)) && isDismissAction(uri.getQueryParameter(ARG_ID));
    }

    /**
     * The argument is the id parameter value, not a whole URI, and it must be non-null.
     */
    public static boolean isDismissAction(String uri) {
        return uri.equalsIgnoreCase(DISMISS_ACTIVITY);
    }

    /**
     * Any URI that is not a screen link, a dismiss link included, yields the finish intent.
     */
    public static Intent createIntent(Context context, Uri uri) {
        Intent homeIntent;
        if (isZetletScreenUri(uri)) {
            homeIntent = new Intent(context, GenericZetletScreenActivity.class);
            // value is trimmed before it is parsed as JSON.
            putTemplateExtras(uri.getQueryParameter(ARG_VALUE).trim(), homeIntent);
        } else {
            homeIntent = new Intent(context, GenericZetletScreenActivity.class);
            homeIntent.putExtra(KEY_FINISH_ACTIVITY, true);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return homeIntent;
    }

    /**
     * Malformed JSON or a null definition returns early and leaves the intent without extras;
     * onCreate then sees null extras and finishes silently.
     */
    public static void putTemplateExtras(String intent, Intent startIntent) {
        TemplateDefinition templateDefinition;
        try {
            templateDefinition = gson.fromJson(intent,
                    TemplateDefinition.class);
        } catch (JsonParseException e) {
            Timber.w("Unable to parse template definition", e);
            return;
        }
        if (templateDefinition == null) {
            return;
        }
        // The Android-specific template ID wins when it is non-blank; otherwise the generic
        // template ID is used.
        if (StringUtils.isBlank(templateDefinition.getAndroidTemplateId())) {
            startIntent.putExtra(ARG_TEMPLATE_ID, templateDefinition.getTemplateId());
        } else {
            startIntent.putExtra(ARG_TEMPLATE_ID, templateDefinition.getAndroidTemplateId());
        }
        if (templateDefinition.getTemplateData() != null) {
            startIntent.putExtra(ARG_TEMPLATE_DATA, gson.toJson(templateDefinition.getTemplateData()));
        }
        // Launch-mode flags are only added when a config object is present.
        if (templateDefinition.getConfig() != null) {
            startIntent.putExtra(ARG_CONFIG, gson.toJson(templateDefinition.getConfig()));
            applyLaunchModeFlags(startIntent, templateDefinition.getConfig());
        }
    }

    /**
     * launchMode may be a JSON array of names or a string that contains a JSON array, e.g.
     * "[\"clearTop\"]"; both produce the same list. A string that is not a JSON array makes Gson
     * throw, and any other value kind leaves the list empty.
     */
    private static void applyLaunchModeFlags(Intent intent, JsonObject config) {
        if (config.has(ARG_LAUNCH_MODE)) {
            launchModes = new ArrayList<>();
            if (config.get(ARG_LAUNCH_MODE).isJsonPrimitive() && config
                    .get(ARG_LAUNCH_MODE).getAsJsonPrimitive().isString()) {
                String launchModesstr = config.get(ARG_LAUNCH_MODE).getAsString();
                launchModes = gson.fromJson(launchModesstr, LIST_STRING_TYPE);
            }
            if (config.get(ARG_LAUNCH_MODE).isJsonArray()) {
                launchModes = gson.fromJson(config.getAsJsonArray(ARG_LAUNCH_MODE), LIST_STRING_TYPE);
            }
            for (String launchMode : launchModes) {
                // Unknown names are skipped, and the flags are ORed into any flags the intent
                // already has.
                if (launchModesMap.get(launchMode) != null) {
                    intent.addFlags(launchModesMap.get(launchMode));
                }
            }
        }
    }

    /**
     * The toolbar up button closes the screen; any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            status = super.onOptionsItemSelected(item);
        }
        return status;
    }

    /**
     * Every close, including back, up and load errors, runs the slide_down exit animation with no
     * enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_down);
    }

    @Override
    public void onBackPressed() {
        if (!disableHardwareBackButton) {
            super.onBackPressed();
        }
    }

    /**
     * True only when presentationType equals PRESENT, ignoring case.
     */
    public boolean isPresentationMode() {
        return (config != null && config.has(PRESENTATION_TYPE_KEY) &&
                isPresentType(config.get(PRESENTATION_TYPE_KEY).getAsString()));
    }

    public boolean shouldShowBackArrow() {
        return (config != null && config.has(KEY_SHOW_BACK) &&
                config.get(KEY_SHOW_BACK).getAsString().equalsIgnoreCase("true"));
    }

    public boolean isPresentType(String presentType) {
        return (presentType != null && presentType.equalsIgnoreCase("PRESENT"));
    }

    public String getScreenTitle() {
        return (config != null && config.has(TITLE_KEY)) ? config.get(TITLE_KEY).getAsString() : "";
    }

    /**
     * The template view is released before base teardown; rootView is null when loading ended
     * early.
     */
    @Override
    protected void onDestroy() {
        if (rootView != null) {
            rootView.destroy();
        }
        super.onDestroy();
    }
}
