/*
 * Connects a SelectOrAddCashInstrumentFragment to its inflated layout. The constructor finds each
 * required child of the source view by id, checks it against the expected widget type, and stores
 * it in the matching fragment field. Five of those views, the shadow-card, net banking, IMPS, UPI
 * and credit layouts, also get debounced click listeners that forward to the fragment's handler
 * methods. This class keeps those five views in its own fields so unbind() can detach the
 * listeners again. unbind() works once: it clears the target, nulls every fragment field, then
 * removes the listeners, and a second call throws IllegalStateException.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SelectOrAddCashInstrumentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind() sets this to null, which is how a second unbind()
   * call is detected.
   */
  private SelectOrAddCashInstrumentFragment target;

  /**
   * These five view fields hold the views that received click listeners, so unbind() can remove
   * them even after the fragment's own fields are nulled.
   */
  private View addShadowCardHookView;

  private View netBankingHookView;

  private View impsHookView;

  private View upiView;

  private View zetaCreditView;

  public SelectOrAddCashInstrumentFragment_ViewBinding(final SelectOrAddCashInstrumentFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each view that is both stored in a field and given a click
    // listener.
    View view;
    // The description string names the field in the error Butter Knife raises when the id is
    // absent or the view has the wrong type.
    target.cardsContainer = Utils.findRequiredViewAsType(source, R.id.cards_layout, "field 'cardsContainer'", LinearLayout.class);
    target.cardSelectionTv = Utils.findRequiredViewAsType(source, R.id.select_card_text, "field 'cardSelectionTv'", TextView.class);
    target.cardsScrollView = Utils.findRequiredViewAsType(source, R.id.list_scroll_view, "field 'cardsScrollView'", HorizontalScrollView.class);
    target.paymentOptionsTv = Utils.findRequiredViewAsType(source, R.id.other_payment_options_tv, "field 'paymentOptionsTv'", TextView.class);
    target.balanceAmountTv = Utils.findRequiredViewAsType(source, R.id.balance_amount_tv, "field 'balanceAmountTv'", TextView.class);
    target.partialPaymentsBalanceView = Utils.findRequiredViewAsType(source, R.id.partial_payments_balance_view, "field 'partialPaymentsBalanceView'", RelativeLayout.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'subtitleView'", TextView.class);
    target.cardTypesView = Utils.findRequiredViewAsType(source, R.id.add_by_card_subtitle, "field 'cardTypesView'", TextView.class);
    target.addByCardOptionsTitle = Utils.findRequiredViewAsType(source, R.id.add_by_card_title, "field 'addByCardOptionsTitle'", TextView.class);
    // findRequiredView without a type accepts any View subclass for this field.
    target.titleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
    target.addMoneyModes = Utils.findRequiredViewAsType(source, R.id.add_money_modes, "field 'addMoneyModes'", LinearLayout.class);
    // The description names both the field and the handler method, so a missing id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.add_shadow_card_hook_layout, "field 'addShadowCardLayout' and method 'onShadowCardHookClick'");
    // castView checks that the same view is a RelativeLayout before it is stored in the field.
    target.addShadowCardLayout = Utils.castView(view, R.id.add_shadow_card_hook_layout, "field 'addShadowCardLayout'", RelativeLayout.class);
    addShadowCardHookView = view;
    // The listener calls the final constructor parameter, not this.target, so it keeps reaching
    // the fragment after unbind() unless it is removed; unbind() removes it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShadowCardHookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.net_banking_hook_layout, "field 'netBankingLayout' and method 'onNetBankingHookClick'");
    target.netBankingLayout = Utils.castView(view, R.id.net_banking_hook_layout, "field 'netBankingLayout'", RelativeLayout.class);
    netBankingHookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNetBankingHookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imps_hook_layout, "field 'impsHookLayout' and method 'onImpsHookClick'");
    target.impsHookLayout = Utils.castView(view, R.id.imps_hook_layout, "field 'impsHookLayout'", RelativeLayout.class);
    impsHookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImpsHookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upi_layout, "field 'upiLayout' and method 'onUPIClick'");
    target.upiLayout = Utils.castView(view, R.id.upi_layout, "field 'upiLayout'", RelativeLayout.class);
    upiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUPIClick();
      }
    });
    // The handler name onZetaCreditClicled is spelled as the fragment declares it; the call below
    // must match that spelling.
    view = Utils.findRequiredView(source, R.id.zeta_credit_layout, "field 'zetaCreditLayout' and method 'onZetaCreditClicled'");
    target.zetaCreditLayout = Utils.castView(view, R.id.zeta_credit_layout, "field 'zetaCreditLayout'", RelativeLayout.class);
    zetaCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onZetaCreditClicled();
      }
    });
  }

  @Override
  public void unbind() {
    SelectOrAddCashInstrumentFragment target = this.target;
    // Guards against a repeated unbind(); the local copy lets the fields below be cleared after
    // the shared reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsContainer = null;
    target.cardSelectionTv = null;
    target.cardsScrollView = null;
    target.paymentOptionsTv = null;
    target.balanceAmountTv = null;
    target.partialPaymentsBalanceView = null;
    target.subtitleView = null;
    target.cardTypesView = null;
    target.addByCardOptionsTitle = null;
    target.titleContainer = null;
    target.addMoneyModes = null;
    target.addShadowCardLayout = null;
    target.netBankingLayout = null;
    target.impsHookLayout = null;
    target.upiLayout = null;
    target.zetaCreditLayout = null;

    // Listeners are removed so these views can no longer call into the fragment, whose reference
    // each listener captured.
    addShadowCardHookView.setOnClickListener(null);
    addShadowCardHookView = null;
    netBankingHookView.setOnClickListener(null);
    netBankingHookView = null;
    impsHookView.setOnClickListener(null);
    impsHookView = null;
    upiView.setOnClickListener(null);
    upiView = null;
    zetaCreditView.setOnClickListener(null);
    zetaCreditView = null;
  }
}
