/*
 * Renders a template, found by the injected sdpLandingPage id, into a container and forwards its
 * tap actions to the host activity. onCreateView calls refreshTemplate, which looks up the
 * template, builds a ZetletView, fills it with app data and attaches it, or else switches to the
 * error text. The host must implement ConvertMobilePassListener, since onAttach casts the context
 * to it. handle calls onConvertMobilePass for each tap action whose URL authority and id parameter
 * match. templateRootView is shared between loading, the visibility toggles and onDestroyView.
 */
package in.zeta.android.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.ConvertMobilePassMediatorFragmentBinding;
import in.zeta.android.zetletstore.TemplateErrorReporter;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ConvertMobilePassMediatorFragment extends BaseBindingFragment<ConvertMobilePassMediatorFragmentBinding> implements ZetletView.ActionHandler {

    private static final String CONVERT_MOBILE_PASS = "convertMobilePass";
    private static final String INTERNAL_ACTION_AUTHORITY = "internalZetletAction";
    public static final String ARG_ID = "id";

    /**
     * One shared params object that makes the template fill its container; it is reused for every
     * attach.
     */
    private static final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @BindView(R.id.convert_mobile_pass_error_tv)
    TextView errorTv;
    @BindView(R.id.convert_mobile_pass_template_container)
    LinearLayout convertMobilePassTemplateContainer;

    @Inject
    TemplateErrorReporter templateErrorLogger;
    @Inject
    AppData appDataProvider;
    @Inject
    ZetletService zetletService;
    @Inject
    TemplateService templateService;
    @Inject
    Gson gson;
    @Inject
    @Named("sdpLandingPage")
    String convertMobilePassTemplate;

    private ZetletView templateRootView;

    private ConvertMobilePassListener convertMobilePassListener;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    public interface ConvertMobilePassListener {
        void onConvertMobilePass();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.fragment_convert_mobile_pass_mediator, container, false);
        ZetaApplication.getComponent(getActivity()).inject(this);
        ButterKnife.bind(this, view);
        // Hides the error text before the first load; refreshTemplate then chooses the final
        // state.
        showTemplateView();
        refreshTemplate();
        return view;
    }

    private void refreshTemplate() {
        if (loadTemplate()) {
            showTemplateView();
        } else {
            showErrorView();
        }
    }

    private void showTemplateView() {
        // The visibility changes are handed to the executor from ExecutorProvider rather than run
        // inline, so they take effect after this method returns.
        ExecutorProvider.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (templateRootView != null) {
                    templateRootView.setVisibility(View.VISIBLE);
                }
                errorTv.setVisibility(View.GONE);
            }
        });
    }

    private void showErrorView() {
        ExecutorProvider.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (templateRootView != null) {
                    templateRootView.setVisibility(View.GONE);
                }
                errorTv.setVisibility(View.VISIBLE);
                // The error is logged only on this path, after the specific cause was logged as a
                // warning in loadTemplate.
                Logger.e("Unable to render sdpLandingPage template");
            }
        });
    }

    /**
     * @return Boolean tells whether template was loaded.
     */
    private Boolean loadTemplate() {
        // A blank template id fails at once, and no view is created.
        if (StringUtils.isBlank(convertMobilePassTemplate)) {
            Logger.w("sdpLandingPage template ID is null/empty");
            return false;
        }

        // On a reload the previous root view is taken out of its parent first, so the container
        // does not end up holding two templates.
        if (templateRootView != null && templateRootView.getParent() != null) {
            ((ViewGroup) templateRootView.getParent()).removeView(templateRootView);
        }

        final TemplateInfo templateInfo = templateService.getTemplate(convertMobilePassTemplate);

        // A null lookup result means the id resolved to no template, which counts as a load
        // failure.
        if (templateInfo == null) {
            Logger.w("sdpLandingPage template wrapper is null");
            return false;
        }

        templateRootView = zetletService.createZetlet(getContext(), templateInfo.getTemplate());

        if (templateRootView == null) {
            Logger.w("sdpLandingPage template root view is null");
            return false;
        }
        // Rendering exceptions are reported with the template id instead of being thrown to the
        // caller.
        templateRootView.setExceptionHandler(e -> templateErrorLogger.reportTemplatingError(templateInfo.getTemplateID(), e));
        // Routes the template's element actions to handle below.
        templateRootView.setElementActionHandler(this);

        // attachTemplate always returns true, so once createZetlet yields a view the load counts
        // as a success.
        return attachTemplate(templateInfo, templateRootView);
    }

    private Boolean attachTemplate(TemplateInfo template, ZetletView templateRootView) {
        // The view is filled with the data template and the current app data before it is added to
        // the container.
        zetletService.loadTemplate(templateRootView, template.getDataTemplate(), appDataProvider.getData());
        // Adds the field, which loadTemplate has just set to the same view passed in as the
        // parameter.
        convertMobilePassTemplateContainer.addView(this.templateRootView, lp);
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ConvertMobilePassListener; any other host fails here
        // with a ClassCastException.
        convertMobilePassListener = (ConvertMobilePassListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This is cleared so a tap arriving after detach doesn't call into an old host.
        // handle checks for null.
        convertMobilePassListener = null;
    }

    @Override
    protected String getAnalyticsName() {
        return ConvertMobilePassMediatorFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        if (templateRootView != null) {
            // The template view is destroyed with the fragment's view; the field keeps pointing at
            // it.
            templateRootView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean handle(List<ZetletAction> zetletActions) {
        boolean handled = false;
        // Only tap actions are considered; every other action type leaves handled false.
        List<ZetletAction> elementActions = ElementUtils.filterActionsByType("tap", zetletActions);

        for (ZetletAction action : elementActions) {
            // Actions that are null or have an empty URL are skipped instead of parsed.
            if (action == null || Strings.isNullOrEmpty(action.getUrl())) {
                continue;
            }
            Uri uri = Uri.parse(action.getUrl());

            // Authority and id are compared case-insensitively; a URL with authority
            // internalZetletAction and query id=convertMobilePass matches under any scheme. Each
            // matching action calls the listener, so two matching actions call it twice.
            if (INTERNAL_ACTION_AUTHORITY.equalsIgnoreCase(uri.getAuthority()) && CONVERT_MOBILE_PASS.equalsIgnoreCase(uri.getQueryParameter(ARG_ID)) && convertMobilePassListener != null) {
                convertMobilePassListener.onConvertMobilePass();
                handled = true;
            }
        }

        return handled;
    }
}
