/*
 * Fills six fields of a RateUsDialog by Dagger member injection: a thread pool, a Zendesk client,
 * and the app-rating, IFI-config, analytics and server-state managers. The providers are fixed at
 * construction. Each injectMembers call reads every provider once, in declaration order, and
 * writes the value into the dialog.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.zendesk.ZendeskServiceClient;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

public final class RateUsDialogInjector implements MembersInjector<RateUsDialog> {
  /**
   * Provider names pair one to one with the dialog fields set in injectMembers; for example,
   * networkThreadPoolServiceProvider feeds networkThreadPoolService.
   */
  private final Provider<ThreadPoolService> networkThreadPoolServiceProvider;
  private final Provider<ZendeskServiceClient> zendeskServiceClientProvider;
  private final Provider<AppRatingManager> appRatingServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
  private final Provider<ServerStateManager> serverStateManagerProvider;

  /**
   * All six parameter types differ, so a reordered call to this constructor fails to compile
   * instead of swapping services.
   */
  public RateUsDialogInjector(Provider<ThreadPoolService> networkThreadPoolServiceProvider,
      Provider<ZendeskServiceClient> zendeskServiceClientProvider,
      Provider<AppRatingManager> appRatingServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<ServerStateManager> serverStateManagerProvider) {
    // Assertions are off by default in Java. With them off, a null provider is accepted here and
    // fails with a NullPointerException only once injectMembers calls get on it.
    assert networkThreadPoolServiceProvider != null;
    this.networkThreadPoolServiceProvider = networkThreadPoolServiceProvider;
    assert zendeskServiceClientProvider != null;
    this.zendeskServiceClientProvider = zendeskServiceClientProvider;
    assert appRatingServiceProvider != null;
    this.appRatingServiceProvider = appRatingServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
  }

  @Override
  public void injectMembers(RateUsDialog instance) {
    // Rejecting null first means no provider is consulted for a missing dialog.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a later provider throws, the fields set above it stay assigned and the dialog is left
    // partly injected.
    instance.networkThreadPoolService = networkThreadPoolServiceProvider.get();
    instance.zendeskServiceClient = zendeskServiceClientProvider.get();
    instance.appRatingService = appRatingServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
  }

  public static MembersInjector<RateUsDialog> create(
      Provider<ThreadPoolService> networkThreadPoolServiceProvider,
      Provider<ZendeskServiceClient> zendeskServiceClientProvider,
      Provider<AppRatingManager> appRatingServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<ServerStateManager> serverStateManagerProvider) {
    // Passes the providers straight through in constructor order. No checks happen here beyond the
    // constructor's asserts.
    return new RateUsDialogInjector(networkThreadPoolServiceProvider, zendeskServiceClientProvider,
        appRatingServiceProvider, ifiServiceProvider, zetaAnalyticsManagerProvider,
        serverStateManagerProvider);
  }
}
