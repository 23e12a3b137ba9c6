package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.commons.server.ServerStateManager;

import javax.inject.Provider;

/**
 * Sets the two fields of a BarcodeViewerActivity from their providers. It holds only the
 * providers, so one injector can serve any number of activities.
 */
public final class BarcodeViewerActivity_MembersInjector implements MembersInjector<BarcodeViewerActivity> {
  private final Provider<CurrencyRepository> currencyServiceProvider;
  private final Provider<ServerStateManager> serverStateManagerProvider;

  public BarcodeViewerActivity_MembersInjector(Provider<CurrencyRepository> currencyServiceProvider, Provider<ServerStateManager> serverStateManagerProvider) {  
    // This check runs only when assertions are enabled. With them off, a null provider is stored
    // and fails later in injectMembers.
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
  }

  public static MembersInjector<BarcodeViewerActivity> create(Provider<CurrencyRepository> currencyServiceProvider, Provider<ServerStateManager> serverStateManagerProvider) {  
      return new BarcodeViewerActivity_MembersInjector(currencyServiceProvider, serverStateManagerProvider);
  }

  @Override
  public void injectMembers(BarcodeViewerActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.currencyService = currencyServiceProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
  }

}
