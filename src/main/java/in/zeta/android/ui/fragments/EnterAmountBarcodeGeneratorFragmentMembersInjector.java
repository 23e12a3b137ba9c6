/*
 * Injects a VoucherService, a CurrencyRepository, a DoorService and a DoorAuthenticator into an
 * EnterAmountBarcodeGeneratorFragment. The providers are set once through create or the
 * constructor. Each injectMembers call then pulls one value from every provider and assigns it
 * directly to the fragment's field.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.zeta.android.VoucherService;
import in.apollo.android.currency.CurrencyRepository;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.auth.DoorAuthenticator;

import javax.inject.Provider;

public final class EnterAmountBarcodeGeneratorFragmentMembersInjector implements MembersInjector<EnterAmountBarcodeGeneratorFragment> {
  private final Provider<VoucherService> sodexoPhpServiceProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  private final Provider<DoorService> doorProvider;

  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;

  /**
   * Stores the four providers in argument order. Nothing is resolved until injection.
   */
  public EnterAmountBarcodeGeneratorFragmentMembersInjector(
      Provider<VoucherService> sodexoPhpServiceProvider, Provider<CurrencyRepository> currencyServiceProvider, Provider<DoorService> doorProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider) {
    assert sodexoPhpServiceProvider != null;
    this.sodexoPhpServiceProvider = sodexoPhpServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
  }

  public static MembersInjector<EnterAmountBarcodeGeneratorFragment> create(
      Provider<VoucherService> sodexoPhpServiceProvider, Provider<CurrencyRepository> currencyServiceProvider, Provider<DoorService> doorProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider) {
    return new EnterAmountBarcodeGeneratorFragmentMembersInjector(sodexoPhpServiceProvider, currencyServiceProvider, doorProvider, doorAuthenticatorProvider);
  }

  @Override
  public void injectMembers(EnterAmountBarcodeGeneratorFragment instance) {
    // A null fragment throws here, before any of the four providers is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sodexoPhpService = sodexoPhpServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
    // The door and doorAuthenticator fields get separate provider calls, so they are paired only
    // if their bindings make them so. This method does not link them.
    instance.door = doorProvider.get();
    instance.doorAuthenticator = doorAuthenticatorProvider.get();
  }
}
