/*
 * Sets the addFundsConnector field of a FundsAdderPlugin from its provider. The assignment
 * compiles because the field is visible within the package.
 */
package in.zeta.android.plugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FundsAdderPlugin_MembersInjector implements MembersInjector<FundsAdderPlugin> {
  private final Provider<AddFundsConnector> addFundsConnectorProvider;

  public FundsAdderPlugin_MembersInjector(Provider<AddFundsConnector> addFundsConnectorProvider) {
    assert addFundsConnectorProvider != null;
    this.addFundsConnectorProvider = addFundsConnectorProvider;
  }

  public static MembersInjector<FundsAdderPlugin> create(Provider<AddFundsConnector> addFundsConnectorProvider) {
    return new FundsAdderPlugin_MembersInjector(addFundsConnectorProvider);
  }

  @Override
  public void injectMembers(FundsAdderPlugin instance) {
    // This rejects null explicitly, because the assert in the constructor may be disabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether instances share one connector depends on
    // the provider's binding.
    instance.addFundsConnector = addFundsConnectorProvider.get();
  }
}
