/*
 * Supplies UAInfoProvider by passing three Strings, an auth type, an app id and an app name, from
 * their providers to CommonsModule.provideUAInfoGenerator. It holds only the module and those
 * providers.
 */
package in.zeta.apollo.migration.module;

import in.zeta.android.commons.util.uainfo.UAInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UAInfoProvider. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class UAInfoGeneratorModule_ProvideUAInfoGeneratorFactory implements Factory<UAInfoProvider> {
  private final CommonsModule module;
  /**
   * All three providers have the same type, so only position ties each to its module parameter.
   * Mixing up the order in create() or the constructor compiles, but passes, for example, the app
   * name where the app id belongs.
   */
  private final Provider<String> authTypeProvider;
  private final Provider<String> appIdProvider;
  private final Provider<String> appNameProvider;

  public UAInfoGeneratorModule_ProvideUAInfoGeneratorFactory(CommonsModule module, Provider<String> authTypeProvider, Provider<String> appIdProvider, Provider<String> appNameProvider) {
    // These asserts apply only with assertions enabled; without them a null is kept and fails on
    // the first get().
    assert module != null;
    this.module = module;
    assert authTypeProvider != null;
    this.authTypeProvider = authTypeProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert appNameProvider != null;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public UAInfoProvider get() {
    // Each get() reads all three Strings again, left to right, before calling the module.
    return Preconditions.checkNotNull(module.provideUAInfoGenerator(authTypeProvider.get(), appIdProvider.get(), appNameProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UAInfoProvider> create(CommonsModule module, Provider<String> authTypeProvider, Provider<String> appIdProvider, Provider<String> appNameProvider) {
    return new UAInfoGeneratorModule_ProvideUAInfoGeneratorFactory(module, authTypeProvider, appIdProvider, appNameProvider);
  }
}
