/*
 * A dialog that fills the screen, anchored to the bottom, showing a merchant's name, address and
 * logo, an amount and a voucher count, with a slide button to confirm and a cancel button.
 * newInstance packs these values into the arguments bundle and stores the Listener. onCreate then
 * injects dependencies and reads the arguments back into fields, and onCreateView inflates the
 * bound layout, configures the window and fills the views from those fields. A finished slide or a
 * cancel is reported through the Listener, and every call to it is guarded by a null check.
 */
package in.zeta.android.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.SubcomponentProvider;
import in.zeta.android.zapp.AppResources;
import in.zeta.android.zapp.BR;
import in.zeta.android.zapp.viewmodel.SwipeToPayViewModel;
import in.zeta.android.commons.util.ImageLoader;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.SlideButtonHelper;

import javax.inject.Inject;

public class SwipeToPayDialog2 extends BaseBindingDialog<SwipeToPayViewModel> {

    /**
     * Argument keys written by newInstance and read by readArguments, so both sides must use the
     * same constant.
     */
    private static final String ARG_MERCHANT_NAME = "MERCHANT_NAME";
    private static final String ARG_MERCHANT_ADDRESS = "MERCHANT_ADDRESS";
    private static final String ARG_MERCHANT_LOGO_URL = "MERCHANT_LOGO_URL";
    private static final String ARG_VOUCHERS = "VOUCHERS";
    private static final String ARG_CURRENCY = "CURRENCY";
    private static final String ARG_AMOUNT = "AMOUNT";
    private static final String CURRENCY_ID_ZRP = "ZRP";
    /**
     * Appended to the raw amount when the currency is ZRP, so an amount of 1500 shows as "1500
     * points".
     */
    private static final String POINTS = " points";

    private String merchantName;
    private String merchantAddress;
    private String merchantLogoUrl;
    private int vouchersCount;
    private String amount;
    private String currency;

