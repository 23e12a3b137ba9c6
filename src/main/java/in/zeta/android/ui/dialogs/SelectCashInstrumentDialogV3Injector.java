/*
 * Supplies the add-money flow manager to a SelectCashInstrumentDialogV3 through Dagger's
 * MembersInjector, reading the stored provider on each injectMembers call.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.AddMoneyFlowManager;

import javax.inject.Provider;

public final class SelectCashInstrumentDialogV3Injector implements MembersInjector<SelectCashInstrumentDialogV3> {
  private final Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider;

  public SelectCashInstrumentDialogV3Injector(
      Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider) {
    // Checked only when Java assertions are enabled. Otherwise a null provider fails at get.
    assert addMoneyFlowManagerProvider != null;
    this.addMoneyFlowManagerProvider = addMoneyFlowManagerProvider;
  }

  @Override
  public void injectMembers(SelectCashInstrumentDialogV3 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read anew on every call, so whether dialogs share one manager depends on its
    // binding.
    instance.addMoneyFlowManager = addMoneyFlowManagerProvider.get();
  }

  public static MembersInjector<SelectCashInstrumentDialogV3> create(
      Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider) {
    return new SelectCashInstrumentDialogV3Injector(addMoneyFlowManagerProvider);
  }
}
