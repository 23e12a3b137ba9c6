/*
 * Shows a shops screen rendered from a template, with an error text as fallback. Creating the view
 * injects the services, binds the views and hides the error text. Each time the fragment becomes
 * visible, addTemplatedView drops any earlier template view and fetches the "shopsTab" template.
 * It creates a new view from it, then builds data asynchronously from app data plus shop hooks and
 * their categories, renders the view and adds it to the container. The Boolean from that future
 * chooses between the template view and the error text. templateRootView is the shared state: each
 * visible pass replaces it, and onDestroyView destroys it.
 */
package in.zeta.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.ui.fragment.BaseVisibilityFragment;
import in.apollo.android.shophooks.ShopHookCategory;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.JsonUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.ShopHooksBinding;
import in.zeta.apollo.communication.ui.menu.HamburgerMenuHost;

import java.util.List;

import javax.inject.Inject;

public class ShopHooksTemplateFragment extends BaseVisibilityFragment<ShopHooksBinding> {
    public static final String DEEPLINKING_AUTHORITY = "zapps";

    @Inject
    ShopHooksService shopHooksService;

    @Inject
    AppData appDataProvider;

    @Inject
    TemplateService templateService;

    @Inject
    TemplateErrorReporter templateErrorLogger;

    @Inject
    ZetletService zetletService;

    @BindView(R.id.shops_template_container)
    LinearLayout shopsTemplateContainer;

    @BindView(R.id.error_text)
    TextView errorTextTv;

    /**
     * Current template view. It is null before the first creation and right after a pass discards
     * the old one; it is replaced on every visible pass.
     */
    private ZetletView templateRootView;

    /**
     * Template id passed to TemplateService and used as the key in templating error reports.
     */
    private static final String SHOPS_TEMPLATE_ID = "shopsTab";
    private static final String DEFAULT_STATE_NAME = "default";
    /**
     * Shared Gson used to turn the shop hook and category lists into JSON arrays.
     */
    private static final Gson gson = new Gson();

