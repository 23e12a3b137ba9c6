/*
 * Collects a ten-character mobile pass number through a hidden input field, shows a spaced copy of
 * it in a display view, and sends it for conversion. Each edit runs afterTextChanged, which
 * switches between valid and invalid styling and refreshes the spaced copy. The Done key, Enter
 * and the button all reach convertMobilePassNowBtn. That method chains the conversion call with a
 * wallet fetch and opens a status screen with the outcome. When that screen returns,
 * onActivityResult may start the home screen and then finishes the host activity. progressDialog
 * is shared between the request callbacks and onDestroyView.
 */
package in.zeta.android.ui.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.zeta.android.VoucherService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.databinding.ConvertMobilePassFragmentBinding;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.MobilePassActivationStatusActivity;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.Wallet;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.grantland.widget.AutofitTextView;

public class ConvertMobilePassFragment extends BaseBindingFragment<ConvertMobilePassFragmentBinding> {

    private static final String DEEPLINKING_AUTHORITY = "convertMobilePass";

    /**
     * Intent extra key read from the host activity's intent in onCreateView; when true, the home
     * screen opens after the status screen returns.
     */
    private static final String ARG_OPEN_HOME_ON_COMPLETION = "openHomeOnCompletion";
    /**
     * Both limits are 10, so only a number of exactly ten characters counts as complete; the
     * maximum also sets the input's length filter.
     */
    private static final int MAX_MOBILE_PASS_CHARACTER_LIMIT = 10;
    private static final int MIN_MOBILE_PASS_CHARACTER_LIMIT = 10;


    @Inject
    VoucherService sodexoPhpService;
    @Inject
    WalletManager walletService;