    /**
     * Null until the dependency injection in onCreate has run.
     */
    @Inject CurrencyRepository currencyService;
    private Listener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SubcomponentProvider) (getContext().getApplicationContext())).subcomponent().inject(this);
        // Runs after injection because readArguments formats amounts for currencies other than ZRP
        // through currencyService.
        readArguments();
    }

    private void readArguments() {
        merchantName = getArguments().getString(ARG_MERCHANT_NAME);
        merchantAddress = getArguments().getString(ARG_MERCHANT_ADDRESS);
        merchantLogoUrl = getArguments().getString(ARG_MERCHANT_LOGO_URL);
        // Bundle.getInt gives 0 when the key is absent, so a missing count shows as zero vouchers.
        vouchersCount = getArguments().getInt(ARG_VOUCHERS);
        currency = getArguments().getString(ARG_CURRENCY);
        // With currency "ZRP" and amount 1500 this yields "1500 points". Any other currency,
        // including null, goes through the current currency util's formatAmount. A missing amount
        // key reads as 0 in both branches.
        amount = CURRENCY_ID_ZRP.equals(currency)
                ? String.valueOf(getArguments().getLong(ARG_AMOUNT)) + POINTS
                : currencyService.getCurrentCurrencyUtil().formatAmount(getArguments().getLong(ARG_AMOUNT, 0L));

    }

    @Override
    protected int getBindingVariable() {
        return BR.config;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates through the base class's binding, so the layout is bound with the variable from
        // getBindingVariable.
        View view = bindView(inflater, AppResources.LayoutIds.dialog_zapp_swipe_to_pay_fancy, container, false);
        // Needs getDialog() to return the dialog built by onCreateDialog, since configureWindow
        // reads that dialog's window.
        configureWindow();

        populateViews(view);
        return view;
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Android only accepts requestFeature before the window's content is set, so this must
        // come before the view is attached.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Bottom gravity with MATCH_PARENT width and height makes the dialog cover the whole
        // screen over the translucent background.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), AppResources.StyleIds.ZetaAppTheme);
        // A semi-transparent background behind the dialog's content, so the screen underneath
        // stays partly visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppResources.ColorIds.black_transparent)));
        // Touches outside do not close the dialog. Only the back key, the cancel button or a
        // completed slide do.
        dialog.setCanceledOnTouchOutside(false);
        // Returns true for every key, so all key events are consumed. Only back does anything: it
        // notifies onCancelled and then dismisses.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (listener != null) {
                    listener.onCancelled();
                }
                dialog.dismiss();
            }
            return true;
        });
        return dialog;
    }

    private void populateViews(View view) {
        // A blank name leaves the text view showing whatever the layout sets, while a blank
        // address hides its view below.
        if (!StringUtils.isBlank(merchantName)) {
            ((TextView) view.findViewById(AppResources.ViewIds.tv_merchant_name)).setText(merchantName);
        }

        ImageLoader.load((ImageView) view.findViewById(AppResources.ViewIds.iv_merchant_profile_pic), merchantLogoUrl, AppResources.DrawableIds.rounded_rectangle_v3_gradient_end);
        ((TextView) view.findViewById(AppResources.ViewIds.notification_amount)).setText(amount);
        ((TextView) view.findViewById(AppResources.ViewIds.vouchers)).setText(getString(AppResources.StringIds.vouchers_count, vouchersCount));


        if (!StringUtils.isBlank(merchantAddress)) {
            ((TextView) view.findViewById(AppResources.ViewIds.tv_merchant_address)).setText(merchantAddress);
        } else {
            // GONE also removes the view's space from the layout, so the rows close up when there
            // is no address.
            view.findViewById(AppResources.ViewIds.tv_merchant_address).setVisibility(View.GONE);
        }


        // Dismisses first, then notifies onCancelled, the reverse of the back-key order.
        view.findViewById(AppResources.ViewIds.cancel_button).setOnClickListener(clickedView -> {
            getDialog().dismiss();
            if (listener != null) {
                listener.onCancelled();
            }
        });

        ((SlideButton)view.findViewById(AppResources.ViewIds.slide_button)).setSlideButtonListener(new SlideButton.Listener() {
            @Override
            public void onSlideCompleted() {
                // Notifies onSwipeCompleted before dismissing, so the listener runs while the
                // dialog is still showing.
                if (listener != null) {
                    listener.onSwipeCompleted();
                }
                getDialog().dismiss();
            }

            @Override
            public void onProgressChanged(final int progress) {

            }

            @Override
            public void onSlideViewSelected(View view) {
                // Passes this listener along with the selected view to the shared helper.
                SlideButtonHelper.onSlideViewSelected(this, view);
            }
        });
    }

    /**
     * Sets the arguments onCreate reads and the listener told of the slide or the cancel.
     */
    public static SwipeToPayDialog2 newInstance(String merchantName, String merchantAddress, String merchantLogoUrl,
                                                int vouchersCount, String currency, long amount, Listener listener) {
        SwipeToPayDialog2 dialog = new SwipeToPayDialog2();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_MERCHANT_NAME, merchantName);
        arguments.putString(ARG_MERCHANT_ADDRESS, merchantAddress);
        arguments.putString(ARG_MERCHANT_LOGO_URL, merchantLogoUrl);
        arguments.putInt(ARG_VOUCHERS, vouchersCount);
        arguments.putString(ARG_CURRENCY, currency);
        arguments.putLong(ARG_AMOUNT, amount);
        dialog.setArguments(arguments);
        // The listener lives only in a field, not in the arguments bundle, so only this instance
        // carries it.
        dialog.listener = listener;
        return dialog;
    }

    /**
     * onSwipeCompleted follows a finished slide. onCancelled follows the back key or the cancel
     * button.
     */
    public interface Listener {
        void onSwipeCompleted();

        void onCancelled();
    }
}
