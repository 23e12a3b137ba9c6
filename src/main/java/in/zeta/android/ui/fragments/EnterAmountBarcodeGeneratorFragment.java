/*
 * Lets the user type an amount and request a payment code for it, then opens a viewer for the
 * returned code. The amount goes into an EditText whose text must begin with the current currency
 * symbol. A TextWatcher keeps that rule, sets the generate button's colour and copies a formatted
 * amount into a display TextView. Door connection and authentication listeners are registered in
 * onCreateView and removed in onDestroy, and they show or hide a no-internet banner. Generation
 * runs only for a valid amount while authenticated, and the result comes back through a future
 * callback.
 */
package in.zeta.android.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.zeta.android.VoucherService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.AmountInputFilter;
import in.zeta.android.commons.util.CurrencyUtil;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.payment.ZetaCodeInfo;
import in.zeta.android.databinding.EnterAmountBarcodeGeneratorViewModel;
import in.zeta.android.ui.activity.BarcodeViewerActivity;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import javax.inject.Inject;
import javax.inject.Named;

public class EnterAmountBarcodeGeneratorFragment extends BaseBindingFragment<EnterAmountBarcodeGeneratorViewModel> {

  /**
   * Deep-link authority, matched ignoring case by isVoucherDeepLink.
   */
  private static final String DEEPLINKING_AUTHORITY = "generateVoucherCode";
  @Inject
  @Named("door")
  DoorService door;
  @Inject
  VoucherService sodexoPhpService;
  @BindView(R.id.generate_barcode)
  Button barcodeGeneratorBtn;
  @BindView(R.id.enter_amount_shadow_et)
  EditText amountEnteredShadowEt;
  @BindView(R.id.enter_amount_display_tv)
  TextView enteredAmountTv;
  @BindView(R.id.tv_no_internet)
  TextView noInternetTv;
  @Inject
  @Named("doorAuthenticator")
  DoorAuthenticator doorAuthenticator;
  /**
   * Set from the currency repository in onCreateView and used for parsing, format checks and
   * display, so it is null until the view exists.
   */
  private CurrencyUtil currencyUtil;

  @Inject
  CurrencyRepository currencyService;

  /**
   * Authentication changes are handed to the executor from ExecutorProvider, which runs the banner
   * and button updates.
   */
  private final DoorAuthenticator.AuthenticationListener doorAuthenticationListener = new DoorAuthenticator.AuthenticationListener() {
    @Override
    public void onAuthenticated() {
      ExecutorProvider.getExecutor().execute(() -> hideNoInternet());
    }
    @Override
    public void onUnauthenticated() {
      ExecutorProvider.getExecutor().execute(() -> showNoInternet());
    }
  };


  /**
   * Only disconnection is acted on; reconnecting alone does not hide the banner, which waits for
   * onAuthenticated.
   */
  private final DoorService.ConnectionListener doorConnectionListener = new DoorService.ConnectionListener() {
    @Override
    public void onConnect() {
      // no-op
    }

    @Override
    public void onDisconnect() {
      ExecutorProvider.getExecutor().execute(() -> showNoInternet());
    }
  };

  /**
   * Fading the banner out also colours the button as active, whatever amount is entered; the click
   * handler checks the amount again on its own.
   */
  private void hideNoInternet() {
    noInternetTv.animate().alpha(0.0f).start();
    setButtonActive();
  }

  private void showNoInternet() {
    noInternetTv.animate().alpha(1.0f).start();
    setButtonInactive();
  }

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(layoutInflater, container, savedInstanceState);

    // Runs before bindView, so amountEnteredShadowEt is still null and the override below only
    // records the hint without touching the keyboard.
    setUserVisibleHint(false);

    View view = bindView(layoutInflater, R.layout.enter_amount_barcode_generator_screen, container, false);
    ButterKnife.bind(this, view);
    // Injection has to come before the next lines, which read currencyService and door.
    ZetaApplication.getComponent(getContext().getApplicationContext()).inject(this);

    currencyUtil = currencyService.getCurrentCurrencyUtil();
    registerDoorListeners();
    setupAmountInput();

