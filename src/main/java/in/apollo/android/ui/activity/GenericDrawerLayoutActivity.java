/*
 * Shows a screen made of a center view and optional left and right drawers, each described by a
 * ScreenData JSON string in the intent. putDeepLinkExtras builds those extras from the value query
 * parameter of a deep link and adds launch-mode flags to the intent. In onCreate the center screen
 * becomes a deep-link widget fragment when its URL matches one, and otherwise a template rendered
 * through TemplateService and ZetletService. That template's data is either AppData merged with an
 * inline payload or a server response. Each drawer becomes a widget fragment or a DrawerFragment.
 * Tap actions from the template come back through handle, which can toggle a drawer, and the back
 * key closes an open drawer before leaving.
 */
package in.apollo.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import logging.core.Logger;

import in.apollo.android.App;
import in.apollo.android.DrawerCallbacks;
import in.apollo.android.core.BR;
import in.apollo.android.core.R;
import in.apollo.android.n.ScreenConfig;
import in.apollo.android.n.ScreenData;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.ui.fragment.DrawerFragment;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.ScopedStorage;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements ZetletView.ActionHandler so taps inside the center template are routed to handle.
 */
public class GenericDrawerLayoutActivity<T extends ViewDataBinding> extends BaseActivity<T> implements ZetletView.ActionHandler {

    /**
     * Authority that isDrawerDeepLink matches, case-sensitively, to route a deep link here.
     */
    public static final String DEEPLINKING_AUTHORITY = "drawerZetletScreen";
    private static final String ARG_LAUNCH_MODE = "launchMode";
    /**
     * Query parameter of the deep link that holds the whole ScreenConfig JSON.
     */
    protected static final String ARG_VALUE = "value";
    private static final String KEY_CENTER_SCREEN = "centerScreen";
    private static final String KEY_LEFT_SCREEN = "leftScreen";
    private static final String KEY_RIGHT_SCREEN = "rightScreen";
    private static final String KEY_TEMPLATE_DATA = "templateData";
    /**
     * Value of the center screen's templateAt that switches rendering to a server fetch; compared
     * ignoring case.
     */
    private static final String KEY_SERVER = "server";
    /**
     * A server response must nest its data as payload1.templateData; any other shape shows the
     * error view.
     */
    private static final String KEY_PAYLOAD1 = "payload1";
    private static final String KEY_TOGGLE_DRAWER = "toggleDrawer";
    private static final String KEY_ACTION = "action";
    private static final String KEY_TYPE = "type";
    /**
     * Authority of template tap URLs that address this activity rather than another screen.
     */
    private static final String INTERNAL_ACTION_AUTHORITY = "internalZetletAction";
    public static final String DRAWER_LEFT = "left";
    public static final String DRAWER_RIGHT = "right";

    private static final Gson gson = new Gson();

    private DrawerLayout drawerLayout;
    private FrameLayout leftDrawerView;
    private FrameLayout rightDrawerView;
    private RelativeLayout centerContainer;
    /**
     * The current center template view; null until createZetlet first succeeds and replaced on
     * each later render.
     */
    private ZetletView templateRootView;
    private ScopedStorage persistentStore;

    private static final Type LIST_STRING_TYPE = new TypeToken<List<String>>() {
    }.getType();

    /**
     * Maps launchMode names from the deep-link config to Intent flags; names not in the map are
     * ignored. singleTask maps to FLAG_ACTIVITY_NEW_TASK.
     */
    private static final Map<String, Integer> launchModesMap = new HashMap<>();

