/*
 * Connects clicks on the add-card and net-banking layouts to the matching handlers on
 * AddCashInstrumentsActivity, and keeps those views so that unbind can remove the listeners again.
 */
package in.zeta.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class AddCashInstrumentsActivity_ViewBinding implements Unbinder {
  private AddCashInstrumentsActivity target;

  private View shadowCardHookView;

  private View netBankingHookView;

  public AddCashInstrumentsActivity_ViewBinding(AddCashInstrumentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The debouncing listener ignores rapid
    // repeat taps, so one tap cannot open two dialogs or screens.
    view = Utils.findRequiredView(source, R.id.add_shadow_card_hook_layout, "method 'onShadowCardHookClick'");
    shadowCardHookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowCardHookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.net_banking_hook_layout, "method 'onNetBankingHookClick'");
    netBankingHookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNetBankingHookClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shadowCardHookView.setOnClickListener(null);
    shadowCardHookView = null;
    netBankingHookView.setOnClickListener(null);
    netBankingHookView = null;
  }
}
