/*
 * Looks up HomeFragmentV4's toolbar, card pager, labels, containers and buttons in the source
 * view, assigns each to a fragment field, and attaches click listeners that call the fragment's
 * handlers. Views that carry a listener are also kept in this binding's own fields, because unbind
 * needs them to detach the listeners after the fragment's fields are cleared. A missing id or a
 * view of the wrong type makes the constructor fail through Utils, and views after it are not
 * bound. unbind nulls the target first, so a second call throws IllegalStateException.
 */
package in.zeta.android.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.android.ui.widgets.SuperCardViewPager;

import me.grantland.widget.AutofitTextView;

public class HomeFragmentV4_ViewBinding implements Unbinder {
  private HomeFragmentV4 target;

  /**
   * These six fields hold the clickable views so unbind can reset their listeners; the hamburger
   * icon has no fragment field, so hamburgerIconView is the only reference to it.
   */
  private View helpContainerView;
  private View cardsBackBtnView;
  private View pausedClosedCardsBtnView;
  private View pausedCardsBottomBtnView;
  private View associatedItemsHelpBtnView;
  private View hamburgerIconView;

  public HomeFragmentV4_ViewBinding(final HomeFragmentV4 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.superCardViewPager = Utils.findRequiredViewAsType(source, R.id.supercard_view_pager, "field 'superCardViewPager'", SuperCardViewPager.class);
    target.welcomeUserTv = Utils.findRequiredViewAsType(source, R.id.welcome_user_name, "field 'welcomeUserTv'", TextView.class);
    target.doorAuthIndicator = Utils.findRequiredViewAsType(source, R.id.door_auth_indicator, "field 'doorAuthIndicator'", ImageView.class);
    View view;
    // findRequiredView and then castView are used instead of findRequiredViewAsType because the
    // same view is needed both as the typed fragment field and as the listener holder; the
    // description names both the field and the method so a lookup error points at each.
    view = Utils.findRequiredView(source, R.id.help_container, "field 'superCardHelpBtn' and method 'onSuperCardHelpClicked'");
    target.superCardHelpBtn = Utils.castView(view, R.id.help_container, "field 'superCardHelpBtn'", LinearLayout.class);
    helpContainerView = view;
    // DebouncingOnClickListener ignores a rapid repeated tap, so a double tap does not call
    // onSuperCardHelpClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSuperCardHelpClicked();
      }
    });
    target.superCardHelpIcon = Utils.findRequiredViewAsType(source, R.id.super_card_home_help_icon, "field 'superCardHelpIcon'", TextView.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_fragment_container, "field 'homeContainer'", ViewGroup.class);
    target.cardOverlay = Utils.findRequiredViewAsType(source, R.id.cards_overlay, "field 'cardOverlay'", FrameLayout.class);
    target.cardsBg = Utils.findRequiredViewAsType(source, R.id.cards_bg, "field 'cardsBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cards_back_btn, "field 'cardsBackBtn' and method 'onCardsBackBtnClicked'");
    target.cardsBackBtn = Utils.castView(view, R.id.cards_back_btn, "field 'cardsBackBtn'", ImageView.class);
    cardsBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardsBackBtnClicked();
      }
    });
    target.topCardBalanceTv = Utils.findRequiredViewAsType(source, R.id.top_card_balance_tv, "field 'topCardBalanceTv'", AutofitTextView.class);
    target.otherBenefitsTv = Utils.findRequiredViewAsType(source, R.id.other_benefits_tv, "field 'otherBenefitsTv'", AutofitTextView.class);
    target.syncedTimeTv = Utils.findRequiredViewAsType(source, R.id.home_synced_time_tv, "field 'syncedTimeTv'", TextView.class);
    // This top button and the bottom button below both call showPausedCards, so either one opens
    // the same paused-cards flow.
    view = Utils.findRequiredView(source, R.id.home_show_paused_closed_cards_btn, "field 'pausedClosedCardsBtn' and method 'showPausedCards'");
    target.pausedClosedCardsBtn = Utils.castView(view, R.id.home_show_paused_closed_cards_btn, "field 'pausedClosedCardsBtn'", TextView.class);
    pausedClosedCardsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPausedCards();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_paused_cards_bottom_btn, "field 'pausedCardsBottomBtn' and method 'showPausedCards'");
    target.pausedCardsBottomBtn = Utils.castView(view, R.id.home_paused_cards_bottom_btn, "field 'pausedCardsBottomBtn'", TextView.class);
    pausedCardsBottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPausedCards();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_cards_help, "field 'associatedItemsHelpBtn' and method 'onCardsHelpClicked'");
    target.associatedItemsHelpBtn = Utils.castView(view, R.id.home_cards_help, "field 'associatedItemsHelpBtn'", TextView.class);
    associatedItemsHelpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardsHelpClicked();
      }
    });
    target.updateIdentityContainer = Utils.findRequiredViewAsType(source, R.id.update_identity_container, "field 'updateIdentityContainer'", RelativeLayout.class);
    target.homePageOptionsContainerOnZetlets = Utils.findRequiredViewAsType(source, R.id.home_page_options_on_zetlets, "field 'homePageOptionsContainerOnZetlets'", LinearLayout.class);
    target.associatedItemsContainer = Utils.findRequiredViewAsType(source, R.id.home_cards_recycler_view, "field 'associatedItemsContainer'", RecyclerView.class);
    target.cardsHeader = Utils.findRequiredViewAsType(source, R.id.cards_header, "field 'cardsHeader'", RelativeLayout.class);
    target.expandableViewContainer = Utils.findRequiredViewAsType(source, R.id.expanded_card_container, "field 'expandableViewContainer'", NestedScrollView.class);
    // The hamburger icon is bound only for its click handler, which is why the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.hamburger_icon, "method 'toggleHamburgerMenu'");
    hamburgerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleHamburgerMenu();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentV4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no references to views after unbinding.
    target.toolbar = null;
    target.superCardViewPager = null;
    target.welcomeUserTv = null;
    target.doorAuthIndicator = null;
    target.superCardHelpBtn = null;
    target.superCardHelpIcon = null;
    target.homeContainer = null;
    target.cardOverlay = null;
    target.cardsBg = null;
    target.cardsBackBtn = null;
    target.topCardBalanceTv = null;
    target.otherBenefitsTv = null;
    target.syncedTimeTv = null;
    target.pausedClosedCardsBtn = null;
    target.pausedCardsBottomBtn = null;
    target.associatedItemsHelpBtn = null;
    target.updateIdentityContainer = null;
    target.homePageOptionsContainerOnZetlets = null;
    target.associatedItemsContainer = null;
    target.cardsHeader = null;
    target.expandableViewContainer = null;

    // The constructor sets all six view fields before it returns, so they are non-null on the
    // first unbind; clearing each listener stops clicks from reaching the fragment after unbind.
    helpContainerView.setOnClickListener(null);
    helpContainerView = null;
    cardsBackBtnView.setOnClickListener(null);
    cardsBackBtnView = null;
    pausedClosedCardsBtnView.setOnClickListener(null);
    pausedClosedCardsBtnView = null;
    pausedCardsBottomBtnView.setOnClickListener(null);
    pausedCardsBottomBtnView = null;
    associatedItemsHelpBtnView.setOnClickListener(null);
    associatedItemsHelpBtnView = null;
    hamburgerIconView.setOnClickListener(null);
    hamburgerIconView = null;
  }
}