    static {
        launchModesMap.put("singleTop", Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchModesMap.put("singleTask", Intent.FLAG_ACTIVITY_NEW_TASK);
        launchModesMap.put("broughtToFront", Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        launchModesMap.put("clearTask", Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchModesMap.put("clearTop", Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchModesMap.put("noAnimation", Intent.FLAG_ACTIVITY_NO_ANIMATION);
        launchModesMap.put("noHistory", Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    /**
     * Shared by all calls. It is reset on each call, so no flags are applied when the current
     * launchMode is neither a string nor an array.
     */
    private static List<String> launchModes = new ArrayList<>();

    protected TemplateService templateService;
    protected ZetletService zetletService;
    protected DrawerCallbacks baseUIConnector;
    protected AppData appDataProvider;
    private TextView errorTextTv;
    private Fragment leftDrawerFragment;
    private Fragment rightDrawerFragment;

    @Override
    protected int getBindingVariable() {
        return BR.config;
    }

    private void initServices() {
        // Each service comes from the app's core component and must be set before onCreate reads
        // the intent, because the widget lookup and the template rendering both use them.
        templateService = ((App) ServiceLocator.get()).getCoreComponent().getZetletProvider();
        zetletService = ((App) ServiceLocator.get()).getCoreComponent().getAlertManager();
        baseUIConnector = ((App) ServiceLocator.get()).getCoreComponent().getDrawerHost();
        appDataProvider = ((App) ServiceLocator.get()).getCoreComponent().getTemplatingEngine();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose view lookups would otherwise find
        // nothing.
        setContentLayout(R.layout.activity_generic_drawer_layout);

        initServices();

        initViews();
        // Created before any rendering, since renderCenterScreen hands this store to each new
        // template view.
        persistentStore = new BridgeStore(gson, this);
        themeManager.refreshTheme();
        Bundle bundle = getIntent().getExtras();
        // Without a center screen nothing else is built, not even the drawers, and only the error
        // text shows.
        if (bundle != null && bundle.containsKey(KEY_CENTER_SCREEN)) {
            try {
                ScreenData screenData = gson.fromJson(getIntent().getStringExtra(KEY_CENTER_SCREEN), ScreenData.class);
                // A center screen whose URL maps to a widget shows that widget's fragment; every
                // other parsed case falls back to loadCenterScreen, which parses the same JSON
                // again.
                if (screenData != null && !Strings.isNullOrEmpty(screenData.getUrl())) {
                    Uri deepLinkUri = Uri.parse(screenData.getUrl());
                    DeeplinkWidget widget = baseUIConnector.getWidgetConfig(deepLinkUri);
                    if (widget != null) {
                        Fragment deepLinkView = widget.createFragment();
                        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.root_view_container, deepLinkView);
                    } else {
                        loadCenterScreen(getIntent().getStringExtra(KEY_CENTER_SCREEN));
                    }
                } else {
                    loadCenterScreen(getIntent().getStringExtra(KEY_CENTER_SCREEN));
                }
            } catch (JsonSyntaxException e) {
                // Malformed center JSON shows the error, yet the drawers below are still set up.
                showError();
                Logger.error("[DLA] center screen data syntax exception " + e);
            }
            // Each drawer gets a fragment even when its extra is absent, and the fragment receives
            // the drawer's raw JSON as an argument.
            leftDrawerFragment = createDrawerFragment(getIntent().getStringExtra(KEY_LEFT_SCREEN));
            attachDrawerFragment(leftDrawerFragment, getIntent().getStringExtra(KEY_LEFT_SCREEN), R.id.left_drawer);

            rightDrawerFragment = createDrawerFragment(getIntent().getStringExtra(KEY_RIGHT_SCREEN));
            attachDrawerFragment(rightDrawerFragment, getIntent().getStringExtra(KEY_RIGHT_SCREEN), R.id.right_drawer);
            setupDrawerToggle();
        } else {
            Logger.debug("[DLA] center screen data not found in intent");
            showError();
        }
    }

    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        centerContainer = findViewById(R.id.root_view_container);
        leftDrawerView = findViewById(R.id.left_drawer);
        rightDrawerView = findViewById(R.id.right_drawer);
        errorTextTv = findViewById(R.id.error_tv);
    }

    @Override
    protected void onStart() {
        // Zero for both animation resources turns off the transition animation.
        overridePendingTransition(0, 0);
        super.onStart();
    }

    private void loadCenterScreen(String centerScreen) {
        if (Strings.isNullOrEmpty(centerScreen)) {
            Logger.debug("[DLA] center screen data is null");
            showError();
        } else {
            try {
                ScreenData screenData = gson.fromJson(centerScreen, ScreenData.class);
                if (screenData != null) {
                    // For a server-backed screen this is true as soon as the fetch starts, so the
                    // content state is set before any data arrives.
                    Boolean renderSuccessful = renderCenterScreen(screenData);
                    if (renderSuccessful) {
                        showContent();
                    } else {
                        showError();
                    }
                } else {
                    showError();
                }
            } catch (JsonSyntaxException e) {
                showError();
                Logger.error("[DLA] center screen data syntax exception " + e);
            }
        }
    }

    private void attachDrawerFragment(Fragment fragment, String screenData, int drawerId) {
        Bundle bundle = new Bundle();
        // The raw JSON, or null when the drawer has no data, is stored under screenData for the
        // fragment to read.
        bundle.putString("screenData", screenData);
        fragment.setArguments(bundle);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), drawerId, fragment);
    }

    private void setupDrawerToggle() {
        // canRender is cleared in onDrawerOpened and restored in onDrawerClosed. While it is set, a settling
        // state reloads the screen data of the drawer that last reported sliding, but only if that
        // drawer holds a DrawerFragment. Widget fragments are never reloaded here.
        drawerLayout.addDrawerListener(new ActionBarDrawerToggle(this, drawerLayout, R.string.ok, R.string.cancel) {
            // Last drawer passed to onDrawerSlide; it is never cleared, so it names the drawer
            // that most recently moved.
            View currentSlidingView = null;
            boolean canRender = true;

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                currentSlidingView = drawerView;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                canRender = false;
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                canRender = true;
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (canRender) {
                    if (newState == DrawerLayout.STATE_SETTLING) {
                        if (drawerLayout != null && currentSlidingView != null) {
                            if (currentSlidingView.equals(leftDrawerView)) {
                                if (leftDrawerFragment instanceof DrawerFragment) {
                                    ((DrawerFragment) leftDrawerFragment).loadScreenData();
                                }
                            }
                            if (currentSlidingView.equals(rightDrawerView)) {
                                if (rightDrawerFragment instanceof DrawerFragment) {
                                    ((DrawerFragment) rightDrawerFragment).loadScreenData();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    private Fragment createDrawerFragment(String screenData) {
        // An empty, URL-less, unmatched or malformed config falls back to a plain DrawerFragment,
        // so a drawer always has a fragment to attach.
        if (Strings.isNullOrEmpty(screenData)) {
            return new DrawerFragment();
        }
        try {
            ScreenData fragmentData = gson.fromJson(screenData, ScreenData.class);
            if (fragmentData != null && !Strings.isNullOrEmpty(fragmentData.getUrl())) {
                Uri deepLinkUri = Uri.parse(fragmentData.getUrl());
                DeeplinkWidget widget = baseUIConnector.getWidgetConfig(deepLinkUri);
                if (widget != null) {
                    return widget.createFragment();
                }
            }
        } catch (JsonSyntaxException e) {
            Logger.error("[DLA] generic screen data syntax exception " + e);
        }
        return new DrawerFragment();
    }

    private void showContent() {
        // templateRootView is null until a template view has been created, and then only the error
        // text is toggled.
        if (templateRootView != null) {
            templateRootView.setVisibility(View.VISIBLE);
        }
        errorTextTv.setVisibility(View.GONE);
    }

    private void showError() {
        if (templateRootView != null) {
            templateRootView.setVisibility(View.GONE);
        }
        errorTextTv.setVisibility(View.VISIBLE);
    }

    private Boolean renderCenterScreen(ScreenData screenData) {
        String templateID = screenData.getTemplateID();
        JsonObject payloadData = screenData.getTemplateData();
        String key = screenData.getTemplateAt();
        String url = screenData.getSource();

        // A blank ID fails before the old view is touched; a failure after this point happens once
        // the previous template has already been detached.
        if (StringUtils.isBlank(templateID)) {
            Logger.debug("[DLA] center screen template ID is null/empty");
            return false;
        }
        if (templateRootView != null) {
            removeCenterTemplate();
        }
        TemplateInfo wrapper = templateService.getTemplate(templateID);
        if (wrapper == null) {
            Logger.debug("[DLA] center screen template wrapper is null");
            return false;
        }

        // The view is created detached and joins centerContainer only in addCenterTemplate, after
        // its data is in place.
        templateRootView = zetletService.createZetlet(this, wrapper.getTemplate());
        if (templateRootView == null) {
            Logger.debug("[DLA] center screen template root view is null");
            return false;
        }
        // The store and the action handler are set before any data is bound, so taps from the
        // first render reach handle.
        templateRootView.setKvStore(persistentStore);
        templateRootView.setElementActionHandler(this);
        return renderTemplate(wrapper, templateID, payloadData, key, url);
    }

    private Boolean renderTemplate(TemplateInfo wrapper, String templateId, JsonObject payloadData, String key, String url) {
        // A templateAt of server, in any case, fetches data by template ID and source URL and
        // returns true at once, and the view is attached only when the response arrives. Any other
        // value renders at once from local data.
        if (KEY_SERVER.equalsIgnoreCase(key)) {
            Logger.error("[DLA] source = " + url);
            if (Strings.isNullOrEmpty(url)) {
                Logger.debug("[DLA] source is null");
                return false;
            }
            ListenableFuture<JsonObject> responseData = baseUIConnector.fetchJson(templateId, url);
            FutureUtils.addCallback(responseData, new FutureCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    onScreenData(result);
                }

                public void onScreenData(JsonObject screenData) {
                    // Visibility changes and the attach step are posted through ExecutorProvider's
                    // executor, while updateData runs directly in this callback.
                    if (screenData == null) {
                        Logger.debug("[DLA] app screen data from db is null");
                        ExecutorProvider.getExecutor().execute(() -> showError());
                    } else if (!screenData.has(KEY_PAYLOAD1)) {
                        Logger.debug("[DLA] payload from db is not found");
                        ExecutorProvider.getExecutor().execute(() -> showError());
                    } else {
                        // Example: a response {"payload1":{"templateData":{...}}} reaches
                        // updateData with the inner templateData object; a response without
                        // payload1 shows the error.
                        JsonObject payloadData = screenData.getAsJsonObject(KEY_PAYLOAD1);
                        if (payloadData == null) {
                            Logger.debug("[DLA] payload from db is null");
                            ExecutorProvider.getExecutor().execute(() -> showError());
                        } else if (!payloadData.has(KEY_TEMPLATE_DATA)) {
                            Logger.debug("[DLA] template data from db is not found");
                            ExecutorProvider.getExecutor().execute(() -> showError());
                        } else {
                            JsonObject templateData = payloadData.getAsJsonObject(KEY_TEMPLATE_DATA);
                            if (templateData == null) {
                                Logger.debug("[DLA] templated data from db is null");
                                ExecutorProvider.getExecutor().execute(() -> showError());
                            } else {
                                zetletService.updateData(templateRootView, templateData);
                                ExecutorProvider.getExecutor().execute(() -> addCenterTemplate());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    ExecutorProvider.getExecutor().execute(() -> showError());
                }
            });
        } else {
            // Local path: AppData forms the base and the inline payload is merged over it before
            // binding.
            JsonObject appScreenData = appDataProvider.getData();
            mergePayloadData(appScreenData, payloadData);
            try {
                // A binding failure returns false, so loadCenterScreen shows the error and the
                // view is never attached.
                templateRootView.setData(appScreenData);
            } catch (TemplateRenderException e) {
                Logger.error("[DLA] center screen data could not be bound " + e);
                return false;
            }
            templateRootView.setDataTemplate(wrapper.getDataTemplate());
            zetletService.loadTemplate(templateRootView, wrapper.getDataTemplate(), appScreenData);
            addCenterTemplate();
        }

        return true;
    }

    private void mergePayloadData(JsonObject appScreenData, JsonObject payloadData) {
        // Payload keys overwrite same-named keys; for example, base {"a":1,"b":2} merged with
        // {"b":3} gives {"a":1,"b":3}. A null payload leaves the base unchanged. The base object
        // itself is modified.
        if (payloadData != null) {
            Set<Map.Entry<String, JsonElement>> dataElements = payloadData.entrySet();
            for (Map.Entry<String, JsonElement> element : dataElements) {
                appScreenData.add(element.getKey(), element.getValue());
            }
        }
    }

    private void removeCenterTemplate() {
        templateRootView.setVisibility(View.GONE);
        // Detaches the previous template so a re-render does not stack views in the container.
        centerContainer.removeView(templateRootView);
    }

    private void addCenterTemplate() {
        centerContainer.addView(templateRootView);
        templateRootView.setVisibility(View.VISIBLE);
    }

    public void toggleDrawer(String type) {
        // Types other than left and right map to gravity 0 and are ignored.
        int gravity = getDrawerGravity(type);
        if (gravity != 0) {
            if (drawerLayout.isDrawerOpen(gravity)) {
                drawerLayout.closeDrawer(gravity);
            } else {
                drawerLayout.openDrawer(gravity);
            }
        }
    }

    private int getDrawerGravity(String type) {
        // Matching ignores case, so Left and RIGHT both work; START and END follow the layout
        // direction.
        if (type.equalsIgnoreCase(DRAWER_LEFT)) {
            return Gravity.START;
        } else if (type.equalsIgnoreCase(DRAWER_RIGHT)) {
            return Gravity.END;
        } else {
            return 0;
        }
    }

    private boolean isDrawerOpen(String type) {
        int gravity = getDrawerGravity(type);
        return drawerLayout.isDrawerOpen(gravity);
    }

    private void closeDrawer(String type) {
        int gravity = getDrawerGravity(type);
        drawerLayout.closeDrawer(gravity);
    }

    @Override
    public void onBackPressed() {
        // One drawer is closed per press, left first; only when both are closed does back leave
        // the activity.
        if (isDrawerOpen(DRAWER_LEFT)) {
            closeDrawer(DRAWER_LEFT);
        } else if (isDrawerOpen(DRAWER_RIGHT)) {
            closeDrawer(DRAWER_RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    public static boolean isDrawerDeepLink(Uri deepLinkUri) {
        // The authority must equal drawerZetletScreen exactly, including case.
        return deepLinkUri.getAuthority().equals(DEEPLINKING_AUTHORITY);
    }

    public static Intent createDeepLinkIntent(Context context, Uri uri) {
        final Intent intent = new Intent(context, GenericDrawerLayoutActivity.class);
        // Example: a URI whose value parameter is {"centerScreen":{...},"leftScreen":{...}} yields
        // an intent with centerScreen and leftScreen extras as JSON strings.
        putDeepLinkExtras(uri.getQueryParameter(ARG_VALUE), intent);
        return intent;
    }

    protected static void putDeepLinkExtras(String uriQueryValue, Intent intent) {
        if (Strings.isNullOrEmpty(uriQueryValue)) {
            Logger.debug("[DLA] uri payload is null");
            return;
        }
        try {
            // Trimming lets whitespace around the JSON pass. Each screen present is written back
            // as its own JSON string; an absent screen adds no extra, and a missing centerScreen
            // makes onCreate show the error.
            final ScreenConfig config = gson.fromJson(uriQueryValue.trim(), ScreenConfig.class);
            if (config == null) {
                Logger.debug("[DLA] uri payload is null");
                return;
            }
            if (config.getCenterScreen() != null) {
                intent.putExtra(KEY_CENTER_SCREEN, gson.toJson(config.getCenterScreen()));
            }
            if (config.getLeftScreen() != null) {
                intent.putExtra(KEY_LEFT_SCREEN, gson.toJson(config.getLeftScreen()));
            }
            if (config.getRightScreen() != null) {
                intent.putExtra(KEY_RIGHT_SCREEN, gson.toJson(config.getRightScreen()));
            }
            if (config.getConfig() != null) {
                applyLaunchModes(intent, config.getConfig());
            }
        } catch (JsonSyntaxException e) {
            // A syntax error in the payload leaves the intent without screen extras; one inside
            // launchMode is thrown after the screens are added, so they stay but no flags are
            // added.
            Logger.error("[DLA] put extras: screen data syntax exception " + e);
        }
    }

    // launchMode may be a JSON string holding a list or a JSON array
    private static void applyLaunchModes(Intent intent, JsonObject screenIntentConfig) {
        // Example: launchMode ["clearTop","noAnimation"], or the string
        // "[\"clearTop\",\"noAnimation\"]", adds FLAG_ACTIVITY_CLEAR_TOP and
        // FLAG_ACTIVITY_NO_ANIMATION, and an unknown name such as standard is skipped. Flags are
        // added to any already on the intent.
        if (screenIntentConfig.has(ARG_LAUNCH_MODE)) {
            launchModes = new ArrayList<>();
            if (screenIntentConfig.get(ARG_LAUNCH_MODE).isJsonPrimitive() && screenIntentConfig.get(ARG_LAUNCH_MODE).getAsJsonPrimitive().isString()) {
                String launchModesArray = screenIntentConfig.get("launchMode").getAsString();
                launchModes = gson.fromJson(launchModesArray, LIST_STRING_TYPE);
            }
            if (screenIntentConfig.get(ARG_LAUNCH_MODE).isJsonArray()) {
                launchModes = gson.fromJson(screenIntentConfig.getAsJsonArray("launchMode"), LIST_STRING_TYPE);
            }
            for (String mode : launchModes) {
                if (launchModesMap.get(mode) != null) {
                    intent.addFlags(launchModesMap.get(mode));
                }
            }
        }
    }

    @Override
    public boolean handle(List<ZetletAction> actions) {
        boolean showToastAction;
        showToastAction = false;
        // Only tap actions are considered. Each one whose URL has authority internalZetletAction,
        // action=toggleDrawer and a nonempty type toggles that drawer.
        List<ZetletAction> clickActions = ElementUtils.filterActionsByType("tap", actions);
        for (ZetletAction action : clickActions) {
            if (action != null && !Strings.isNullOrEmpty(action.getUrl())) {
                Uri actionUri = Uri.parse(action.getUrl());
                if (INTERNAL_ACTION_AUTHORITY.equalsIgnoreCase(actionUri.getAuthority())) {
                    String method = actionUri.getQueryParameter(KEY_ACTION);
                    if (KEY_TOGGLE_DRAWER.equalsIgnoreCase(method) && !Strings.isNullOrEmpty(actionUri.getQueryParameter(KEY_TYPE))) {
                        toggleDrawer(actionUri.getQueryParameter(KEY_TYPE));
                        showToastAction = true;
                    }
                }
            }
        }
        // True when at least one drawer toggle ran.
        return showToastAction;
    }
}
