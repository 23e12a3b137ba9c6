/*
 * Lists education tours for a context string taken from the fragment arguments, in a vertical
 * RecyclerView. educationItemsProvider supplies the cards, which go to HelpTourAdapter together
 * with the gatekeeper, education, corp config and analytics services. Injection in onCreateView
 * has to run before those fields are read.
 */
package in.zeta.android.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.zeta.android.ZetaApplication;
import in.zeta.android.databinding.HelpCenterToursViewModel;
import in.zeta.android.education.EducationCardProvider;
import in.zeta.android.education.EducationManager;
import in.zeta.android.ui.activity.ViewPagerBaseActivity;
import in.zeta.android.ui.adapters.HelpTourAdapter;
import in.zeta.android.user.CorpConfigService;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.List;

import javax.inject.Inject;

public class HelpCenterToursFragment extends ViewPagerBaseActivity<HelpCenterToursViewModel> {

  /**
   * Argument key; getArguments() is used without a null check, so arguments must be set before the
   * view is created.
   */
  private static final String ARG_CONTEXT = "context";
  private static final String ANALYTICS_SCREEN_NAME = "HelpScreen_TutorialsList";

  @BindView(R.id.help_list_container)
  RecyclerView helpListContainer;

  @Inject
  AnalyticsManager zetaAnalyticsManager;

  @Inject
  GatekeeperManager gatekeeperService;
  @Inject
  EducationManager educationService;
  @Inject
  CorpConfigService corpConfigService;
  @Inject
  EducationCardProvider educationItemsProvider;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.fragment_help_center_tours, container, false);
    ButterKnife.bind(this, view);
    ZetaApplication.getComponent(getContext()).inject(this);

    helpListContainer.setLayoutManager(new LinearLayoutManager(getContext()));
    // A raw List: the elements are passed to the adapter unchecked, of whatever type the provider
    // returns.
    List educationCards = educationItemsProvider
        .getEducationCards(getArguments().getString(ARG_CONTEXT));
    helpListContainer.setAdapter(new HelpTourAdapter(educationCards, getContext(), gatekeeperService, educationService, corpConfigService, zetaAnalyticsManager));
    return view;
  }

  /**
   * Returns the fixed screen name used for analytics.
   */
  @Override
  protected String getScreenNameForAnalytics() {
    return ANALYTICS_SCREEN_NAME;
  }
}
