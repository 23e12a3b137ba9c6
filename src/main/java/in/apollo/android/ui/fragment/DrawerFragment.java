/*
 * Renders the navigation drawer from a template described by a JSON ScreenData string passed in
 * the arguments under KEY_SCREEN_DATA. onCreateView inflates the layout, injects the dependencies,
 * builds the BridgeStore and then calls loadScreenData, which parses the string, looks up the
 * template by id and creates a ZetletView for it. That view is filled either at once from app data
 * merged with the template data, or later from JSON fetched through DrawerCallbacks when
 * templateAt is "server". Every failure path hides the template view and shows the error text.
 */
package in.apollo.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.App;
import in.apollo.android.DrawerCallbacks;
import in.apollo.android.core.BR;
import in.apollo.android.core.R;
import in.apollo.android.core.databinding.DrawerFragmentBinding;
import in.apollo.android.n.ScreenData;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A fragment that renders the drawer from a template.
 */
public class DrawerFragment extends BaseBindingFragment<DrawerFragmentBinding> {

    /**
     * Compared case-insensitively with ScreenData's templateAt; any other value, including null,
     * takes the local rendering path.
     */
    private static final String TEMPLATE_AT_SERVER = "server";
    /**
     * Top-level key of the fetched JSON, whose object value must itself hold KEY_TEMPLATE_DATA.
     */
    private static final String KEY_PAYLOAD1 = "payload1";

    @Inject
    Gson gson;
    @Inject
    TemplateService templateService;
    @Inject
    ZetletService zetletService;
    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    @Inject
    DrawerCallbacks baseUIConnector;
    @Inject
    AppData appDataProvider;

    public static final String KEY_SCREEN_DATA = "screenData";
    private static final String KEY_TEMPLATE_DATA = "templateData";
    /**
     * Current template view; replaced on each applyScreenData that gets past the template lookup,
     * and compared by the fetch callback to detect that its view has been superseded.
     */
    private ZetletView templateRootView;
    private LinearLayout drawerTemplateContainer;
    private TextView errorTextTv;
    /**
     * Key-value store given to each created ZetletView; built in onCreateView before
     * loadScreenData runs.
     */
    private ScopedStorage persistentStore;

    @Override
    protected int getBindingVariable() {
        return BR.config;
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflation comes first because bindView needs the base class's bindingViewModel, while
        // injection follows and must precede loadScreenData, which uses gson, both services and
        // persistentStore.
        final View view = bindView(inflater, R.layout.fragment_generic_drawer, container, false);
        final App application = (App) ServiceLocator.get();
        application.getCoreComponent().inject(this);
        bindViews(view);
        persistentStore = new BridgeStore(gson, getActivity().getBaseContext());

        loadScreenData();
        return view;
    }

    private void bindViews(final View view) {
        drawerTemplateContainer = view.findViewById(R.id.drawer_template_container);
        errorTextTv = view.findViewById(R.id.drawer_error_tv);
    }

    /**
     * May be called again; a later call removes the previous template view before building a new
     * one. A missing argument, unparsable JSON, a null parse result or a false from
     * applyScreenData all end in showError.
     */
    public void loadScreenData() {
        if (getArguments() == null || Strings.isNullOrEmpty(getArguments().getString(KEY_SCREEN_DATA))) {
            Timber.d("[DLF] drawer screen data is null");
            showError();
            return;
        }
        try {
            final ScreenData screenPayload = gson.fromJson(getArguments()
                    .getString(KEY_SCREEN_DATA), ScreenData.class);
            if (screenPayload != null) {
                // For a server template true only means the fetch was started, so the error text
                // is hidden here and the callback may still show it.
                if (applyScreenData(screenPayload)) {
                    showContent();
                } else {
                    showError();
                }
            } else {
                showError();
            }
        } catch (JsonSyntaxException e) {
            showError();
            Timber.e("[DLF] drawer screen data syntax exception " + e);
        }
    }

    /**
     * Returns false when the template id is blank, the template service has no entry for it, or no
     * view can be created; otherwise the result comes from renderTemplate.
     */
    private Boolean applyScreenData(final ScreenData screenPayload) {
        final String templateId = screenPayload.getTemplateID();
        final JsonObject data = screenPayload.getTemplateData();
        final String tAt = screenPayload.getTemplateAt();
        final String source = screenPayload.getSource();

        if (StringUtils.isBlank(templateId)) {
            Timber.d("drawer screen template ID is null/empty");
            return false;
        }
        // The old view is taken out of the container first, since showTemplate adds the new one
        // and both would otherwise stay attached.
        if (templateRootView != null)
            hideTemplate();

        final TemplateInfo templateWrapper = this.templateService.getTemplate(templateId);

        if (templateWrapper == null) {
            Timber.d("[DLF] drawer screen template wrapper is null");
            return false;
        }

        templateRootView = zetletService.createZetlet(getContext(), templateWrapper.getTemplate());

        if (templateRootView == null) {
            Timber.d("[DLF] drawer screen template root view is null");
            return false;
        }
        templateRootView.setKvStore(persistentStore);
        return renderTemplate(templateWrapper, templateId, data, tAt, source);
    }

