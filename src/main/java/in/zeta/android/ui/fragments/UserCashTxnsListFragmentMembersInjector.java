/*
 * Gives a UserCashTxnsListFragment a TransactionHistoryRepository and a CurrencyRepository. Both
 * come from providers stored at construction and read again on every injectMembers call.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.zeta.android.ledger.TransactionHistoryRepository;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

public final class UserCashTxnsListFragmentMembersInjector implements MembersInjector<UserCashTxnsListFragment> {
  private final Provider<TransactionHistoryRepository> ledgerServiceProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  /**
   * Stores both providers. A null one is caught here only if assertions are enabled.
   */
  public UserCashTxnsListFragmentMembersInjector(
      Provider<TransactionHistoryRepository> ledgerServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    assert ledgerServiceProvider != null;
    this.ledgerServiceProvider = ledgerServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  public static MembersInjector<UserCashTxnsListFragment> create(
      Provider<TransactionHistoryRepository> ledgerServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    return new UserCashTxnsListFragmentMembersInjector(ledgerServiceProvider, currencyServiceProvider);
  }

  @Override
  public void injectMembers(UserCashTxnsListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The transaction repository goes into the field named ledgerService. A second injection of
    // the same fragment replaces both fields.
    instance.ledgerService = ledgerServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }
}