    return view;
  }

  private void setupAmountInput() {
    final String defaultCurrencySymbol = currencyService.getCurrentCurrencySymbol();
    amountEnteredShadowEt.setFilters(new InputFilter[]{new AmountInputFilter(defaultCurrencySymbol, 20, 2)});
    // The Enter key or the IME Done action behave like a button tap; returning true consumes the
    // event, and other actions fall through to default handling.
    amountEnteredShadowEt.setOnEditorActionListener((v, actionId, event) -> {
      boolean handled = false;
      if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
        onBarcodeGeneratorBtnClick();
        handled = true;
      }
      return handled;
    });
    // Both the display and the input start as only the symbol, and the button starts inactive.
    enteredAmountTv.setText(defaultCurrencySymbol);
    amountEnteredShadowEt.setText(defaultCurrencySymbol);
    setButtonInactive();
    amountEnteredShadowEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String amountText = s.toString();
        // The input must always start with the currency symbol; malformed input is reset to it
        if (!amountText.startsWith(defaultCurrencySymbol)) {
          // setText calls afterTextChanged again, now with text that passes the prefix check.
          amountEnteredShadowEt.setText(defaultCurrencySymbol);
        } else if (currencyUtil.hasInvalidFormat(amountText)) {
          amountEnteredShadowEt.setText(defaultCurrencySymbol);
        }
        if (isAmountValid(s.toString())) {
          setButtonActive();
        } else {
          setButtonInactive();
        }
        // Keeps the cursor after the last character so typing always appends after the symbol.
        amountEnteredShadowEt.setSelection(amountEnteredShadowEt.getText().length());
        // The display shows the parsed amount formatted again by currencyUtil, not the raw typed
        // text.
        enteredAmountTv.setText(currencyUtil.formatAmount(currencyUtil.parseAmount(getAmountText())));
      }
    });

    amountEnteredShadowEt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the field moves the cursor back to the end so nothing can be inserted before the
        // symbol.
        amountEnteredShadowEt.setSelection(amountEnteredShadowEt.length());
      }
    });
  }

  private String getAmountText() {
    return ToastUtils.getText(amountEnteredShadowEt);
  }

  /**
   * Valid means the parsed amount is at least 1 and currencyUtil finds no format problem; an
   * amount that parses to 0 fails the first test.
   */
  private boolean isAmountValid(String amountText) {
    return !(currencyUtil.parseAmount(amountText) < 1 || currencyUtil.hasInvalidFormat(amountText));
  }

  @OnClick(R.id.generate_barcode)
  public void onBarcodeGeneratorBtnClick() {

    // Returns without any message when the amount is invalid or door is not authenticated.
    if (!isAmountValid(getAmountText()) || !isDoorAuthenticated()) {
      return;
    }

    // The same parsed value is sent to generateCode and later passed to BarcodeViewerActivity.
    final long amountInPaise = currencyUtil.parseAmount(getAmountText());

    // Both callbacks dismiss this dialog before checking isAdded, so it closes even after the
    // fragment has been detached.
    final ProgressDialog progress = new ProgressDialog(getContext());
    progress.show();

    FutureUtils.addCallback(sodexoPhpService.generateCode(amountInPaise), new FutureCallback<ZetaCodeInfo>() {
      @Override
      public void onSuccess(ZetaCodeInfo codeInfo) {
        handlePaymentCode(codeInfo);
      }

      private void handlePaymentCode(ZetaCodeInfo codeInfo) {
        progress.dismiss();
        // Once detached, the fragment does nothing more with the result.
        if (!isAdded()) return;
        // A null result, a blank code or a validity of 0 are all handled like a failure and show
        // the toast.
        if (codeInfo == null || StringUtils.isBlank(codeInfo.getZetaCode()) || codeInfo.getValidity() == 0) {
          showGenerationError();
        } else {
          BarcodeViewerActivity.start(getContext(), amountInPaise, codeInfo.getZetaCode(), codeInfo.getValidity());
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        progress.dismiss();
        Logger.error("Failed to generate acme code for payment", throwable);
        if (!isAdded()) return;
        showGenerationError();
      }
    });
  }

  private boolean isDoorAuthenticated() {
    return doorAuthenticator.isAuthenticated();
  }

  private void showGenerationError() {
    Toast.makeText(getContext(), R.string.zeta_code_generation_failure, Toast.LENGTH_SHORT).show();
  }

  private void setButtonInactive() {
    barcodeGeneratorBtn.setBackgroundColor(Color.parseColor("#1e000000"));
  }

  private void setButtonActive() {
    barcodeGeneratorBtn.setBackgroundColor(Color.parseColor("#3cdcc8"));
  }

  /**
   * Paired with unregisterDoorListeners in onDestroy; the listener fields are final, so the same
   * instances are removed.
   */
  private void registerDoorListeners() {
    door.addConnectionListener(doorConnectionListener);
    doorAuthenticator.addAuthenticationListener(doorAuthenticationListener);
  }

  private void unregisterDoorListeners() {
    door.removeConnectionListener(doorConnectionListener);
    doorAuthenticator.removeAuthenticationListener(doorAuthenticationListener);
  }

  @Override
  public void onDestroy() {
    unregisterDoorListeners();
    super.onDestroy();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if(getActivity() != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && amountEnteredShadowEt != null) {
        if (isVisibleToUser) {
          amountEnteredShadowEt.requestFocus();
          imm.showSoftInput(amountEnteredShadowEt, 0);
        } else {
          amountEnteredShadowEt.clearFocus();
          imm.hideSoftInputFromWindow(amountEnteredShadowEt.getWindowToken(), 0);
        }
      }
    }
  }

  @Override
  protected String getAnalyticsName() {
    return EnterAmountBarcodeGeneratorFragment.class.getSimpleName();
  }

  /**
   * Only the authority is compared; the rest of the URI is not examined.
   */
  static public boolean isVoucherDeepLink(Uri uri) {
    return DEEPLINKING_AUTHORITY.equalsIgnoreCase(uri.getAuthority());
  }
  /**
   * Each createFragment call returns a new fragment instance.
   */
  static public DeeplinkWidget createVoucherFragmentFactory(Uri uri) {
    return new DeeplinkWidget() {
      @Override
      public Fragment createFragment() {
        return new EnterAmountBarcodeGeneratorFragment();
      }
    };
  }
}
