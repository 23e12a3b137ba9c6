/*
 * Fills five fields of a HelpCenterToursFragment: an EducationManager, a GatekeeperManager, an
 * EducationCardProvider, a CorpConfigService and an analytics manager. The providers are fixed
 * when the injector is built through create or the constructor. Each injectMembers call then reads
 * every provider once and writes the result to the matching field, with no state kept between
 * calls.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.zeta.android.education.EducationCardProvider;
import in.zeta.android.education.EducationManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.android.user.CorpConfigService;

import javax.inject.Provider;

public final class HelpCenterToursFragmentMembersInjector implements MembersInjector<HelpCenterToursFragment> {
  private final Provider<EducationManager> educationServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  /**
   * The value from this provider is stored in a fragment field named educationItemsProvider. That
   * field holds an EducationCardProvider, not a javax.inject Provider.
   */
  private final Provider<EducationCardProvider> educationItemsProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  /**
   * Records the five providers in argument order without resolving them.
   */
  public HelpCenterToursFragmentMembersInjector(
      Provider<EducationManager> educationServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<EducationCardProvider> educationItemsProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
    assert educationServiceProvider != null;
    this.educationServiceProvider = educationServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert educationItemsProvider != null;
    this.educationItemsProvider = educationItemsProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
  }

  public static MembersInjector<HelpCenterToursFragment> create(
      Provider<EducationManager> educationServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<EducationCardProvider> educationItemsProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
    return new HelpCenterToursFragmentMembersInjector(educationServiceProvider, gatekeeperServiceProvider, educationItemsProvider, corpConfigServiceProvider, zetaAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(HelpCenterToursFragment instance) {
    // Rejects a null fragment first, so no provider's get runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.educationService = educationServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    // Fetched third. If an earlier provider throws, this field and the two after it keep their
    // prior values.
    instance.educationItemsProvider = educationItemsProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
    // The analytics manager is the final assignment, so it is the only field unaffected by a
    // failure in this provider alone.
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
  }
}
