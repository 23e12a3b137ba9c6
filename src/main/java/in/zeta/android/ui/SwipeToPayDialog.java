/*
 * Confirms a payment by a swipe. newInstance packs amount, currency, merchant and payer label into
 * the argument bundle and sets the listener; onCreate then injects dependencies and reads those
 * arguments back, formatting the amount. onCreateView binds the layout, makes the window fill the
 * screen from the bottom, and fills the texts and the slide button. Injection must come before
 * loadArguments, which uses the injected currency repository.
 */
package in.zeta.android.ui;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.SubcomponentProvider;
import in.zeta.android.commons.util.CurrencyUtil;
import in.zeta.android.zapp.BR;
import in.zeta.android.zapp.R;
import in.zeta.android.zapp.databinding.DialogZappSwipeToPayBinding;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.SlideButtonHelper;

import javax.inject.Inject;
import javax.inject.Named;

public class SwipeToPayDialog extends BaseBindingDialog<DialogZappSwipeToPayBinding> {

    /**
     * These four keys are shared by putArguments and loadArguments and must match between them.
     */
    private static final String ARG_AMOUNT = "AMOUNT";
    private static final String ARG_CURRENCY = "CURRENCY";
    private static final String ARG_MERCHANT_NAME = "MERCHANT_NAME";
    private static final String PAY_WITH = "PAY_WITH";
    private static final String  POINTS= " points";
    private static final String CURRENCY_ID_ZRP = "ZRP";
    @Inject
    @Named("appName")
    String appName;
    @Inject
    CurrencyRepository currencyService;
    private String amount;
    private String merchantName;
    private String currency;
    private String payWith;

    private SwipeToPayListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubcomponentProvider subcomponentProvider = (SubcomponentProvider) getContext().getApplicationContext();
        subcomponentProvider.subcomponent().inject(this);

        loadArguments();
    }

    private void loadArguments() {
        merchantName = getArguments().getString(ARG_MERCHANT_NAME);
        currency = getArguments().getString(ARG_CURRENCY);
        payWith = getArguments().getString(PAY_WITH);
        CurrencyUtil currencyUtil = currencyService.getCurrentCurrencyUtil();
        // For currency ZRP the raw number gets a points suffix, so 250 becomes "250 points". Any
        // other currency goes through formatAmount and then formatWithSymbol of the current
        // currency util. A missing amount reads as 0 either way.
        amount =  CURRENCY_ID_ZRP.equals(currency) ? String.valueOf(getArguments().getLong(ARG_AMOUNT)) + POINTS: currencyUtil.formatWithSymbol( currencyUtil.formatAmount( getArguments().getLong(ARG_AMOUNT, 0)));
    }

    @Override
    protected int getBindingVariable() {
        return BR.config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.dialog_zapp_swipe_to_pay, container, false);
        configureWindow();
        setupViews(view);
        return view;

    }



    /**
     * Bottom gravity plus match-parent width and height makes the dialog window cover the screen.
     */
    private void configureWindow() {
        Window mWindow = getDialog().getWindow();
        WindowManager.LayoutParams mWindowAttrs = mWindow.getAttributes();
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindowAttrs.gravity = Gravity.BOTTOM;
        mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindowAttrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mWindowAttrs);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window background is the black_transparent colour, and taps outside leave the dialog
        // open.
        Dialog dialog = new Dialog(getActivity(), R.style.ZetaAppTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_transparent)));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes every key event, not only back. The back key calls onCancelled
        // before dismissing.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (listener != null) {
                    listener.onCancelled();
                }
                getDialog().dismiss();
            }
            return true;
        });
    }

    /**
     * Private, so newInstance is the one place that sets it; the listener lives in this field
     * rather than in the argument bundle.
     */
    private void setListener(SwipeToPayListener listener) {
        this.listener = listener;
    }

    private void setupViews(View view) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.round_edges_solid_fill);
        // The rounded background is multiplied by the theme's primary top colour before it is
        // applied to the slide button.
        drawable.setColorFilter(bindingViewModel.getColorModel().getPrimaryTop(), PorterDuff.Mode.MULTIPLY);
        ((SlideButton)(view.findViewById(R.id.slide_button))).setBackground(drawable);

        // Example: with payWith "Card", the label is the pay_with string, a space, then "Card".
        String payLabel = getContext().getString(R.string.pay_with) + " " +  payWith;
        ((TextView) (view.findViewById(R.id.tv_pay_with_zeta))).setText(payLabel);
        ((TextView) (view.findViewById(R.id.tv_amount_to_pay))).setText(amount);
        ((TextView) (view.findViewById(R.id.subtitle))).setText(merchantName);

        ((SlideButton)(view.findViewById((R.id.slide_button)))).setSlideButtonListener(new SlideButton.Listener() {
            @Override
            public void onSlideCompleted() {
                // onSwipe runs before the dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.onSwipe();
                }
                getDialog().dismiss();
            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onSlideViewSelected(View view) {
                SlideButtonHelper.onSlideViewSelected(this, view);
            }
        });

        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is dismissed before onCancelled, the reverse of the swipe path.
                getDialog().dismiss();
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
    }

    private void putArguments(long amount, String currency, String merchantName, String payWith) {
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_AMOUNT, amount);
        arguments.putString(ARG_CURRENCY, currency);
        arguments.putString(ARG_MERCHANT_NAME, merchantName);
        arguments.putString(PAY_WITH, payWith);
        setArguments(arguments);
    }


    /**
     * The listener may be null; every callback site checks for it.
     */
    public static SwipeToPayDialog newInstance(long amount, String currency, String merchantName, String payWith, SwipeToPayListener listener) {
        SwipeToPayDialog dialog =  new SwipeToPayDialog();
        dialog.putArguments(amount, currency, merchantName, payWith);
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * onSwipe follows a completed slide, and onCancelled follows the cancel button or the back
     * key.
     */
    public interface SwipeToPayListener  {
        void onSwipe();

        void onCancelled();
    }

}
