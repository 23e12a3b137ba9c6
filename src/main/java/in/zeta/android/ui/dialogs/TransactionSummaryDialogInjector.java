/*
 * Injects the currency repository into a TransactionSummaryDialog through Dagger's
 * MembersInjector, reading the provider captured at construction.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

public final class TransactionSummaryDialogInjector implements MembersInjector<TransactionSummaryDialog> {
  private final Provider<CurrencyRepository> currencyServiceProvider;

  public TransactionSummaryDialogInjector(
      Provider<CurrencyRepository> currencyServiceProvider) {
    // Enforced only when Java assertions are enabled. Otherwise a null provider reaches get and
    // throws there.
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  @Override
  public void injectMembers(TransactionSummaryDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Read once per injectMembers call, so each dialog gets whatever the provider's binding
    // yields.
    instance.currencyService = currencyServiceProvider.get();
  }

  public static MembersInjector<TransactionSummaryDialog> create(
      Provider<CurrencyRepository> currencyServiceProvider) {
    return new TransactionSummaryDialogInjector(currencyServiceProvider);
  }
}