    /**
     * Shared parameters that make the template view fill the container's width and height.
     */
    private static final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.fragment_shop_hooks_template, container, false);
        // Fills the @Inject fields, so the services are ready before any visible pass uses them.
        ZetaApplication.getComponent(getContext()).inject(this);
        // Sets shopsTemplateContainer and errorTextTv and wires the hamburger click; this must run
        // before showTemplateView, which uses errorTextTv.
        ButterKnife.bind(this, view);
        // On a first creation templateRootView is null, so this only hides the error text.
        showTemplateView();
        return view;
    }

    @Override
    public void onBecomeVisible() {
        // The template is rebuilt each time the fragment becomes visible. A false result shows the
        // error view. A failed future is logged and also shows the error view.
        FutureUtils.addCallback(addTemplatedView(), new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                handleResult(result);
            }

            public void handleResult(Boolean result) {
                if (result) {
                    showTemplateView();
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.error(t, "Templating of shops failed ");
                showErrorView();
            }
        });
    }

    /**
     * The null check covers the case where no template view exists yet; the error text is hidden
     * either way.
     */
    private void showTemplateView() {
        if (this.templateRootView != null) {
            this.templateRootView.setVisibility(View.VISIBLE);
        }
        this.errorTextTv.setVisibility(View.GONE);
    }

    private void showErrorView() {
        if (this.templateRootView != null) {
            this.templateRootView.setVisibility(View.GONE);
        }
        this.errorTextTv.setVisibility(View.VISIBLE);
    }

    private ListenableFuture<Boolean> addTemplatedView() {
        ListenableFuture<Boolean> addToDomComplete;
        // The id is the non-blank constant "shopsTab", so this check passes and the else branch
        // runs.
        if (StringUtils.isBlank(SHOPS_TEMPLATE_ID)) {
            Logger.warn("Shops template ID is null/empty");
            addToDomComplete = Futures.immediateFuture(false);
        } else {
            try {
                // The previous view is removed and destroyed first, so repeated visible passes
                // don't stack views in the container. Nulling the field keeps it from pointing at
                // a destroyed view if a later step fails.
                if (this.templateRootView != null) {
                    shopsTemplateContainer.removeView(this.templateRootView);
                    this.templateRootView.destroy();
                    this.templateRootView = null;
                }
                // A null template resolves the future to false, which shows the error view.
                final TemplateInfo templateWrapper = templateService.getTemplate(SHOPS_TEMPLATE_ID);
                if (templateWrapper == null) {
                    Logger.warn("Shops template wrapper is null");
                    addToDomComplete = Futures.immediateFuture(false);
                } else {
                    this.templateRootView = zetletService.createZetlet(getContext(), templateWrapper.getTemplate());
                    if (this.templateRootView == null) {
                        Logger.warn("Shops template root view is null");
                        addToDomComplete = Futures.immediateFuture(false);
                    } else {
                        // Render exceptions raised inside the view are reported under the template
                        // id.
                        this.templateRootView.setExceptionHandler(exception -> templateErrorLogger.reportTemplatingError(SHOPS_TEMPLATE_ID, exception));
                        // Captures the view created by this pass, so the async step can tell
                        // whether a newer pass has replaced it.
                        final ZetletView rootView = this.templateRootView;
                        addToDomComplete = Futures.transform(buildTemplateData(), input -> {
                            // A stale pass stops here. For example, if the fragment becomes
                            // visible twice before data arrives, the first callback sees the
                            // second view in the field and returns true without touching either
                            // view.
                            if (rootView != templateRootView) {
                                return true;
                            }
                            try {
                                // A render failure returns false, so the view is never added to
                                // the container and the error view is shown.
                                rootView.setData(input);
                            } catch (TemplateRenderException e) {
                                Logger.error(e, "Shops template data could not be rendered");
                                return false;
                            }
                            // Runs on the ExecutorProvider executor once the data future
                            // completes.
                            return addTemplateToContainer(templateWrapper, input);
                        }, ExecutorProvider.getExecutor());
                    }
                }
            } catch (Exception e) {
                Logger.error(e, "Shops template Exception occured in addTemplatedView");
                addToDomComplete = Futures.immediateFuture(false);
            }
        }
        return addToDomComplete;
    }

    /**
     * Uses the templateRootView field rather than the pass's local view; the caller has just
     * checked that the two are the same. It always returns true.
     */
    private boolean addTemplateToContainer(TemplateInfo template, JsonObject input) {
        zetletService.loadTemplate(templateRootView, template.getDataTemplate(), input);
        shopsTemplateContainer.addView(this.templateRootView, lp);
        return true;
    }

    private ListenableFuture<JsonObject> buildTemplateData() {
        // App data is read once, when the request starts, and the two list keys are added to the
        // object deepCopy returns.
        final JsonObject wrapperObject = JsonUtils.deepCopy(appDataProvider.getData());
        // Categories are fetched only after the hooks future succeeds, because that fetch is
        // nested in transformAsync. A failure in either fetch fails the whole future.
        return Futures.transformAsync(shopHooksService.fetchShopHooks(), shopHooks -> Futures.transform(shopHooksService.fetchShopHooksCategories(),
                new Function<List<ShopHookCategory>, JsonObject>() {
                    @Override
                    public JsonObject apply(List<ShopHookCategory> shopHookCategories) {
                        return attachShopHooks(shopHookCategories);
                    }

                    public JsonObject attachShopHooks(List<ShopHookCategory> shopHookCategories) {
                        // Gson turns a null list into JsonNull, and getAsJsonArray then throws,
                        // which fails the future.
                        wrapperObject.add("shophooks", gson.toJsonTree(shopHooks).getAsJsonArray());
                        wrapperObject.add("shophooksCategory", gson.toJsonTree(shopHookCategories).getAsJsonArray());
                        return wrapperObject;
                    }
                }));
    }

    @OnClick(R.id.shops_template_hamburger_icon)
    protected void toggleHamburgerMenu() {
        // The instanceof check also returns false when no activity is attached, so the click is
        // ignored in that case.
        if (getActivity() instanceof HamburgerMenuHost) {
            ((HamburgerMenuHost) getActivity()).toggleMenu();
        }
    }

    @Override
    public void onDestroyView() {
        // The view is destroyed when the fragment view is torn down, but the field is not cleared
        // here.
        if (this.templateRootView != null) {
            this.templateRootView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected String getAnalyticsName() {
        // The analytics name is the simple class name, "ShopHooksTemplateFragment".
        return ShopHooksTemplateFragment.class.getSimpleName();
    }
}
