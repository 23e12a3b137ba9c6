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
 * "layout/NAME_0"; a layout used under two names binds to the same class under either.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYADDFUNDSSELECTINSTRUMENT = 1;

  private static final int LAYOUT_ACTIVITYMANAGESUPERCARDV3 = 2;

  private static final int LAYOUT_ACTIVITYMANAGESUPERTAGS = 3;

  private static final int LAYOUT_ADDMONEY = 4;

  private static final int LAYOUT_APPACTIVITYONBOARDINGTOUR = 5;

  private static final int LAYOUT_BARCODEVIEWERSCREEN = 6;

  private static final int LAYOUT_BILLUPLOAD = 7;

  private static final int LAYOUT_BILLUPLOADSUCCESSDIALOG = 8;

  private static final int LAYOUT_BLANKSTATE = 9;

  private static final int LAYOUT_CARDSETTINGS = 10;

  private static final int LAYOUT_CASHBACKDIALOG = 11;

  private static final int LAYOUT_DIALOGCASHBACKRECEIVED = 12;

  private static final int LAYOUT_DIALOGINSUFFICIENTFUNDS = 13;

  private static final int LAYOUT_DIALOGMOBILEPASSACTIVATIONSTATUS = 14;

  private static final int LAYOUT_DIALOGNEFTHELP = 15;

  private static final int LAYOUT_FRAGMENTSENDMONEYQRCODE = 16;

  private static final int LAYOUT_FRAGMENTSHOPHOOKSTEMPLATE = 17;

  private static final int LAYOUT_GENERICTEMPLATEDVIEWACTIVITY = 18;

  private static final int LAYOUT_HOME = 19;

  private static final int LAYOUT_HOMEFRAGMENTV4 = 20;

  private static final int LAYOUT_ILLUSTRATEDBANNER = 21;

  private static final int LAYOUT_ILLUSTRATEDHEADER = 22;

  private static final int LAYOUT_INBOX = 23;

  private static final int LAYOUT_INBOXEMPTYSTATE = 24;

  private static final int LAYOUT_INSUFFICIENTFUNDS = 25;

  private static final int LAYOUT_LAYOUTCLOSEDCARDSEMPTYSTATE = 26;

  private static final int LAYOUT_LAYOUTOFFLINESWIPE2PAY = 27;

  private static final int LAYOUT_LAYOUTPAUSEDCARDSEMPTYSTATE = 28;

  private static final int LAYOUT_LOGOUT = 29;

  private static final int LAYOUT_MANAGESUPERTAGS = 30;

  private static final int LAYOUT_PAYMENTRECEIPT = 31;

  private static final int LAYOUT_PINACTIVITY = 32;

  private static final int LAYOUT_PINBACKUP = 33;

  private static final int LAYOUT_PINERROR = 34;

  private static final int LAYOUT_PINFRAGMENT = 35;

  private static final int LAYOUT_SCANRESULT = 36;

  private static final int LAYOUT_SETTINGSITEM = 37;

  private static final int LAYOUT_SHOPHOOKS = 38;

  private static final int LAYOUT_SHOPSEARCH = 39;

  private static final int LAYOUT_STATUSDIALOG = 40;

  private static final int LAYOUT_SWIPETOPAY = 41;

  private static final int LAYOUT_TEMPLATETOOLBAR = 42;

  private static final int LAYOUT_UNUSEDCARDS = 43;

  private static final int LAYOUT_WALKTHROUGH = 44;

  private static final int LAYOUT_WEBVIEW = 45;

  private static final int LAYOUT_WEBVIEWLAYOUT = 46;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_add_funds_select_instrument, LAYOUT_ACTIVITYADDFUNDSSELECTINSTRUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_manage_super_card_v3, LAYOUT_ACTIVITYMANAGESUPERCARDV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.activity_manage_supertags, LAYOUT_ACTIVITYMANAGESUPERTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.add_money, LAYOUT_ADDMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.app_activity_onboarding_tour, LAYOUT_APPACTIVITYONBOARDINGTOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.barcode_viewer_screen, LAYOUT_BARCODEVIEWERSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.bill_upload, LAYOUT_BILLUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.bill_upload_success_dialog, LAYOUT_BILLUPLOADSUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.blank_state, LAYOUT_BLANKSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.card_settings, LAYOUT_CARDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.cashback_dialog, LAYOUT_CASHBACKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_cashback_received, LAYOUT_DIALOGCASHBACKRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_insufficient_funds, LAYOUT_DIALOGINSUFFICIENTFUNDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_mobile_pass_activation_status, LAYOUT_DIALOGMOBILEPASSACTIVATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.dialog_neft_help, LAYOUT_DIALOGNEFTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_send_money_qr_code, LAYOUT_FRAGMENTSENDMONEYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.fragment_shop_hooks_template, LAYOUT_FRAGMENTSHOPHOOKSTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.generic_templated_view_activity, LAYOUT_GENERICTEMPLATEDVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.home, LAYOUT_HOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.home_fragment_v4, LAYOUT_HOMEFRAGMENTV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.illustrated_banner, LAYOUT_ILLUSTRATEDBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.illustrated_header, LAYOUT_ILLUSTRATEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.inbox, LAYOUT_INBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.inbox_empty_state, LAYOUT_INBOXEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.insufficient_funds, LAYOUT_INSUFFICIENTFUNDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.layout_closed_cards_empty_state, LAYOUT_LAYOUTCLOSEDCARDSEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.layout_offline_swipe2pay, LAYOUT_LAYOUTOFFLINESWIPE2PAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.layout_paused_cards_empty_state, LAYOUT_LAYOUTPAUSEDCARDSEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.log_out, LAYOUT_LOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.manage_supertags, LAYOUT_MANAGESUPERTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.payment_receipt, LAYOUT_PAYMENTRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.pin_activity, LAYOUT_PINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.pin_backup, LAYOUT_PINBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.pin_error, LAYOUT_PINERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.pin_fragment, LAYOUT_PINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.scan_result, LAYOUT_SCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.settings_item, LAYOUT_SETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.shop_hooks, LAYOUT_SHOPHOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.shop_search, LAYOUT_SHOPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.status_dialog, LAYOUT_STATUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.swipe_to_pay, LAYOUT_SWIPETOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.template_toolbar, LAYOUT_TEMPLATETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.unused_cards, LAYOUT_UNUSEDCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.walkthrough, LAYOUT_WALKTHROUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.web_view, LAYOUT_WEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sodexo.philippines.R.layout.web_view_layout, LAYOUT_WEBVIEWLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDFUNDSSELECTINSTRUMENT: {
          if ("layout/activity_add_funds_select_instrument_0".equals(tag)) {
            return new in.zeta.android.databinding.AddMoneyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_funds_select_instrument is invalid. Received: " + tag);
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
        case  LAYOUT_ADDMONEY: {
          if ("layout/add_money_0".equals(tag)) {
            return new in.zeta.android.databinding.AddMoneyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_money is invalid. Received: " + tag);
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
        case  LAYOUT_BILLUPLOAD: {
          if ("layout/bill_upload_0".equals(tag)) {
            return new in.zeta.android.databinding.BillUploadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bill_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLUPLOADSUCCESSDIALOG: {
          if ("layout/bill_upload_success_dialog_0".equals(tag)) {
            return new in.zeta.android.databinding.BillUploadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bill_upload_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BLANKSTATE: {
          if ("layout/blank_state_0".equals(tag)) {
            return new in.zeta.android.databinding.BlankStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for blank_state is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSETTINGS: {
          if ("layout/card_settings_0".equals(tag)) {
            return new in.zeta.android.databinding.CardSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CASHBACKDIALOG: {
          if ("layout/cashback_dialog_0".equals(tag)) {
            return new in.zeta.android.databinding.CashbackDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cashback_dialog is invalid. Received: " + tag);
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
        case  LAYOUT_HOME: {
          if ("layout/home_0".equals(tag)) {
            return new in.zeta.android.databinding.HomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home is invalid. Received: " + tag);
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
        case  LAYOUT_INSUFFICIENTFUNDS: {
          if ("layout/insufficient_funds_0".equals(tag)) {
            return new in.zeta.android.databinding.InsufficientFundsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for insufficient_funds is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLOSEDCARDSEMPTYSTATE: {
          if ("layout/layout_closed_cards_empty_state_0".equals(tag)) {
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
        case  LAYOUT_MANAGESUPERTAGS: {
          if ("layout/manage_supertags_0".equals(tag)) {
            return new in.zeta.android.databinding.ManageSupertagsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for manage_supertags is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTRECEIPT: {
          if ("layout/payment_receipt_0".equals(tag)) {
            return new in.zeta.android.databinding.PaymentReceiptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_receipt is invalid. Received: " + tag);
        }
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
        case  LAYOUT_SCANRESULT: {
          if ("layout/scan_result_0".equals(tag)) {
            return new in.zeta.android.databinding.ScanResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_result is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSITEM: {
          if ("layout/settings_item_0".equals(tag)) {
            return new in.zeta.android.databinding.SettingsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPHOOKS: {
          if ("layout/shop_hooks_0".equals(tag)) {
            return new in.zeta.android.databinding.ShopHooksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shop_hooks is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPSEARCH: {
          if ("layout/shop_search_0".equals(tag)) {
            return new in.zeta.android.databinding.ShopSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shop_search is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSDIALOG: {
          if ("layout/status_dialog_0".equals(tag)) {
            return new in.zeta.android.databinding.StatusDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for status_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SWIPETOPAY: {
          if ("layout/swipe_to_pay_0".equals(tag)) {
            return new in.zeta.android.databinding.SwipeToPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for swipe_to_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATETOOLBAR: {
          if ("layout/template_toolbar_0".equals(tag)) {
            return new in.zeta.android.databinding.TemplateToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for template_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_UNUSEDCARDS: {
          if ("layout/unused_cards_0".equals(tag)) {
            return new in.zeta.android.databinding.UnusedCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for unused_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGH: {
          if ("layout/walkthrough_0".equals(tag)) {
            return new in.zeta.android.databinding.WalkthroughBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEW: {
          if ("layout/web_view_0".equals(tag)) {
            return new in.zeta.android.databinding.WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWLAYOUT: {
          if ("layout/web_view_layout_0".equals(tag)) {
            return new in.apollo.android.databinding.WebViewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "config");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      sKeys.put("layout/activity_add_funds_select_instrument_0", com.sodexo.philippines.R.layout.activity_add_funds_select_instrument);
      sKeys.put("layout/activity_manage_super_card_v3_0", com.sodexo.philippines.R.layout.activity_manage_super_card_v3);
      sKeys.put("layout/activity_manage_supertags_0", com.sodexo.philippines.R.layout.activity_manage_supertags);
      sKeys.put("layout/add_money_0", com.sodexo.philippines.R.layout.add_money);
      sKeys.put("layout/app_activity_onboarding_tour_0", com.sodexo.philippines.R.layout.app_activity_onboarding_tour);
      sKeys.put("layout/barcode_viewer_screen_0", com.sodexo.philippines.R.layout.barcode_viewer_screen);
      sKeys.put("layout/bill_upload_0", com.sodexo.philippines.R.layout.bill_upload);
      sKeys.put("layout/bill_upload_success_dialog_0", com.sodexo.philippines.R.layout.bill_upload_success_dialog);
      sKeys.put("layout/blank_state_0", com.sodexo.philippines.R.layout.blank_state);
      sKeys.put("layout/card_settings_0", com.sodexo.philippines.R.layout.card_settings);
      sKeys.put("layout/cashback_dialog_0", com.sodexo.philippines.R.layout.cashback_dialog);
      sKeys.put("layout/dialog_cashback_received_0", com.sodexo.philippines.R.layout.dialog_cashback_received);
      sKeys.put("layout/dialog_insufficient_funds_0", com.sodexo.philippines.R.layout.dialog_insufficient_funds);
      sKeys.put("layout/dialog_mobile_pass_activation_status_0", com.sodexo.philippines.R.layout.dialog_mobile_pass_activation_status);
      sKeys.put("layout/dialog_neft_help_0", com.sodexo.philippines.R.layout.dialog_neft_help);
      sKeys.put("layout/fragment_send_money_qr_code_0", com.sodexo.philippines.R.layout.fragment_send_money_qr_code);
      sKeys.put("layout/fragment_shop_hooks_template_0", com.sodexo.philippines.R.layout.fragment_shop_hooks_template);
      sKeys.put("layout/generic_templated_view_activity_0", com.sodexo.philippines.R.layout.generic_templated_view_activity);
      sKeys.put("layout/home_0", com.sodexo.philippines.R.layout.home);
      sKeys.put("layout/home_fragment_v4_0", com.sodexo.philippines.R.layout.home_fragment_v4);
      sKeys.put("layout/illustrated_banner_0", com.sodexo.philippines.R.layout.illustrated_banner);
      sKeys.put("layout/illustrated_header_0", com.sodexo.philippines.R.layout.illustrated_header);
      sKeys.put("layout/inbox_0", com.sodexo.philippines.R.layout.inbox);
      sKeys.put("layout/inbox_empty_state_0", com.sodexo.philippines.R.layout.inbox_empty_state);
      sKeys.put("layout/insufficient_funds_0", com.sodexo.philippines.R.layout.insufficient_funds);
      sKeys.put("layout/layout_closed_cards_empty_state_0", com.sodexo.philippines.R.layout.layout_closed_cards_empty_state);
      sKeys.put("layout/layout_offline_swipe2pay_0", com.sodexo.philippines.R.layout.layout_offline_swipe2pay);
      sKeys.put("layout/layout_paused_cards_empty_state_0", com.sodexo.philippines.R.layout.layout_paused_cards_empty_state);
      sKeys.put("layout/log_out_0", com.sodexo.philippines.R.layout.log_out);
      sKeys.put("layout/manage_supertags_0", com.sodexo.philippines.R.layout.manage_supertags);
      sKeys.put("layout/payment_receipt_0", com.sodexo.philippines.R.layout.payment_receipt);
      sKeys.put("layout/pin_activity_0", com.sodexo.philippines.R.layout.pin_activity);
      sKeys.put("layout/pin_backup_0", com.sodexo.philippines.R.layout.pin_backup);
      sKeys.put("layout/pin_error_0", com.sodexo.philippines.R.layout.pin_error);
      sKeys.put("layout/pin_fragment_0", com.sodexo.philippines.R.layout.pin_fragment);
      sKeys.put("layout/scan_result_0", com.sodexo.philippines.R.layout.scan_result);
      sKeys.put("layout/settings_item_0", com.sodexo.philippines.R.layout.settings_item);
      sKeys.put("layout/shop_hooks_0", com.sodexo.philippines.R.layout.shop_hooks);
      sKeys.put("layout/shop_search_0", com.sodexo.philippines.R.layout.shop_search);
      sKeys.put("layout/status_dialog_0", com.sodexo.philippines.R.layout.status_dialog);
      sKeys.put("layout/swipe_to_pay_0", com.sodexo.philippines.R.layout.swipe_to_pay);
      sKeys.put("layout/template_toolbar_0", com.sodexo.philippines.R.layout.template_toolbar);
      sKeys.put("layout/unused_cards_0", com.sodexo.philippines.R.layout.unused_cards);
      sKeys.put("layout/walkthrough_0", com.sodexo.philippines.R.layout.walkthrough);
      sKeys.put("layout/web_view_0", com.sodexo.philippines.R.layout.web_view);
      sKeys.put("layout/web_view_layout_0", com.sodexo.philippines.R.layout.web_view_layout);
    }
  }
}
