/*
 * Injects seven dependencies into an existing SavedShadowCardsActivity. The static create factory
 * forwards to the constructor, which keeps one final provider per dependency. injectMembers then
 * copies a value from each provider into the activity field of matching type. Nothing besides the
 * providers is kept between calls.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.m.ShadowCardManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class SavedShadowCardsActivityMembersInjector implements MembersInjector<SavedShadowCardsActivity> {
  private final Provider<WalletManager> walletServiceProvider;

  /**
   * Feeds the activity field named shadowCardItemsService. Field names and type names differ, so
   * the pairing lives only in the assignment inside injectMembers.
   */
  private final Provider<ShadowCardManager> shadowCardItemsServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  public SavedShadowCardsActivityMembersInjector(
      Provider<WalletManager> walletServiceProvider,
      Provider<ShadowCardManager> shadowCardItemsServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
    // The constructor stores providers without calling get(), so building the injector triggers no
    // dependency creation. Values are first requested in injectMembers.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert shadowCardItemsServiceProvider != null;
    this.shadowCardItemsServiceProvider = shadowCardItemsServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
  }

  public static MembersInjector<SavedShadowCardsActivity> create(
      Provider<WalletManager> walletServiceProvider,
      Provider<ShadowCardManager> shadowCardItemsServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
    return new SavedShadowCardsActivityMembersInjector(
        walletServiceProvider,
        shadowCardItemsServiceProvider,
        gatekeeperServiceProvider,
        threadPoolServiceProvider,
        ifiServiceProvider,
        zetletServiceProvider,
        templateErrorLoggerProvider);
  }

  @Override
  public void injectMembers(SavedShadowCardsActivity instance) {
    // Throws NullPointerException with a fixed message for a null activity, leaving every field
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order. If one provider's get() throws, the fields above it
    // are already set and the ones below keep their previous values.
    instance.walletService = walletServiceProvider.get();
    instance.shadowCardItemsService = shadowCardItemsServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
  }
}
