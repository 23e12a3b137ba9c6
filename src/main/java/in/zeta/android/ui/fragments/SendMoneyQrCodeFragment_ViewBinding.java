/*
 * Connects a SendMoneyQrCodeFragment to its layout: the scanner, containers, list, keypad and
 * icons are looked up by id and stored in the fragment's fields. The flash button forwards clicks
 * to onFlashBtnClicked. The shop id edit text passes its current text to getSuggestions on every
 * change. Both the shop id icon and the cross icon call toggleShopIdField. unbind() can run only
 * once; it nulls the fragment fields, removes the click listeners, and detaches the text watcher,
 * which is kept in a field because removal needs the exact instance that was added.
 */
package in.zeta.android.ui.fragments;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sodexo.philippines.R;

import in.zeta.android.ui.widgets.BottomSheetListView;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

public class SendMoneyQrCodeFragment_ViewBinding implements Unbinder {
  private SendMoneyQrCodeFragment target;

  private View flashBtnView;

  private View shopIdEtView;

  /**
   * Kept so unbind() can pass this same instance to removeTextChangedListener; a new watcher would
   * not match and the old one would stay attached.
   */
  private TextWatcher shopIdTextWatcher;

  private View shopIdIvView;

  private View crossIvView;

  /**
   * Views are looked up in layout order; any missing or mistyped id throws at once, so the
   * fragment is never left partly bound without an error.
   */
  public SendMoneyQrCodeFragment_ViewBinding(final SendMoneyQrCodeFragment target, View source) {
    this.target = target;

    View view;
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.flash_btn, "field 'flashBtn' and method 'onFlashBtnClicked'");
    target.flashBtn = Utils.castView(view, R.id.flash_btn, "field 'flashBtn'", ImageView.class);
    flashBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFlashBtnClicked();
      }
    });
    target.shopIdContainer = Utils.findRequiredViewAsType(source, R.id.shop_id_container, "field 'shopIdContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_id_et, "field 'shopIdEditText' and method 'getSuggestions'");
    target.shopIdEditText = Utils.castView(view, R.id.shop_id_et, "field 'shopIdEditText'", EditText.class);
    shopIdEtView = view;
    // Only onTextChanged does anything, and it forwards the whole current text s. For example,
    // typing "2" after "1" passes "12", not just the added character. The other two callbacks are
    // empty.
    shopIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.getSuggestions(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(shopIdTextWatcher);
    // This icon and the cross icon below both call toggleShopIdField, so either one switches the
    // shop id field.
    view = Utils.findRequiredView(source, R.id.shop_id_iv, "field 'shopIdIcon' and method 'toggleShopIdField'");
    target.shopIdIcon = Utils.castView(view, R.id.shop_id_iv, "field 'shopIdIcon'", AppCompatImageView.class);
    shopIdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleShopIdField();
      }
    });
    target.shopIdTv = Utils.findRequiredViewAsType(source, R.id.shop_id_tv, "field 'shopIdTv'", TextView.class);
    // Second binding of toggleShopIdField; the description repeats the method name so a missing
    // cross icon is reported on its own.
    view = Utils.findRequiredView(source, R.id.cross_iv, "field 'crossIcon' and method 'toggleShopIdField'");
    target.crossIcon = Utils.castView(view, R.id.cross_iv, "field 'crossIcon'", ImageView.class);
    crossIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleShopIdField();
      }
    });
    target.suggestionsList = Utils.findRequiredViewAsType(source, R.id.suggestions_list, "field 'suggestionsList'", BottomSheetListView.class);
    target.suggestionsListContainer = Utils.findRequiredViewAsType(source, R.id.suggestions_list_container, "field 'suggestionsListContainer'", LinearLayout.class);
    // Typed as ViewGroup, so any ViewGroup subclass at this id is accepted.
    target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'cameraContainer'", ViewGroup.class);
    target.expandedListBg = Utils.findRequiredViewAsType(source, R.id.expanded_list_bg, "field 'expandedListBg'", ImageView.class);
    target.bottomSheetContainer = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_container, "field 'bottomSheetContainer'", CoordinatorLayout.class);
    target.keypad = Utils.findRequiredViewAsType(source, R.id.zeta_keyboard, "field 'keypad'", ZetaWhiteKeyPad.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'arrowIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SendMoneyQrCodeFragment target = this.target;
    // A second unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.flashBtn = null;
    target.shopIdContainer = null;
    target.shopIdEditText = null;
    target.shopIdIcon = null;
    target.shopIdTv = null;
    target.crossIcon = null;
    target.suggestionsList = null;
    target.suggestionsListContainer = null;
    target.cameraContainer = null;
    target.expandedListBg = null;
    target.bottomSheetContainer = null;
    target.keypad = null;
    target.arrowIcon = null;

    flashBtnView.setOnClickListener(null);
    flashBtnView = null;
    ((TextView) shopIdEtView).removeTextChangedListener(shopIdTextWatcher);
    // The watcher is nulled only after it has been removed from the edit text, because removal
    // needs this same instance; swapping these steps would leave the watcher attached.
    shopIdTextWatcher = null;
    shopIdEtView = null;
    shopIdIvView.setOnClickListener(null);
    shopIdIvView = null;
    crossIvView.setOnClickListener(null);
    crossIvView = null;
  }
}
