/*
 * Turns an inflated layout's resource id and root view into the matching ViewDataBinding, and also
 * answers the reverse questions of tag to layout and binding id to name. getDataBinder converts
 * the R.layout id to a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP. It then splits
 * internal ids into blocks of 50 to pick one of two switch methods, and in the chosen case it
 * checks the root view's tag against one exact string before constructing the binding. getLayoutId
 * reads a separate string-keyed table, and convertBrIdToString reads a two-entry table, each held
 * in a nested class whose static block fills it on first use. All tables and constants are static
 * and filled once, and instances keep no state of their own, so any number of instances behave
 * identically.
 */
package com.sodexo.philippines;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout to its binding class. A layout's root view carries the tag
 * "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 91 with no gaps, assigned in ascending order of layout name, and
   * are used only inside this class, as switch labels and as values of INTERNAL_LAYOUT_ID_LOOKUP.
   * Numbering starts at 1 because a missing key in a SparseIntArray reads back as 0, so 0 must
   * stay free to mean "not a layout this mapper binds". Inserting a new layout in name order
   * shifts every later constant up by one. That is harmless to callers, but it can move a layout
   * across the block boundary between 50 and 51.
   */
  private static final int LAYOUT_ACTIVATIONFAILEDDIALOG = 1;

  private static final int LAYOUT_ACTIVITYADDFUNDSSELECTINSTRUMENT = 2;

  private static final int LAYOUT_ACTIVITYBILLIMAGESANDAMOUNT = 3;

  private static final int LAYOUT_ACTIVITYBILLIMAGESCONFIRMATION = 4;

  private static final int LAYOUT_ACTIVITYEXPECTINGOPTIMA = 5;

  private static final int LAYOUT_ACTIVITYGETTINGSTARTEDWITHZETAPLUS = 6;

  private static final int LAYOUT_ACTIVITYGETTINGSTARTEDWITHZSA = 7;

  private static final int LAYOUT_ACTIVITYHELPCENTER = 8;

  private static final int LAYOUT_ACTIVITYIMPSACCOUNTINFO = 9;

  private static final int LAYOUT_ACTIVITYINACTIVECARDS = 10;

  private static final int LAYOUT_ACTIVITYKYCREQUIRED = 11;

  private static final int LAYOUT_ACTIVITYMANAGESUPERCARDV3 = 12;

  private static final int LAYOUT_ACTIVITYMANAGESUPERTAGS = 13;

  private static final int LAYOUT_ACTIVITYMERCHANTCURATION = 14;

  private static final int LAYOUT_ACTIVITYNETBANKINGSELECTBANK = 15;

  /**
   * Sorts right after the previous constant because '_' is lower than 'b' in character order; the
   * same rule orders every pair of names that share a prefix.
   */
  private static final int LAYOUT_ACTIVITYNETBANKINGSELECTBANKV3 = 16;

  private static final int LAYOUT_ACTIVITYOCRCAPTURE = 17;

  private static final int LAYOUT_ACTIVITYPAYANDCLAIM = 18;

  private static final int LAYOUT_ACTIVITYPAYVIAZETAIDENTERAMOUNT = 19;

  private static final int LAYOUT_ACTIVITYRBLTRANSFER = 20;

  private static final int LAYOUT_ACTIVITYREQUESTSUPERCARD = 21;

  private static final int LAYOUT_ACTIVITYSUPERCARDPINSET = 22;

  private static final int LAYOUT_ACTIVITYSWIPETOPAY = 23;

  private static final int LAYOUT_ACTIVITYTRANSFERAMOUNTDETAILS = 24;

  private static final int LAYOUT_ACTIVITYUSERCASHTXNHISTORY = 25;

  private static final int LAYOUT_ACTIVITYZETLETWEBVIEW = 26;

  private static final int LAYOUT_ADDCREDITCARDDIALOG = 27;

  private static final int LAYOUT_APPACTIVITYONBOARDINGTOUR = 28;

  private static final int LAYOUT_BARCODEVIEWERSCREEN = 29;

  private static final int LAYOUT_BILLUPLOADSUCCESSDIALOG = 30;

  private static final int LAYOUT_BLANKSTATE = 31;

  private static final int LAYOUT_CASHCARDISSUANCEFAILEDDIALOG = 32;

  private static final int LAYOUT_DIALOGBANKTRANSFERFAILURE = 33;

  private static final int LAYOUT_DIALOGBANKTRANSFERNOTIFIER = 34;

  private static final int LAYOUT_DIALOGCASHBACKRECEIVED = 35;

  private static final int LAYOUT_DIALOGINSUFFICIENTFUNDS = 36;

  private static final int LAYOUT_DIALOGMOBILEPASSACTIVATIONSTATUS = 37;

  private static final int LAYOUT_DIALOGNEFTHELP = 38;

  private static final int LAYOUT_DIALOGPAYUSINGZETAID = 39;

  private static final int LAYOUT_DIALOGPAYMENTTOUR = 40;

  private static final int LAYOUT_DIALOGQUICKVIEWBALANCE = 41;

  private static final int LAYOUT_DIALOGRBLACCOUNTDETAILS = 42;

  private static final int LAYOUT_DIALOGSUPERCARDACTIVATED = 43;

  private static final int LAYOUT_DIALOGTRANSFERINGMONEYIMPS = 44;

  private static final int LAYOUT_DIALOGVIEWPAGERTUTOR = 45;

  private static final int LAYOUT_DIALOGZAPPSWIPETOPAY = 46;

  private static final int LAYOUT_DIALOGZAPPSWIPETOPAYFANCY = 47;

  private static final int LAYOUT_ENTERAMOUNTBARCODEGENERATORSCREEN = 48;

  private static final int LAYOUT_FRAGMENTACCEPTMONEYFROMBANKACCOUNT = 49;

  /**
   * Highest id served by internalGetViewDataBinding0: (50 - 1) / 50 is 0 in integer division, so
   * ids 1 through 50 all land in the first switch method.
   */
  private static final int LAYOUT_FRAGMENTACCEPTMONEYFROMMOBILE = 50;

  /**
   * First id served by internalGetViewDataBinding1, since (51 - 1) / 50 is 1. If a renumbering
   * pushes a layout from 50 to 51, its case must move from the first switch method to the second.
   * Otherwise getDataBinder reaches a switch with no matching case and returns null for that
   * layout.
   */
  private static final int LAYOUT_FRAGMENTACTIVITIES = 51;

  private static final int LAYOUT_FRAGMENTBILLIMAGE = 52;

  private static final int LAYOUT_FRAGMENTCONVERTMOBILEPASS = 53;

  private static final int LAYOUT_FRAGMENTCONVERTMOBILEPASSMEDIATOR = 54;

  private static final int LAYOUT_FRAGMENTGENERICDRAWER = 55;

  private static final int LAYOUT_FRAGMENTHAMBURGERTEMPLATE = 56;

  private static final int LAYOUT_FRAGMENTHELPCENTERCONTACT = 57;

  private static final int LAYOUT_FRAGMENTHELPCENTERTOURS = 58;

  private static final int LAYOUT_FRAGMENTINBOXV1 = 59;

  private static final int LAYOUT_FRAGMENTOFFERSTEMPLATE = 60;

  private static final int LAYOUT_FRAGMENTSELECTORADDCASHINSTRUMENTS = 61;

  private static final int LAYOUT_FRAGMENTSENDMONEYQRCODE = 62;

  private static final int LAYOUT_FRAGMENTSHOPHOOKSTEMPLATE = 63;

  private static final int LAYOUT_GENERICTEMPLATEDVIEWACTIVITY = 64;

  private static final int LAYOUT_HOMEFRAGMENTV4 = 65;

  private static final int LAYOUT_ILLUSTRATEDBANNER = 66;

  private static final int LAYOUT_ILLUSTRATEDHEADER = 67;

  private static final int LAYOUT_INBOX = 68;

  private static final int LAYOUT_INBOXEMPTYSTATE = 69;

  private static final int LAYOUT_LAYOUTCLOSEDCARDSEMPTYSTATE = 70;

  private static final int LAYOUT_LAYOUTOFFLINESWIPE2PAY = 71;

  private static final int LAYOUT_LAYOUTPAUSEDCARDSEMPTYSTATE = 72;

  private static final int LAYOUT_LOGOUT = 73;

  private static final int LAYOUT_MCCREDEEMLAYOUT = 74;

  private static final int LAYOUT_MEALMONEYCONFIRMATIONDIALOG = 75;

  private static final int LAYOUT_PINACTIVITY = 76;

  private static final int LAYOUT_PINBACKUP = 77;

  private static final int LAYOUT_PINERROR = 78;

  private static final int LAYOUT_PINFRAGMENT = 79;

  private static final int LAYOUT_RATEUSDIALOG = 80;

  private static final int LAYOUT_SENDACTIVITYV3 = 81;

  private static final int LAYOUT_SETTINGSITEM = 82;

  private static final int LAYOUT_SODEXOACTIVATIONFAILEDDIALOG = 83;

  private static final int LAYOUT_SUPERCARDACTIVATIONDIALOG = 84;

  private static final int LAYOUT_TRANSACTIONSUMMARYDIALOG = 85;

  private static final int LAYOUT_TURNONLOCATIONDIALOG = 86;

  private static final int LAYOUT_UNUSEDCARDS = 87;

  private static final int LAYOUT_UPISELECTIDADDMONEY = 88;

  private static final int LAYOUT_USERWALLETREFILLDIALOG = 89;

  private static final int LAYOUT_WEBVIEW = 90;

  /**
   * Highest id. (91 - 1) / 50 is 1, so it stays in the second block. A constant reaching 101 would
   * give method index 2, which getDataBinder has no case for, so such a layout would get a null
   * binding.
   */
  private static final int LAYOUT_WEBVIEWLAYOUT = 91;

  /**
   * Maps Android R.layout resource ids to the internal ids above. The initial capacity of 91
   * equals the number of puts, so the backing arrays do not need to grow while the static block
   * runs. Class initialization fills the array once, before any method here can read it, and no
   * code in this class writes to it afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // Each put pairs a generated resource id with its internal constant, so all 91 puts add
    // distinct keys. If two keys ever coincided, the later put would replace the earlier mapping,
    // and that earlier layout would no longer reach its case through getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activation_failed_dialog, LAYOUT_ACTIVATIONFAILEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_add_funds_select_instrument, LAYOUT_ACTIVITYADDFUNDSSELECTINSTRUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_bill_images_and_amount, LAYOUT_ACTIVITYBILLIMAGESANDAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_bill_images_confirmation, LAYOUT_ACTIVITYBILLIMAGESCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_expecting_optima, LAYOUT_ACTIVITYEXPECTINGOPTIMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_getting_started_with_zeta_plus, LAYOUT_ACTIVITYGETTINGSTARTEDWITHZETAPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_getting_started_with_zsa, LAYOUT_ACTIVITYGETTINGSTARTEDWITHZSA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_help_center, LAYOUT_ACTIVITYHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_imps_account_info, LAYOUT_ACTIVITYIMPSACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_inactive_cards, LAYOUT_ACTIVITYINACTIVECARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_kyc_required, LAYOUT_ACTIVITYKYCREQUIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_manage_super_card_v3, LAYOUT_ACTIVITYMANAGESUPERCARDV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_manage_supertags, LAYOUT_ACTIVITYMANAGESUPERTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_merchant_curation, LAYOUT_ACTIVITYMERCHANTCURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_net_banking_select_bank, LAYOUT_ACTIVITYNETBANKINGSELECTBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_netbanking_select_bank_v3, LAYOUT_ACTIVITYNETBANKINGSELECTBANKV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_ocr_capture, LAYOUT_ACTIVITYOCRCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_pay_and_claim, LAYOUT_ACTIVITYPAYANDCLAIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_pay_via_zeta_id_enter_amount, LAYOUT_ACTIVITYPAYVIAZETAIDENTERAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_rbl_transfer, LAYOUT_ACTIVITYRBLTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_request_super_card, LAYOUT_ACTIVITYREQUESTSUPERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_super_card_pin_set, LAYOUT_ACTIVITYSUPERCARDPINSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_swipe_to_pay, LAYOUT_ACTIVITYSWIPETOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_transfer_amount_details, LAYOUT_ACTIVITYTRANSFERAMOUNTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_user_cash_txn_history, LAYOUT_ACTIVITYUSERCASHTXNHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_zetlet_webview, LAYOUT_ACTIVITYZETLETWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.add_credit_card_dialog, LAYOUT_ADDCREDITCARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.app_activity_onboarding_tour, LAYOUT_APPACTIVITYONBOARDINGTOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.barcode_viewer_screen, LAYOUT_BARCODEVIEWERSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.bill_upload_success_dialog, LAYOUT_BILLUPLOADSUCCESSDIALOG);
    // This pair is the one traced at getDataBinder: R.layout.blank_state reads back as 31, which
    // lies in block 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.blank_state, LAYOUT_BLANKSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.cash_card_issuance_failed_dialog, LAYOUT_CASHCARDISSUANCEFAILEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_bank_transfer_failure, LAYOUT_DIALOGBANKTRANSFERFAILURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_bank_transfer_notifier, LAYOUT_DIALOGBANKTRANSFERNOTIFIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_cashback_received, LAYOUT_DIALOGCASHBACKRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_insufficient_funds, LAYOUT_DIALOGINSUFFICIENTFUNDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_mobile_pass_activation_status, LAYOUT_DIALOGMOBILEPASSACTIVATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_neft_help, LAYOUT_DIALOGNEFTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_pay_using_zeta_id, LAYOUT_DIALOGPAYUSINGZETAID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_payment_tour, LAYOUT_DIALOGPAYMENTTOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_quick_view_balance, LAYOUT_DIALOGQUICKVIEWBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_rbl_account_details, LAYOUT_DIALOGRBLACCOUNTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_super_card_activated, LAYOUT_DIALOGSUPERCARDACTIVATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_transfering_money_imps, LAYOUT_DIALOGTRANSFERINGMONEYIMPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_view_pager_tutor, LAYOUT_DIALOGVIEWPAGERTUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_zapp_swipe_to_pay, LAYOUT_DIALOGZAPPSWIPETOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_zapp_swipe_to_pay_fancy, LAYOUT_DIALOGZAPPSWIPETOPAYFANCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.enter_amount_barcode_generator_screen, LAYOUT_ENTERAMOUNTBARCODEGENERATORSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_accept_money_from_bank_account, LAYOUT_FRAGMENTACCEPTMONEYFROMBANKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_accept_money_from_mobile, LAYOUT_FRAGMENTACCEPTMONEYFROMMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_activities, LAYOUT_FRAGMENTACTIVITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_bill_image, LAYOUT_FRAGMENTBILLIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_convert_mobile_pass, LAYOUT_FRAGMENTCONVERTMOBILEPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_convert_mobile_pass_mediator, LAYOUT_FRAGMENTCONVERTMOBILEPASSMEDIATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_generic_drawer, LAYOUT_FRAGMENTGENERICDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_hamburger_template, LAYOUT_FRAGMENTHAMBURGERTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_help_center_contact, LAYOUT_FRAGMENTHELPCENTERCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_help_center_tours, LAYOUT_FRAGMENTHELPCENTERTOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_inbox_v1, LAYOUT_FRAGMENTINBOXV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_offers_template, LAYOUT_FRAGMENTOFFERSTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_select_or_add_cash_instruments, LAYOUT_FRAGMENTSELECTORADDCASHINSTRUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_send_money_qr_code, LAYOUT_FRAGMENTSENDMONEYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_shop_hooks_template, LAYOUT_FRAGMENTSHOPHOOKSTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.generic_templated_view_activity, LAYOUT_GENERICTEMPLATEDVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.home_fragment_v4, LAYOUT_HOMEFRAGMENTV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.illustrated_banner, LAYOUT_ILLUSTRATEDBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.illustrated_header, LAYOUT_ILLUSTRATEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.inbox, LAYOUT_INBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.inbox_empty_state, LAYOUT_INBOXEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.layout_closed_cards_empty_state, LAYOUT_LAYOUTCLOSEDCARDSEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.layout_offline_swipe2pay, LAYOUT_LAYOUTOFFLINESWIPE2PAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.layout_paused_cards_empty_state, LAYOUT_LAYOUTPAUSEDCARDSEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.log_out, LAYOUT_LOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.mcc_redeem_layout, LAYOUT_MCCREDEEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.meal_money_confirmation_dialog, LAYOUT_MEALMONEYCONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.pin_activity, LAYOUT_PINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.pin_backup, LAYOUT_PINBACKUP);
    // Used in the round trip traced at InnerLayoutIdLookup: R.layout.pin_error reads back as 78,
    // which lies in block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.pin_error, LAYOUT_PINERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.pin_fragment, LAYOUT_PINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.rate_us_dialog, LAYOUT_RATEUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.send_activity_v3, LAYOUT_SENDACTIVITYV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.settings_item, LAYOUT_SETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.sodexo_activation_failed_dialog, LAYOUT_SODEXOACTIVATIONFAILEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.supercard_activation_dialog, LAYOUT_SUPERCARDACTIVATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.transaction_summary_dialog, LAYOUT_TRANSACTIONSUMMARYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.turn_on_location_dialog, LAYOUT_TURNONLOCATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.unused_cards, LAYOUT_UNUSEDCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.upi_select_id_add_money, LAYOUT_UPISELECTIDADDMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.user_wallet_refill_dialog, LAYOUT_USERWALLETREFILLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.web_view, LAYOUT_WEBVIEW);
    // Last entry. Adding a layout takes four coordinated edits: a constant, a put here, a case in
    // the switch method for its block, and a put in InnerLayoutIdLookup. A layout missing from
    // this table is never bound, while one missing from InnerLayoutIdLookup cannot be resolved
    // from its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.web_view_layout, LAYOUT_WEBVIEWLAYOUT);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case calls equals on the literal rather than
   * on the tag, so a null tag would simply fail to match instead of throwing NullPointerException;
   * getDataBinder has already rejected null tags anyway. A tag that does not match throws
   * IllegalArgumentException naming the layout and the tag received. Every id from 1 to 50 has a
   * case, so the final null is returned only for an id outside that range, which getDataBinder
   * never sends here.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 1, showing the pattern every case follows. With tag
      // "layout/activation_failed_dialog_0", the binding is constructed from the component and the
      // root view. With any other non-null tag, even one that differs only in its trailing number,
      // the throw below fires and nothing is constructed.
      case  LAYOUT_ACTIVATIONFAILEDDIALOG: {
        if ("layout/activation_failed_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.ActivationFailedDialogBinding(component, view);
        }
        // The concatenation renders the tag through String.valueOf, so the message shows the tag's
        // toString() and reveals exactly which string the root view carried.
        throw new IllegalArgumentException("The tag for activation_failed_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDFUNDSSELECTINSTRUMENT: {
        if ("layout/activity_add_funds_select_instrument_0".equals(tag)) {
          // The constructed type does not need to share the layout's name. The layout decides
          // which type is built, and the declared return type only requires that type to be a
          // ViewDataBinding.
          return new in.zeta.android.databinding.AddMoneyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_funds_select_instrument is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBILLIMAGESANDAMOUNT: {
        if ("layout/activity_bill_images_and_amount_0".equals(tag)) {
          return new in.zeta.android.databinding.BillViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_images_and_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBILLIMAGESCONFIRMATION: {
        if ("layout/activity_bill_images_confirmation_0".equals(tag)) {
          return new in.zeta.android.databinding.BaseActivityComponent(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_images_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXPECTINGOPTIMA: {
        if ("layout/activity_expecting_optima_0".equals(tag)) {
          return new in.zeta.android.databinding.ExpectingOptimaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_expecting_optima is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETTINGSTARTEDWITHZETAPLUS: {
        if ("layout/activity_getting_started_with_zeta_plus_0".equals(tag)) {
          return new in.zeta.android.databinding.ZetaPlusIntroPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_getting_started_with_zeta_plus is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETTINGSTARTEDWITHZSA: {
        if ("layout/activity_getting_started_with_zsa_0".equals(tag)) {
          return new in.zeta.android.databinding.ZsaIntroPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_getting_started_with_zsa is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPCENTER: {
        if ("layout/activity_help_center_0".equals(tag)) {
          return new in.zeta.android.databinding.HelpCenterPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPSACCOUNTINFO: {
        if ("layout/activity_imps_account_info_0".equals(tag)) {
          return new in.zeta.android.databinding.ImpsAccountPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_imps_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINACTIVECARDS: {
        if ("layout/activity_inactive_cards_0".equals(tag)) {
          return new in.zeta.android.databinding.InactiveCardsPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inactive_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKYCREQUIRED: {
        if ("layout/activity_kyc_required_0".equals(tag)) {
          return new in.zeta.android.databinding.KycRequiredBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_kyc_required is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGESUPERCARDV3: {
        if ("layout/activity_manage_super_card_v3_0".equals(tag)) {
          return new in.zeta.android.databinding.CardSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_super_card_v3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGESUPERTAGS: {
        if ("layout/activity_manage_supertags_0".equals(tag)) {
          return new in.zeta.android.databinding.ManageSupertagsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_supertags is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMERCHANTCURATION: {
        if ("layout/activity_merchant_curation_0".equals(tag)) {
          return new in.zeta.android.databinding.MerchantCurationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merchant_curation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNETBANKINGSELECTBANK: {
        if ("layout/activity_net_banking_select_bank_0".equals(tag)) {
          return new in.zeta.android.databinding.NetBankingPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_net_banking_select_bank is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNETBANKINGSELECTBANKV3: {
        if ("layout/activity_netbanking_select_bank_v3_0".equals(tag)) {
          return new in.zeta.android.databinding.NetBankingV3Presenter(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_netbanking_select_bank_v3 is invalid. Received: " + tag);
      }
      // This case and the ones for ids 20, 21 and 24 to 26 construct types from packages other
      // than the one most cases use. They are written fully qualified because nothing is imported
      // for them, and each must still be a ViewDataBinding to compile as a return value.
      case  LAYOUT_ACTIVITYOCRCAPTURE: {
        if ("layout/activity_ocr_capture_0".equals(tag)) {
          return new in.zeta.android.component.ActivityComponent(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ocr_capture is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYANDCLAIM: {
        if ("layout/activity_pay_and_claim_0".equals(tag)) {
          return new in.zeta.android.databinding.BindingViewModel2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_and_claim is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYVIAZETAIDENTERAMOUNT: {
        if ("layout/activity_pay_via_zeta_id_enter_amount_0".equals(tag)) {
          return new in.zeta.android.databinding.PayPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_via_zeta_id_enter_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRBLTRANSFER: {
        if ("layout/activity_rbl_transfer_0".equals(tag)) {
          return new in.zeta.android.viewmodel.RBLTransferAmountComponent(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rbl_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREQUESTSUPERCARD: {
        if ("layout/activity_request_super_card_0".equals(tag)) {
          return new in.zeta.android.viewmodel.RequestSuperCardComponent(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_request_super_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUPERCARDPINSET: {
        if ("layout/activity_super_card_pin_set_0".equals(tag)) {
          return new in.zeta.android.databinding.ActivityViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_super_card_pin_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWIPETOPAY: {
        if ("layout/activity_swipe_to_pay_0".equals(tag)) {
          return new in.zeta.android.databinding.SwipeToPayComponent(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_swipe_to_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSFERAMOUNTDETAILS: {
        if ("layout/activity_transfer_amount_details_0".equals(tag)) {
          return new in.zeta.android.viewmodel.SendMoneyViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_amount_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERCASHTXNHISTORY: {
        if ("layout/activity_user_cash_txn_history_0".equals(tag)) {
          return new in.zeta.android.viewmodel.UserTxnHistoryViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_cash_txn_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYZETLETWEBVIEW: {
        if ("layout/activity_zetlet_webview_0".equals(tag)) {
          return new in.zeta.android.viewmodel.ZetletWebViewViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zetlet_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDCREDITCARDDIALOG: {
        if ("layout/add_credit_card_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.AddCreditCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_credit_card_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_APPACTIVITYONBOARDINGTOUR: {
        if ("layout/app_activity_onboarding_tour_0".equals(tag)) {
          return new in.zeta.android.databinding.WalkthroughBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for app_activity_onboarding_tour is invalid. Received: " + tag);
      }
      case  LAYOUT_BARCODEVIEWERSCREEN: {
        if ("layout/barcode_viewer_screen_0".equals(tag)) {
          return new in.zeta.android.databinding.ScanResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for barcode_viewer_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLUPLOADSUCCESSDIALOG: {
        if ("layout/bill_upload_success_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.BillUploadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bill_upload_success_dialog is invalid. Received: " + tag);
      }
      // Reached in the blank_state trace: constant 31 and this literal agree with the entries for
      // that layout in both lookup tables.
      case  LAYOUT_BLANKSTATE: {
        if ("layout/blank_state_0".equals(tag)) {
          return new in.zeta.android.databinding.BlankStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for blank_state is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHCARDISSUANCEFAILEDDIALOG: {
        if ("layout/cash_card_issuance_failed_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.CashCardIssuanceViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for cash_card_issuance_failed_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBANKTRANSFERFAILURE: {
        if ("layout/dialog_bank_transfer_failure_0".equals(tag)) {
          return new in.zeta.android.databinding.BankTransferErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bank_transfer_failure is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBANKTRANSFERNOTIFIER: {
        if ("layout/dialog_bank_transfer_notifier_0".equals(tag)) {
          return new in.zeta.android.databinding.BankTransferViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bank_transfer_notifier is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCASHBACKRECEIVED: {
        if ("layout/dialog_cashback_received_0".equals(tag)) {
          return new in.zeta.android.databinding.CashbackDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cashback_received is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINSUFFICIENTFUNDS: {
        if ("layout/dialog_insufficient_funds_0".equals(tag)) {
          return new in.zeta.android.databinding.InsufficientFundsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_insufficient_funds is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMOBILEPASSACTIVATIONSTATUS: {
        if ("layout/dialog_mobile_pass_activation_status_0".equals(tag)) {
          return new in.zeta.android.databinding.StatusDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mobile_pass_activation_status is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEFTHELP: {
        if ("layout/dialog_neft_help_0".equals(tag)) {
          return new in.zeta.android.databinding.PaymentReceiptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_neft_help is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPAYUSINGZETAID: {
        if ("layout/dialog_pay_using_zeta_id_0".equals(tag)) {
          return new in.zeta.android.databinding.PayUsingZetaIdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pay_using_zeta_id is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPAYMENTTOUR: {
        if ("layout/dialog_payment_tour_0".equals(tag)) {
          return new in.zeta.android.databinding.PaymentTourBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_payment_tour is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQUICKVIEWBALANCE: {
        if ("layout/dialog_quick_view_balance_0".equals(tag)) {
          return new in.zeta.android.databinding.CardBalanceViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_quick_view_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRBLACCOUNTDETAILS: {
        if ("layout/dialog_rbl_account_details_0".equals(tag)) {
          return new in.zeta.android.databinding.DialogRblAccountDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rbl_account_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSUPERCARDACTIVATED: {
        if ("layout/dialog_super_card_activated_0".equals(tag)) {
          return new in.zeta.android.databinding.DialogSuperCardActivatedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_super_card_activated is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTRANSFERINGMONEYIMPS: {
        if ("layout/dialog_transfering_money_imps_0".equals(tag)) {
          return new in.zeta.android.databinding.DialogBindingModel(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transfering_money_imps is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIEWPAGERTUTOR: {
        if ("layout/dialog_view_pager_tutor_0".equals(tag)) {
          return new in.zeta.android.databinding.ViewPagerTutorViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_view_pager_tutor is invalid. Received: " + tag);
      }
      // Ids 46 and 47 build types from another package. As in every case, the literal compared
      // here must stay identical to the key stored in InnerLayoutIdLookup, or getLayoutId and
      // getDataBinder will disagree about this layout.
      case  LAYOUT_DIALOGZAPPSWIPETOPAY: {
        if ("layout/dialog_zapp_swipe_to_pay_0".equals(tag)) {
          return new in.zeta.android.zapp.databinding.DialogZappSwipeToPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zapp_swipe_to_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGZAPPSWIPETOPAYFANCY: {
        if ("layout/dialog_zapp_swipe_to_pay_fancy_0".equals(tag)) {
          return new in.zeta.android.zapp.viewmodel.SwipeToPayViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zapp_swipe_to_pay_fancy is invalid. Received: " + tag);
      }
      case  LAYOUT_ENTERAMOUNTBARCODEGENERATORSCREEN: {
        if ("layout/enter_amount_barcode_generator_screen_0".equals(tag)) {
          return new in.zeta.android.databinding.EnterAmountBarcodeGeneratorViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for enter_amount_barcode_generator_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCEPTMONEYFROMBANKACCOUNT: {
        if ("layout/fragment_accept_money_from_bank_account_0".equals(tag)) {
          return new in.zeta.android.databinding.BankAccountFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_accept_money_from_bank_account is invalid. Received: " + tag);
      }
      // Id 50 is the last case this method can receive, because getDataBinder sends 51 and above
      // to internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTACCEPTMONEYFROMMOBILE: {
        if ("layout/fragment_accept_money_from_mobile_0".equals(tag)) {
          return new in.zeta.android.databinding.MobilePhoneFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_accept_money_from_mobile is invalid. Received: " + tag);
      }
    }
    // Reached only for an id that no case above names; getDataBinder hands this null straight back
    // to its caller instead of throwing.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 91, using the same exact tag check and the same
   * exception as internalGetViewDataBinding0. It has 41 cases, one for each id in that range, so
   * its final null is returned only for ids outside 51 to 91.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51, the smallest id the block division sends here, since (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTACTIVITIES: {
        if ("layout/fragment_activities_0".equals(tag)) {
          return new in.zeta.android.databinding.ActivitiesFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activities is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBILLIMAGE: {
        if ("layout/fragment_bill_image_0".equals(tag)) {
          return new in.zeta.android.databinding.BillImageFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bill_image is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONVERTMOBILEPASS: {
        if ("layout/fragment_convert_mobile_pass_0".equals(tag)) {
          return new in.zeta.android.databinding.ConvertMobilePassFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_convert_mobile_pass is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONVERTMOBILEPASSMEDIATOR: {
        if ("layout/fragment_convert_mobile_pass_mediator_0".equals(tag)) {
          return new in.zeta.android.databinding.ConvertMobilePassMediatorFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_convert_mobile_pass_mediator is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENERICDRAWER: {
        if ("layout/fragment_generic_drawer_0".equals(tag)) {
          // Ids 55, 68, 69, 73, 76 to 79 and 91 construct types from packages outside the one most
          // cases use. The code only requires each to be a ViewDataBinding with a constructor
          // accepting the component and the view.
          return new in.apollo.android.core.databinding.DrawerFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generic_drawer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHAMBURGERTEMPLATE: {
        if ("layout/fragment_hamburger_template_0".equals(tag)) {
          return new in.zeta.android.databinding.HamburgerTemplateViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hamburger_template is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELPCENTERCONTACT: {
        if ("layout/fragment_help_center_contact_0".equals(tag)) {
          return new in.zeta.android.databinding.HelpCenterContactViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help_center_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELPCENTERTOURS: {
        if ("layout/fragment_help_center_tours_0".equals(tag)) {
          return new in.zeta.android.databinding.HelpCenterToursViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help_center_tours is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXV1: {
        if ("layout/fragment_inbox_v1_0".equals(tag)) {
          return new in.zeta.android.databinding.FragmentInboxV1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_v1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFFERSTEMPLATE: {
        if ("layout/fragment_offers_template_0".equals(tag)) {
          return new in.zeta.android.databinding.FragmentOffersTemplateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offers_template is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTORADDCASHINSTRUMENTS: {
        if ("layout/fragment_select_or_add_cash_instruments_0".equals(tag)) {
          return new in.zeta.android.databinding.FragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_or_add_cash_instruments is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSENDMONEYQRCODE: {
        if ("layout/fragment_send_money_qr_code_0".equals(tag)) {
          return new in.zeta.android.databinding.ShopSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_money_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOPHOOKSTEMPLATE: {
        if ("layout/fragment_shop_hooks_template_0".equals(tag)) {
          return new in.zeta.android.databinding.ShopHooksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shop_hooks_template is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERICTEMPLATEDVIEWACTIVITY: {
        if ("layout/generic_templated_view_activity_0".equals(tag)) {
          return new in.zeta.android.databinding.TemplateToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for generic_templated_view_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENTV4: {
        if ("layout/home_fragment_v4_0".equals(tag)) {
          return new in.zeta.android.databinding.HomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment_v4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ILLUSTRATEDBANNER: {
        if ("layout/illustrated_banner_0".equals(tag)) {
          return new in.zeta.android.databinding.IllustratedBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for illustrated_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ILLUSTRATEDHEADER: {
        if ("layout/illustrated_header_0".equals(tag)) {
          return new in.zeta.android.databinding.IllustratedHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for illustrated_header is invalid. Received: " + tag);
      }
      // The literal is compared as a whole string, so a tag "layout/inbox_empty_state_0" arriving
      // with inbox's resource id throws here rather than matching on the shared prefix.
      case  LAYOUT_INBOX: {
        if ("layout/inbox_0".equals(tag)) {
          return new in.zeta.apollo.communication.databinding.InboxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_INBOXEMPTYSTATE: {
        if ("layout/inbox_empty_state_0".equals(tag)) {
          return new in.zeta.apollo.communication.databinding.InboxEmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inbox_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCLOSEDCARDSEMPTYSTATE: {
        if ("layout/layout_closed_cards_empty_state_0".equals(tag)) {
          // Builds the same type as illustrated_header (id 67), so both layouts rely on one
          // binding class; a change to that class's constructor or fields affects both.
          return new in.zeta.android.databinding.IllustratedHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_closed_cards_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOFFLINESWIPE2PAY: {
        if ("layout/layout_offline_swipe2pay_0".equals(tag)) {
          return new in.zeta.android.databinding.SwipeToPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_offline_swipe2pay is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAUSEDCARDSEMPTYSTATE: {
        if ("layout/layout_paused_cards_empty_state_0".equals(tag)) {
          // Shares its binding type with illustrated_banner (id 66), so that class must suit both
          // layouts.
          return new in.zeta.android.databinding.IllustratedBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_paused_cards_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGOUT: {
        if ("layout/log_out_0".equals(tag)) {
          return new in.apollo.android.m.a.LogOutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for log_out is invalid. Received: " + tag);
      }
      case  LAYOUT_MCCREDEEMLAYOUT: {
        if ("layout/mcc_redeem_layout_0".equals(tag)) {
          return new in.zeta.android.databinding.RedeemViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for mcc_redeem_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MEALMONEYCONFIRMATIONDIALOG: {
        if ("layout/meal_money_confirmation_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.MealMoneyConfirmationViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for meal_money_confirmation_dialog is invalid. Received: " + tag);
      }
      // Ids 76 to 79 each check their own literal. A view inflated from pin_backup but handed over
      // with pin_activity's resource id reaches this case with tag "layout/pin_backup_0" and
      // throws IllegalArgumentException.
      case  LAYOUT_PINACTIVITY: {
        if ("layout/pin_activity_0".equals(tag)) {
          return new in.apollo.android.p.a.PinActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pin_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PINBACKUP: {
        if ("layout/pin_backup_0".equals(tag)) {
          return new in.apollo.android.p.a.PinBackupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pin_backup is invalid. Received: " + tag);
      }
      // Target of the round trip traced at InnerLayoutIdLookup: id 78 arrives here because (78 -
      // 1) / 50 = 1.
      case  LAYOUT_PINERROR: {
        if ("layout/pin_error_0".equals(tag)) {
          return new in.apollo.android.p.a.PinErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pin_error is invalid. Received: " + tag);
      }
      case  LAYOUT_PINFRAGMENT: {
        if ("layout/pin_fragment_0".equals(tag)) {
          return new in.apollo.android.p.a.PinFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pin_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RATEUSDIALOG: {
        if ("layout/rate_us_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.RateUsViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for rate_us_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDACTIVITYV3: {
        if ("layout/send_activity_v3_0".equals(tag)) {
          return new in.zeta.android.databinding.SendMoneyPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for send_activity_v3 is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSITEM: {
        if ("layout/settings_item_0".equals(tag)) {
          return new in.zeta.android.databinding.SettingsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SODEXOACTIVATIONFAILEDDIALOG: {
        if ("layout/sodexo_activation_failed_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.CardActivationModel(component, view);
        }
        throw new IllegalArgumentException("The tag for sodexo_activation_failed_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPERCARDACTIVATIONDIALOG: {
        if ("layout/supercard_activation_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.SupercardActivationDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for supercard_activation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSACTIONSUMMARYDIALOG: {
        if ("layout/transaction_summary_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.TransactionSummaryDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_summary_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TURNONLOCATIONDIALOG: {
        if ("layout/turn_on_location_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.LocationNavigationViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for turn_on_location_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_UNUSEDCARDS: {
        if ("layout/unused_cards_0".equals(tag)) {
          return new in.zeta.android.databinding.UnusedCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for unused_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_UPISELECTIDADDMONEY: {
        if ("layout/upi_select_id_add_money_0".equals(tag)) {
          return new in.zeta.android.databinding.UpiPresenter(component, view);
        }
        throw new IllegalArgumentException("The tag for upi_select_id_add_money is invalid. Received: " + tag);
      }
      case  LAYOUT_USERWALLETREFILLDIALOG: {
        if ("layout/user_wallet_refill_dialog_0".equals(tag)) {
          return new in.zeta.android.databinding.WalletRefilledViewModel(component, view);
        }
        throw new IllegalArgumentException("The tag for user_wallet_refill_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBVIEW: {
        if ("layout/web_view_0".equals(tag)) {
          return new in.zeta.android.databinding.WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for web_view is invalid. Received: " + tag);
      }
      // Id 91, the highest in the table and the last case this method handles.
      case  LAYOUT_WEBVIEWLAYOUT: {
        if ("layout/web_view_layout_0".equals(tag)) {
          return new in.apollo.android.databinding.WebViewLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for web_view_layout is invalid. Received: " + tag);
      }
    }
    // As in the first switch method, this is reachable only for ids outside this block, and
    // getDataBinder never routes such ids here.
    return null;
  }

  /**
   * Entry point for a single root view; layoutId is an R.layout resource id, not one of the
   * internal constants. Trace for a view inflated from blank_state with tag
   * "layout/blank_state_0": the lookup gives 31, the tag is non-null, (31 - 1) / 50 is 0, and
   * internalGetViewDataBinding0 constructs BlankStateBinding. For web_view_layout, the lookup
   * gives 91 and (91 - 1) / 50 is 1. A resource id missing from the table returns null without
   * touching the view, while a known id with a null tag throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, which is why no constant uses 0 and why the
    // test below is > 0 instead of a separate containment check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is consulted, and only after the id check, so views from layouts
      // this mapper does not bind are never inspected.
      final Object tag = view.getTag();
      // Every known layout requires a tagged root. A missing tag fails here with RuntimeException,
      // while a present but wrong tag fails later with IllegalArgumentException in the switch
      // methods, which tells the two cases apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // find which method holds it; -1 because the first id is 1
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only indexes 0 and 1 have cases. An index of 2 or more, which would need an internal id
      // above 100, falls out of the switch and reaches the final return null.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for resource ids not in INTERNAL_LAYOUT_ID_LOOKUP, meaning layouts this mapper does
    // not bind, and for block indexes with no switch method.
    return null;
  }

  /**
   * Overload for bindings built from several root views. It returns null for a null or empty
   * array, and for a resource id that is not in the table. For a known id, it requires the first
   * view to carry a tag; the switch below has no cases, so it then returns null as well. Every
   * input therefore either yields null or throws RuntimeException on a missing tag, and none of
   * the 91 layouts is bound through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: given a root view's tag, returns the R.layout id it belongs to, so
   * "layout/blank_state_0" gives R.layout.blank_state. A null tag and an unknown tag both return
   * 0, the same value SparseIntArray.get produces for a missing key, so 0 means "no layout" on
   * both sides of the mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    // Handled before the lookup, so a null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that class's initialization, which
    // fills the 91-entry map; later calls only read it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional unboxes tmpVal only on its non-null branch, so an unknown tag yields 0
    // instead of a NullPointerException from converting null to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id to its name through InnerBrLookup: 0 gives "_all", 1 gives "config", and any
   * other id gives null because SparseArray.get returns null for an absent key. Callers must
   * handle null for every id not in that two-entry table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a fresh mapper from the data binding base
   * adapters library, which is offered as a further mapper alongside this one. The capacity of 1
   * matches the single add. Nothing is cached, so repeated calls create new list and mapper
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs the first time convertBrIdToString reads sKeys, so the
   * table is built only when first needed. The JVM runs class initialization once, even if several
   * threads reach sKeys at the same moment.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two puts below, so the table never grows.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "config");
    }
  }

  /**
   * Holder for the tag-to-resource-id table read by getLayoutId, initialized on first use in the
   * same way as InnerBrLookup. It holds one key per layout, matching the literal compared in that
   * layout's switch case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, a requested capacity of 91 becomes a table of
     * 128 buckets with a resize threshold of 96, so all 91 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(91);

    static {
      // Each value is the same R.layout id keyed in INTERNAL_LAYOUT_ID_LOOKUP, so the two tables
      // round-trip. For example, getLayoutId("layout/pin_error_0") yields R.layout.pin_error,
      // which getDataBinder turns into internal id 78 and then, given that same tag, into
      // PinErrorBinding.
      sKeys.put("layout/activation_failed_dialog_0", com.sodexo.philippines.R.layout.activation_failed_dialog);
      sKeys.put("layout/activity_add_funds_select_instrument_0", com.sodexo.philippines.R.layout.activity_add_funds_select_instrument);
      sKeys.put("layout/activity_bill_images_and_amount_0", com.sodexo.philippines.R.layout.activity_bill_images_and_amount);
      sKeys.put("layout/activity_bill_images_confirmation_0", com.sodexo.philippines.R.layout.activity_bill_images_confirmation);
      sKeys.put("layout/activity_expecting_optima_0", com.sodexo.philippines.R.layout.activity_expecting_optima);
      sKeys.put("layout/activity_getting_started_with_zeta_plus_0", com.sodexo.philippines.R.layout.activity_getting_started_with_zeta_plus);
      sKeys.put("layout/activity_getting_started_with_zsa_0", com.sodexo.philippines.R.layout.activity_getting_started_with_zsa);
      sKeys.put("layout/activity_help_center_0", com.sodexo.philippines.R.layout.activity_help_center);
      sKeys.put("layout/activity_imps_account_info_0", com.sodexo.philippines.R.layout.activity_imps_account_info);
      sKeys.put("layout/activity_inactive_cards_0", com.sodexo.philippines.R.layout.activity_inactive_cards);
      sKeys.put("layout/activity_kyc_required_0", com.sodexo.philippines.R.layout.activity_kyc_required);
      sKeys.put("layout/activity_manage_super_card_v3_0", com.sodexo.philippines.R.layout.activity_manage_super_card_v3);
      sKeys.put("layout/activity_manage_supertags_0", com.sodexo.philippines.R.layout.activity_manage_supertags);
      sKeys.put("layout/activity_merchant_curation_0", com.sodexo.philippines.R.layout.activity_merchant_curation);
      sKeys.put("layout/activity_net_banking_select_bank_0", com.sodexo.philippines.R.layout.activity_net_banking_select_bank);
      sKeys.put("layout/activity_netbanking_select_bank_v3_0", com.sodexo.philippines.R.layout.activity_netbanking_select_bank_v3);
      sKeys.put("layout/activity_ocr_capture_0", com.sodexo.philippines.R.layout.activity_ocr_capture);
      sKeys.put("layout/activity_pay_and_claim_0", com.sodexo.philippines.R.layout.activity_pay_and_claim);
      sKeys.put("layout/activity_pay_via_zeta_id_enter_amount_0", com.sodexo.philippines.R.layout.activity_pay_via_zeta_id_enter_amount);
      sKeys.put("layout/activity_rbl_transfer_0", com.sodexo.philippines.R.layout.activity_rbl_transfer);
      sKeys.put("layout/activity_request_super_card_0", com.sodexo.philippines.R.layout.activity_request_super_card);
      sKeys.put("layout/activity_super_card_pin_set_0", com.sodexo.philippines.R.layout.activity_super_card_pin_set);
      sKeys.put("layout/activity_swipe_to_pay_0", com.sodexo.philippines.R.layout.activity_swipe_to_pay);
      sKeys.put("layout/activity_transfer_amount_details_0", com.sodexo.philippines.R.layout.activity_transfer_amount_details);
      sKeys.put("layout/activity_user_cash_txn_history_0", com.sodexo.philippines.R.layout.activity_user_cash_txn_history);
      sKeys.put("layout/activity_zetlet_webview_0", com.sodexo.philippines.R.layout.activity_zetlet_webview);
      sKeys.put("layout/add_credit_card_dialog_0", com.sodexo.philippines.R.layout.add_credit_card_dialog);
      sKeys.put("layout/app_activity_onboarding_tour_0", com.sodexo.philippines.R.layout.app_activity_onboarding_tour);
      sKeys.put("layout/barcode_viewer_screen_0", com.sodexo.philippines.R.layout.barcode_viewer_screen);
      sKeys.put("layout/bill_upload_success_dialog_0", com.sodexo.philippines.R.layout.bill_upload_success_dialog);
      sKeys.put("layout/blank_state_0", com.sodexo.philippines.R.layout.blank_state);
      sKeys.put("layout/cash_card_issuance_failed_dialog_0", com.sodexo.philippines.R.layout.cash_card_issuance_failed_dialog);
      sKeys.put("layout/dialog_bank_transfer_failure_0", com.sodexo.philippines.R.layout.dialog_bank_transfer_failure);
      sKeys.put("layout/dialog_bank_transfer_notifier_0", com.sodexo.philippines.R.layout.dialog_bank_transfer_notifier);
      sKeys.put("layout/dialog_cashback_received_0", com.sodexo.philippines.R.layout.dialog_cashback_received);
      sKeys.put("layout/dialog_insufficient_funds_0", com.sodexo.philippines.R.layout.dialog_insufficient_funds);
      sKeys.put("layout/dialog_mobile_pass_activation_status_0", com.sodexo.philippines.R.layout.dialog_mobile_pass_activation_status);
      sKeys.put("layout/dialog_neft_help_0", com.sodexo.philippines.R.layout.dialog_neft_help);
      sKeys.put("layout/dialog_pay_using_zeta_id_0", com.sodexo.philippines.R.layout.dialog_pay_using_zeta_id);
      sKeys.put("layout/dialog_payment_tour_0", com.sodexo.philippines.R.layout.dialog_payment_tour);
      sKeys.put("layout/dialog_quick_view_balance_0", com.sodexo.philippines.R.layout.dialog_quick_view_balance);
      sKeys.put("layout/dialog_rbl_account_details_0", com.sodexo.philippines.R.layout.dialog_rbl_account_details);
      sKeys.put("layout/dialog_super_card_activated_0", com.sodexo.philippines.R.layout.dialog_super_card_activated);
      sKeys.put("layout/dialog_transfering_money_imps_0", com.sodexo.philippines.R.layout.dialog_transfering_money_imps);
      sKeys.put("layout/dialog_view_pager_tutor_0", com.sodexo.philippines.R.layout.dialog_view_pager_tutor);
      sKeys.put("layout/dialog_zapp_swipe_to_pay_0", com.sodexo.philippines.R.layout.dialog_zapp_swipe_to_pay);
      sKeys.put("layout/dialog_zapp_swipe_to_pay_fancy_0", com.sodexo.philippines.R.layout.dialog_zapp_swipe_to_pay_fancy);
      sKeys.put("layout/enter_amount_barcode_generator_screen_0", com.sodexo.philippines.R.layout.enter_amount_barcode_generator_screen);
      sKeys.put("layout/fragment_accept_money_from_bank_account_0", com.sodexo.philippines.R.layout.fragment_accept_money_from_bank_account);
      sKeys.put("layout/fragment_accept_money_from_mobile_0", com.sodexo.philippines.R.layout.fragment_accept_money_from_mobile);
      // Entries follow the same name order as the constants, so from this line on they correspond
      // to ids 51 to 91 served by the second switch method. The map itself is unordered, and
      // lookups do not depend on this order.
      sKeys.put("layout/fragment_activities_0", com.sodexo.philippines.R.layout.fragment_activities);
      sKeys.put("layout/fragment_bill_image_0", com.sodexo.philippines.R.layout.fragment_bill_image);
      sKeys.put("layout/fragment_convert_mobile_pass_0", com.sodexo.philippines.R.layout.fragment_convert_mobile_pass);
      sKeys.put("layout/fragment_convert_mobile_pass_mediator_0", com.sodexo.philippines.R.layout.fragment_convert_mobile_pass_mediator);
      sKeys.put("layout/fragment_generic_drawer_0", com.sodexo.philippines.R.layout.fragment_generic_drawer);
      sKeys.put("layout/fragment_hamburger_template_0", com.sodexo.philippines.R.layout.fragment_hamburger_template);
      sKeys.put("layout/fragment_help_center_contact_0", com.sodexo.philippines.R.layout.fragment_help_center_contact);
      sKeys.put("layout/fragment_help_center_tours_0", com.sodexo.philippines.R.layout.fragment_help_center_tours);
      sKeys.put("layout/fragment_inbox_v1_0", com.sodexo.philippines.R.layout.fragment_inbox_v1);
      sKeys.put("layout/fragment_offers_template_0", com.sodexo.philippines.R.layout.fragment_offers_template);
      sKeys.put("layout/fragment_select_or_add_cash_instruments_0", com.sodexo.philippines.R.layout.fragment_select_or_add_cash_instruments);
      sKeys.put("layout/fragment_send_money_qr_code_0", com.sodexo.philippines.R.layout.fragment_send_money_qr_code);
      sKeys.put("layout/fragment_shop_hooks_template_0", com.sodexo.philippines.R.layout.fragment_shop_hooks_template);
      sKeys.put("layout/generic_templated_view_activity_0", com.sodexo.philippines.R.layout.generic_templated_view_activity);
      sKeys.put("layout/home_fragment_v4_0", com.sodexo.philippines.R.layout.home_fragment_v4);
      sKeys.put("layout/illustrated_banner_0", com.sodexo.philippines.R.layout.illustrated_banner);
      sKeys.put("layout/illustrated_header_0", com.sodexo.philippines.R.layout.illustrated_header);
      // Whole-string keys keep "layout/inbox_0" and "layout/inbox_empty_state_0" apart despite
      // their shared prefix.
      sKeys.put("layout/inbox_0", com.sodexo.philippines.R.layout.inbox);
      sKeys.put("layout/inbox_empty_state_0", com.sodexo.philippines.R.layout.inbox_empty_state);
      sKeys.put("layout/layout_closed_cards_empty_state_0", com.sodexo.philippines.R.layout.layout_closed_cards_empty_state);
      sKeys.put("layout/layout_offline_swipe2pay_0", com.sodexo.philippines.R.layout.layout_offline_swipe2pay);
      sKeys.put("layout/layout_paused_cards_empty_state_0", com.sodexo.philippines.R.layout.layout_paused_cards_empty_state);
      sKeys.put("layout/log_out_0", com.sodexo.philippines.R.layout.log_out);
      sKeys.put("layout/mcc_redeem_layout_0", com.sodexo.philippines.R.layout.mcc_redeem_layout);
      sKeys.put("layout/meal_money_confirmation_dialog_0", com.sodexo.philippines.R.layout.meal_money_confirmation_dialog);
      sKeys.put("layout/pin_activity_0", com.sodexo.philippines.R.layout.pin_activity);
      sKeys.put("layout/pin_backup_0", com.sodexo.philippines.R.layout.pin_backup);
      sKeys.put("layout/pin_error_0", com.sodexo.philippines.R.layout.pin_error);
      sKeys.put("layout/pin_fragment_0", com.sodexo.philippines.R.layout.pin_fragment);
      sKeys.put("layout/rate_us_dialog_0", com.sodexo.philippines.R.layout.rate_us_dialog);
      sKeys.put("layout/send_activity_v3_0", com.sodexo.philippines.R.layout.send_activity_v3);
      sKeys.put("layout/settings_item_0", com.sodexo.philippines.R.layout.settings_item);
      sKeys.put("layout/sodexo_activation_failed_dialog_0", com.sodexo.philippines.R.layout.sodexo_activation_failed_dialog);
      sKeys.put("layout/supercard_activation_dialog_0", com.sodexo.philippines.R.layout.supercard_activation_dialog);
      sKeys.put("layout/transaction_summary_dialog_0", com.sodexo.philippines.R.layout.transaction_summary_dialog);
      sKeys.put("layout/turn_on_location_dialog_0", com.sodexo.philippines.R.layout.turn_on_location_dialog);
      sKeys.put("layout/unused_cards_0", com.sodexo.philippines.R.layout.unused_cards);
      sKeys.put("layout/upi_select_id_add_money_0", com.sodexo.philippines.R.layout.upi_select_id_add_money);
      sKeys.put("layout/user_wallet_refill_dialog_0", com.sodexo.philippines.R.layout.user_wallet_refill_dialog);
      sKeys.put("layout/web_view_0", com.sodexo.philippines.R.layout.web_view);
      // Last of the 91 entries. A layout added to the constants and switches but not here would
      // still bind through getDataBinder, yet getLayoutId would return 0 for its tag.
      sKeys.put("layout/web_view_layout_0", com.sodexo.philippines.R.layout.web_view_layout);
    }
  }
}