    @BindView(R.id.mobile_pass_number_shadow)
    EditText mobilePassNumberShadowEt;
    @BindView(R.id.invalid_mobile_pass_number_msg)
    TextView invalidMobilePassNumberMsg;
    @BindView(R.id.mobile_pass_number_tv)
    AutofitTextView mobilePassNumberTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.convert_mobile_pass_now_btn)
    Button convertNowBtn;

    private boolean openHomeOnCompletion;
    private ProgressDialog progressDialog;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before ButterKnife binds into it, and the views must be bound
        // before setupMobilePassInput attaches listeners to them.
        View view = bindView(inflater, R.layout.fragment_convert_mobile_pass, container, false);
        ZetaApplication.getComponent(getActivity()).inject(this);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        configureToolbar();

        // Read from the activity's intent rather than fragment arguments; a missing extra defaults
        // to false, so the host activity just finishes.
        openHomeOnCompletion = getActivity().getIntent().getBooleanExtra(ARG_OPEN_HOME_ON_COMPLETION, false);
        setupMobilePassInput();
        return view;
    }

    private void configureToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Pops the back stack when this manager holds more than one fragment (this one
                // included); otherwise finishes the whole activity.
                if (getFragmentManager() != null && getFragmentManager().getFragments().size() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    requireActivity().finish();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen puts focus back in the hidden field and
        // forces the keyboard open for typing.
        mobilePassNumberShadowEt.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void setupMobilePassInput() {
        // Typed input can't go past ten characters, so the upper bound in isNumberComplete is not
        // reached by typing.
        mobilePassNumberShadowEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_MOBILE_PASS_CHARACTER_LIMIT)});
        mobilePassNumberShadowEt.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Covers a hardware Enter key, which arrives with a KeyEvent, and the keyboard's Done
            // action; both go through the same validation as the button.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    || (actionId == EditorInfo.IME_ACTION_DONE)) {
                convertMobilePassNowBtn(mobilePassNumberShadowEt);
                handled = true;
            }
            return handled;
        });
        mobilePassNumberShadowEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity is recomputed from the trimmed field text on every change, so the
                // styling follows each keystroke.
                if (isNumberComplete()) {
                    showValidState();
                } else {
                    showInvalidState();
                }

                // The display view shows the trimmed text with grouping spaces; the hidden field
                // itself keeps no spaces.
                mobilePassNumberTv.setText(formatWithSpaces(s.toString().trim()));

                // Keep the cursor at the end of the input
                mobilePassNumberShadowEt.setSelection(s.length());
            }
        });
        mobilePassNumberShadowEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap moves the cursor to the end of the trimmed number, so edits always happen
                // at the end.
                mobilePassNumberShadowEt.setSelection(getEnteredNumber().length());
            }
        });
    }

    private boolean isNumberComplete() {
        String insuranceCardNumber = getEnteredNumber();
        // True only when the trimmed length lies between the two limits inclusive; with both at
        // 10, "123456789" (9 characters) is incomplete and "1234567890" is complete.
        return !(insuranceCardNumber.length() > MAX_MOBILE_PASS_CHARACTER_LIMIT || insuranceCardNumber.length() < MIN_MOBILE_PASS_CHARACTER_LIMIT);
    }

    private String formatWithSpaces(String mobilePassNumber) {
        StringBuilder formattedString = new StringBuilder(mobilePassNumber);
        // Inserts a space at index 3, 7, 11 and so on while the loop bound is recomputed after
        // each insert. For "1234567890": a space at 3 gives length 11, a space at 7 gives "123 456
        // 7890", and 11 < 11 stops. "1234" stays unchanged because 3 < 3 fails, while "12345"
        // becomes "123 45".
        for (int i = 3; i < formattedString.length() - 1; i += 4) {
            formattedString.insert(i, " ");
        }

        return formattedString.toString();
    }

    private String getEnteredNumber() {
        return mobilePassNumberShadowEt.getText().toString().trim();
    }

    @OnClick(R.id.convert_mobile_pass_now_btn)
    public void convertMobilePassNowBtn(View view) {
        // An incomplete number only shows the invalid styling, and no request is sent.
        if (!isNumberComplete()) {
            showInvalidState();
            return;
        }

        String activationCode = getEnteredNumber();
        // A new dialog is created for each attempt and replaces the field, which onDestroyView
        // dismisses.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.activating_your_voucher_code));
        progressDialog.show();

        // The service takes a list, and here it always holds exactly the one entered code.
        List<String> voucherList = new ArrayList<>();
        voucherList.add(activationCode);

        // Success needs two steps: the conversion call returns a non-null response, then the
        // wallet fetch returns a non-null wallet. Every other outcome reports failure. The dialog
        // is dismissed on each path before the status screen opens; once the fragment has left its
        // activity no status screen opens.
        FutureUtils.addCallback(sodexoPhpService.convertByApp(voucherList), new FutureCallback<com.google.gson.JsonObject>() {
            @Override
            public void onSuccess(com.google.gson.JsonObject response) {
                if (response == null) {
                    progressDialog.dismiss();
                    openActivationStatus(false);
                } else {
                    // Runs only after a non-null conversion response; the wallet is fetched again
                    // and only a non-null wallet counts as activated.
                    FutureUtils.addCallback(walletService.fetchWallet(), new FutureCallback<Wallet>() {
                        @Override
                        public void onSuccess(Wallet wallet) {
                            progressDialog.dismiss();
                            if (wallet == null) {
                                openActivationStatus(false);
                            } else {
                                openActivationStatus(true);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Logged separately from the conversion failure below, so logs show
                            // which of the two steps failed.
                            Logger.e("Unable to activate Mobile Meal Pass, as wallet fetch failed", throwable);
                            progressDialog.dismiss();
                            openActivationStatus(false);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.e("Unable to activate Mobile Meal Pass", throwable);
                progressDialog.dismiss();
                openActivationStatus(false);
            }
        });
    }

    private void showInvalidState() {
        // Invalid styling: red number text, the error message shown, a red tint on the field and a
        // gray button. The button stays clickable, and convertMobilePassNowBtn checks the number
        // again.
        mobilePassNumberTv.setTextColor(getResources().getColor(R.color.red));
        invalidMobilePassNumberMsg.setVisibility(View.VISIBLE);

        ColorStateList redColor = ColorStateList.valueOf(getResources().getColor(R.color.red));
        ViewCompat.setBackgroundTintList(mobilePassNumberShadowEt, redColor);
        convertNowBtn.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    private void showValidState() {
        mobilePassNumberTv.setTextColor(getResources().getColor(R.color.black));
        invalidMobilePassNumberMsg.setVisibility(View.GONE);

        ColorStateList blackColor = ColorStateList.valueOf(getResources().getColor(R.color.black));
        ViewCompat.setBackgroundTintList(mobilePassNumberShadowEt, blackColor);
        // The button's valid colour comes from the binding's colour model, not from a fixed
        // resource like the invalid gray.
        convertNowBtn.setBackgroundColor(bindingViewModel.getColorModel().getPrimaryTop());
    }

    private void openActivationStatus(boolean status) {
        if (!isAdded()) {
            return;
        }
        // The request code 0 and the result are ignored by onActivityResult; any return from the
        // status screen ends this flow.
        startActivityForResult(MobilePassActivationStatusActivity.createIntent(getContext(), status), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so every return from the status screen
        // finishes the host activity, first opening the home screen when the intent asked for it.
        if (openHomeOnCompletion) {
            HomeActivity.startWithHamburgerToggle(getContext(), true);
        }
        requireActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // The dialog of a request still pending is dismissed, so it does not outlive the window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected String getAnalyticsName() {
        // The simple class name is the analytics screen name.
        return ConvertMobilePassFragment.class.getSimpleName();
    }
}
