/*
 * Shows one page of the onboarding tour as a ZetletView built from the bundled onboarding template
 * under the fixed id "static_app_tour_v2". newInstance stores the page number and template values
 * in the fragment's arguments. onCreateView reads them, creates the zetlet, gives it its data
 * template and the parsed values, and adds it to the layout's root_view container. Injection runs
 * in onCreate, so the services are ready before onCreateView uses them.
 */
package in.zeta.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.onboarding.OnboardingTemplates;
import in.zeta.android.zetletstore.TemplateErrorReporter;

import javax.inject.Inject;

public class OnBoardingTourFragment extends BaseBindingFragment {

    public static final String SCREEN = "ONBOARDING_TOUR";
    public static final String VIEW = "INBOX";
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TEMPLATE_ID = "ARG_TEMPLATE_ID";
    public static final String ARG_TEMPLATE_VALUES = "ARG_TEMPLATE_VALUES";

    @Inject
    TemplateService templateService;
    @Inject
    ZetletService zetletService;
    @Inject
    TemplateErrorReporter templateErrorLogger;

    @BindView(R.id.root_view)
    RelativeLayout rootview;

    /**
     * The zetlet that gets added to rootview. It is a separate field from the bound layout above,
     * differing only in letter case, and stays null when no page was built.
     */
    private ZetletView rootView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZetaApplication.getComponent(getActivity()).inject(this);
    }

    @Override
    protected String getAnalyticsName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zetlet_fragment, container, false);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // If there are no arguments, or the page number is at or past the number of screen
        // payloads, the empty layout is returned; e.g. page 3 with three payloads builds nothing.
        if (args == null) {
            return view;
        }
        int page = args.getInt(ARG_PAGE);

        if (page >= OnboardingTemplates.SCREEN_PAYLOADS.length) {
            return view;
        }

        final TemplateInfo wrapper = new TemplateInfo("static_app_tour_v2",
                                                      OnboardingTemplates.template,
                                                      args.getString(ARG_TEMPLATE_VALUES),
                                                      null, null, null, null);

        rootView = zetletService.createZetlet(getActivity(), wrapper.getTemplate());
        if (rootView == null) {
            return view;
        }

        // Render errors are only reported; the page stays on screen.
        rootView.setExceptionHandler(e -> templateErrorLogger.reportTemplatingError("static_app_tour_v2", e));
        rootView.setDataTemplate(wrapper.getDataTemplate());

        // The same values string is passed into the TemplateInfo and, parsed into JSON here,
        // pushed into the zetlet as its data.
        JsonObject data = new Gson().fromJson(args.getString(ARG_TEMPLATE_VALUES), JsonObject.class);
        zetletService.updateData(rootView, data);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootview.addView(rootView, params);
        return view;
    }

    @Override
    public void onDestroyView() {
        // rootView stays null when building was skipped, so it is destroyed only if it was built.
        if (rootView != null) {
            rootView.destroy();
        }
        super.onDestroyView();
    }

    public static OnBoardingTourFragment newInstance(int page, String templateId, String templateValues) {
        OnBoardingTourFragment fragment = new OnBoardingTourFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(ARG_TEMPLATE_ID, templateId);
        args.putString(ARG_TEMPLATE_VALUES, templateValues);
        fragment.setArguments(args);
        return fragment;
    }
}