    /**
     * Returns true once local rendering is done or the fetch is started; the only false case is a
     * server template with an empty source.
     */
    private Boolean renderTemplate(final TemplateInfo templateWrapper,
                                   final String templateId,
                                   final JsonObject data, final String templateAt,
                                   final String source) {
        if (TEMPLATE_AT_SERVER.equalsIgnoreCase(templateAt)) { // fetch from server
            Timber.e("[DLF] drawer screen: source = " + source);

            if (Strings.isNullOrEmpty(source)) {
                Timber.d("[DLF] source is null");
                return false;
            }
            // Captured so the callback updates the view it was started for, even if
            // templateRootView is replaced meanwhile.
            final ZetletView rootView = templateRootView;
            FutureUtils.addCallback(baseUIConnector.fetchJson(templateId, source),
                    new FutureCallback<JsonObject>() {
                        @Override
                        public void onSuccess(final JsonObject payload) {
                            handleData(payload);
                        }

                        // Expects a shape like {"payload1": {"templateData": {...}}}; a null
                        // payload, a missing key or a non-object value at either level shows the
                        // error instead.
                        public void handleData(final JsonObject payload) {
                            if (payload == null) {
                                Timber.d("[DLF] app screen data from db is null");
                                // View changes are posted through the shared executor rather than
                                // made inside the callback.
                                ExecutorProvider.getExecutor().execute(() -> showError());
                                return;
                            }
                            if (!payload.has(KEY_PAYLOAD1)) {
                                Timber.d("[DLF] payload from db is not found");
                                ExecutorProvider.getExecutor().execute(() -> showError());
                                return;
                            }

                            final JsonObject payLoad = payload.get(KEY_PAYLOAD1).isJsonObject()
                                    ? payload.getAsJsonObject(KEY_PAYLOAD1) : null;
                            if (payLoad == null) {
                                Timber.d("[DLF] payload from db is null");
                                ExecutorProvider.getExecutor().execute(() -> showError());
                                return;
                            }

                            if (!payLoad.has(KEY_TEMPLATE_DATA)) {
                                Timber.d("[DLF] template data from db is not found");
                                ExecutorProvider.getExecutor().execute(() -> showError());
                                return;
                            }

                            final JsonObject tData = payLoad.get(KEY_TEMPLATE_DATA).isJsonObject()
                                    ? payLoad.getAsJsonObject(KEY_TEMPLATE_DATA) : null;
                            if (tData == null) {
                                Timber.d("[DLF] templated data from db is null");
                                ExecutorProvider.getExecutor().execute(() -> showError());
                                return;
                            }
                            zetletService.updateData(rootView, tData);
                            ExecutorProvider.getExecutor().execute(() -> {
                                // Only the latest view is added to the container; a response for a
                                // view superseded by a later loadScreenData is applied to it but
                                // never shown.
                                if (rootView == templateRootView) {
                                    showTemplate();
                                }
                            });
                        }

                        @Override
                        public void onFailure(final Throwable t) {
                            ExecutorProvider.getExecutor().execute(() -> showError());
                        }
                    });

        } else { // to load locally
            // The merge below writes into the object returned by getData, with template data
            // overriding app data key by key.
            final JsonObject appData = appDataProvider.getData();
            mergeData(appData, data);
            templateRootView.injectData(appData);
            templateRootView.setDataTemplate(templateWrapper.getDataTemplate());
            zetletService.loadTemplate(templateRootView, templateWrapper.getDataTemplate(), appData);
            showTemplate();
        }
        return true;
    }

    /**
     * Copies each member of overrides into base, replacing same-named members: base {"a":1,"b":2}
     * with overrides {"b":3} becomes {"a":1,"b":3}. A null overrides leaves base unchanged.
     */
    private void mergeData(final JsonObject base, final JsonObject overrides) {
        if (overrides != null) {
            for (final Map.Entry<String, JsonElement> entry : overrides.entrySet()) {
                base.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private void hideTemplate() {
        templateRootView.setVisibility(View.GONE);
        drawerTemplateContainer.removeView(templateRootView);
    }

    /**
     * Each call adds the view to the container, so the view must not already be attached;
     * applyScreenData creates a fresh one each time.
     */
    private void showTemplate() {
        drawerTemplateContainer.addView(templateRootView);
        templateRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles visibility; the template view is added to the container separately by
     * showTemplate.
     */
    private void showContent() {
        if (templateRootView != null)
            templateRootView.setVisibility(View.VISIBLE);
        errorTextTv.setVisibility(View.GONE);
    }

    private void showError() {
        if (templateRootView != null)
            templateRootView.setVisibility(View.GONE);
        errorTextTv.setVisibility(View.VISIBLE);
    }
}
