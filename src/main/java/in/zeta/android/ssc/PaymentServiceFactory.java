/*
 * Builds PaymentService objects for dependency injection. create wraps eight providers in a
 * factory. Each get or newInstance call then reads every provider once and passes the values to
 * the PaymentService constructor in its parameter order. The factory keeps no instance, so every
 * call returns a new service. Null providers are caught only by assertions, which run only when
 * assertions are enabled.
 */
package in.zeta.android.ssc;

import dagger.internal.Factory;

import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;

/**
 * Factory for creating instances of {@link PaymentService}.
 */
public final class PaymentServiceFactory implements Factory<PaymentService> {
  /**
   * Delegates to newInstance, so each call builds a new PaymentService.
   */
  @Override public PaymentService get() {
    return newInstance();
  }

  /**
   * One provider per constructor parameter. They are read only in newInstance, not when the
   * factory is constructed.
   */
  private final javax.inject.Provider<SscClient> sscClientProvider;
  private final javax.inject.Provider<UserAuthManager> userAuthManagerProvider;
  private final javax.inject.Provider<UAInfoProvider> uaInfoGeneratorProvider;
  private final javax.inject.Provider<String> appVersionProvider;
  private final javax.inject.Provider<String> osNameProvider;
  private final javax.inject.Provider<String> appIdProvider;
  private final javax.inject.Provider<GatekeeperManager> gatekeeperServiceProvider;
  private final javax.inject.Provider<SscProteusClient> sscProteusClientProvider;


  public PaymentServiceFactory(javax.inject.Provider<SscClient> sscClientProvider,
                               javax.inject.Provider<UserAuthManager> userAuthManagerProvider,
                               javax.inject.Provider<UAInfoProvider> uaInfoGeneratorProvider,
                               javax.inject.Provider<String> appVersionProvider,
                               javax.inject.Provider<String> osNameProvider,
                               javax.inject.Provider<String> appIdProvider,
                               javax.inject.Provider<GatekeeperManager> gatekeeperServiceProvider,
                               javax.inject.Provider<SscProteusClient> sscProteusClientProvider) {
    assert sscClientProvider != null;
    this.sscClientProvider = sscClientProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert uaInfoGeneratorProvider != null;
    this.uaInfoGeneratorProvider = uaInfoGeneratorProvider;
    assert appVersionProvider != null;
    this.appVersionProvider = appVersionProvider;
    assert osNameProvider != null;
    this.osNameProvider = osNameProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert sscProteusClientProvider != null;
    this.sscProteusClientProvider = sscProteusClientProvider;
  }

  /**
   * Argument order must match PaymentService's constructor. appVersion, osName and appId are all
   * String providers, so swapping two of them still compiles but passes the wrong values.
   */
  public PaymentService newInstance() {
    return new PaymentService(sscClientProvider.get(),
        userAuthManagerProvider.get(),
        uaInfoGeneratorProvider.get(),
        appVersionProvider.get(),
        osNameProvider.get(),
        appIdProvider.get(),
        gatekeeperServiceProvider.get(),
        sscProteusClientProvider.get());
  }

  /**
   * Static entry point that takes the same providers as the constructor and returns the factory
   * typed as the Factory interface.
   */
  public static Factory<PaymentService> create(
      javax.inject.Provider<SscClient> sscClientProvider,
      javax.inject.Provider<UserAuthManager> userAuthManagerProvider,
      javax.inject.Provider<UAInfoProvider> uaInfoGeneratorProvider,
      javax.inject.Provider<String> appVersionProvider,
      javax.inject.Provider<String> osNameProvider,
      javax.inject.Provider<String> appIdProvider,
      javax.inject.Provider<GatekeeperManager> gatekeeperServiceProvider,
      javax.inject.Provider<SscProteusClient> sscProteusClientProvider) {
    return new PaymentServiceFactory(sscClientProvider,
        userAuthManagerProvider,
        uaInfoGeneratorProvider,
        appVersionProvider,
        osNameProvider,
        appIdProvider,
        gatekeeperServiceProvider,
        sscProteusClientProvider);
  }
}
