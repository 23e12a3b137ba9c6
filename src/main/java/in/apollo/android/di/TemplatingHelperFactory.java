/*
 * Supplies TemplatingHelper for Dagger by getting a TemplatingHelperImpl from its provider and
 * passing it to TemplatingModule.createTemplatingHelper, so requests for the interface resolve to
 * whatever that method returns.
 */
package in.apollo.android.di;

import in.apollo.android.templating_engine.helpers.TemplatingHelper;
import in.apollo.android.templating_engine.helpers.TemplatingHelperImpl;

import javax.inject.Provider;

public final class TemplatingHelperFactory implements dagger.internal.Factory<TemplatingHelper> {
  private final TemplatingModule module;

  private final Provider<TemplatingHelperImpl> templatingHelperImplProvider;

  public TemplatingHelperFactory(TemplatingModule module, Provider<TemplatingHelperImpl> templatingHelperImplProvider) {
    // Assertions are normally disabled, so a null argument is not caught here.
    assert module != null;
    this.module = module;
    assert templatingHelperImplProvider != null;
    this.templatingHelperImplProvider = templatingHelperImplProvider;
  }

  @Override
  public TemplatingHelper get() {
    return provideTemplatingHelper();
  }

  /**
   * Static entry point equivalent to the constructor, typed as the Factory interface.
   */
  public static dagger.internal.Factory<TemplatingHelper> create(TemplatingModule module, Provider<TemplatingHelperImpl> templatingHelperImplProvider) {
    return new TemplatingHelperFactory(module, templatingHelperImplProvider);
  }

  /** Proxies {@link TemplatingModule#createTemplatingHelper(in.apollo.android.templating_engine.helpers.TemplatingHelperImpl)}. */
  public TemplatingHelper provideTemplatingHelper() {
    // The impl provider is asked on every call, so whether instances are shared depends on
    // TemplatingHelperImpl's own binding; a null from the module throws NullPointerException with
    // this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.createTemplatingHelper(templatingHelperImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
