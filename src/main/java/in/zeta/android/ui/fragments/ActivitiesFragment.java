/*
 * Renders the activities tab as a template-driven view inside a container, and falls back to an
 * error text when the template fails. The template is built only when the fragment becomes
 * visible. loadTemplate destroys any earlier view, fetches the template by its fixed id, creates
 * the view and installs an exception handler that switches to the error text. attachTemplate then
 * binds app data and adds the view to the container. templateRootView is the shared state;
 * onDestroyView destroys it before the views are unbound.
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
import butterknife.Unbinder;

import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.ui.fragment.BaseVisibilityFragment;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.ActivitiesFragmentBinding;
import in.zeta.apollo.communication.ui.menu.HamburgerMenuHost;

import javax.inject.Inject;

public class ActivitiesFragment extends BaseVisibilityFragment<ActivitiesFragmentBinding> {

    @BindView(value = R.id.activities_container) LinearLayout activitiesContainer;
    @BindView(value = R.id.error_text) TextView errorTextTv;

    @Inject TemplateErrorReporter templateErrorLogger;
    @Inject TemplateService templateService;
    @Inject ZetletService zetletService;
    @Inject AppData appDataProvider;

    /**
     * Shared by every instance; makes the template fill the container in both directions.
     */
    private static final ViewGroup.LayoutParams matchParentLayoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Null until the first successful load, and replaced on each later load.
     */
    private ZetletView templateRootView;
    private Unbinder unbinder;

    private static final String ACTIVITIES_TEMPLATE_ID = "activitiesTab_EN_UIVIEW";

    public static final String DEEPLINKING_AUTHORITY="activities";

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = bindView(inflater, R.layout.fragment_activities, container, false);
        ZetaApplication.getComponent(getContext()).inject(this);
        unbinder = ButterKnife.bind(this, rootView);
        // The template is added later, in onBecomeVisible; here this mainly hides the error text.
        showTemplateView();
        return rootView;
    }

    private void showTemplateView() {
        if(templateRootView != null)
            templateRootView.setVisibility(View.VISIBLE);
        errorTextTv.setVisibility(View.GONE);
    }

    private void showErrorView() {
        if(templateRootView != null)
            templateRootView.setVisibility(View.GONE);
        errorTextTv.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when any step yields nothing. Once the old view has been removed, a missing
     * template or view leaves the container empty.
     */
    private Boolean loadTemplate() {
        if(StringUtils.isBlank(ACTIVITIES_TEMPLATE_ID)) {
            Logger.warn("Activities template ID is null/empty");
            return false;
        }

        // Removing and destroying the previous view first keeps repeated visibility changes from
        // stacking two templates in the container.
        if(templateRootView != null) {
            activitiesContainer.removeView(templateRootView);
            templateRootView.destroy();
            templateRootView = null;
        }

        final TemplateInfo templateWrapper = templateService.getTemplate(ACTIVITIES_TEMPLATE_ID);
        if(templateWrapper == null) {
            Logger.warn("Activities template wrapper is null");
            return false;
        }

        templateRootView = zetletService.createZetlet(getContext(), templateWrapper.getTemplate());
        if(templateRootView == null) {
            Logger.warn("Activities template root view is null");
            return false;
        }

        // Errors raised while the template runs switch to the error text and are reported under
        // the template id.
        templateRootView.setExceptionHandler(throwable -> {
            showErrorView();
            templateErrorLogger.reportTemplatingError(ACTIVITIES_TEMPLATE_ID, throwable);
        });
        return attachTemplate(templateWrapper, templateRootView);
    }


    @Override
    protected String getAnalyticsName() {
        return ActivitiesFragment.class.getSimpleName();
    }

    // bind the template data and add the template to the activities container
    private Boolean attachTemplate(final TemplateInfo templateWrapper,
                                   final ZetletView templateRootView) {
        // App data is read again on each load, so every visibility change binds the current data.
        zetletService.loadTemplate(templateRootView,
                templateWrapper.getDataTemplate(),
                appDataProvider.getData());

        // Adds the field, which loadTemplate has already set to the same view that was passed in.
        activitiesContainer.addView(this.templateRootView, matchParentLayoutParams);
        return true;
    }

    @OnClick(value = R.id.activities_hamburger_icon)
    protected void toggleHamburgerMenu() {
        // Does nothing when the host activity offers no menu.
        if (getActivity() instanceof HamburgerMenuHost) {
            ((HamburgerMenuHost) getActivity()).toggleMenu();
        }
    }

    @Override
    public void onBecomeVisible() {
        // The error text is hidden only after a successful load; a failed load leaves the views as
        // they were.
        if (loadTemplate())
            showTemplateView();
    }

    @Override
    public void onDestroyView() {
        // Releases the template view; the unbinder then clears the bound view fields.
        if (templateRootView != null)
            templateRootView.destroy();
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }
}
