/*
 * Collects a card number, expiry date and CVV through a card view and an on-screen keypad, then
 * asks the wallet manager to provision a token and stores the returned card id. Text changes in
 * the three fields re-check validity to enable the keypad's next button and the save button, and
 * focus changes point the keypad at the focused field. Saving shows a blocking progress dialog and
 * sends the values together with a masked, display-ready set of card properties. On success it
 * stores the id and dismisses. Every dismissal reports the outcome through the listener the caller
 * set.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.card.CardType;
import in.zeta.android.card.CardTypeDetector;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.RandomUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.AddCreditCardBinding;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.ui.widgets.CreditCardView;
import in.zeta.apollo.auth2.NeedAuthenticationException;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import timber.log.Timber;

public class AddCreditCardDialog extends BaseBindingDialog<AddCreditCardBinding> {

    /**
     * Passed to FutureUtils.addCallback together with the save callback.
     */
    private static final int ADD_CARD_TIME_OUT_IN_SECONDS = 30;

    private AddCreditCardListener listener;

    /**
     * Stays false unless the provisioning call succeeds. onDismiss reads it to report the result.
     */
    private boolean requestSucceeded;

    @BindView(R.id.credit_card_view)
    CreditCardView cardView;

    @BindView(R.id.save_credit_card_btn)
    Button saveBtn;

    @Inject
    ShadowCardService shadowCardService;

    @Inject
    WalletManager walletService;

    @Inject
    IfiConfigManager ifiService;

    @Inject
    GatekeeperManager gatekeeperService;

    @BindView(R.id.keypad)
    ZetaWhiteKeyPad keypad;

    /**
     * Card types the user may save. A type missing from the map counts as unsupported.
     */
    private Map<CardType, Boolean> cardTypeEnabledMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.borderless_dialog);
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.add_credit_card_dialog, container, false);
        ButterKnife.bind(this, view);

        // Injection runs after binding and before the card-type map is built, because
        // initCardTypeMap reads the injected gatekeeper.
        ZetaApplication.getComponent(getActivity()).inject(this);

        initCardTypeMap();
        bindCardFieldListeners();
        configureWindow();

        keypad.setNextButtonClickListener(new ZetaWhiteKeyPad.NextButtonClickListener() {
            @Override
            public void onNextClicked() {
                CardType cardType =
                        CardTypeDetector.detect(ToastUtils.getText(cardView.numberET));
                // Rejects types absent from the map and types switched off by a gatekeeper flag.
                // Either case shows a toast and saves nothing.
                if (!cardTypeEnabledMap.containsKey(cardType) || !cardTypeEnabledMap.get(cardType)) {
                    ToastUtils.showToast(getContext(), CardType.getDisplayName(cardType) +
                            " card not supported as of now");
                } else {
                    // Saving only starts when every field is valid. super.onNextClicked still runs
                    // for any supported type.
                    if (cardView.isValid()) onSaveClick();
                    super.onNextClicked();
                }
            }
        });

        return view;
    }

    private void initCardTypeMap() {
        cardTypeEnabledMap = new HashMap<>();
        // Maestro and RuPay depend on gatekeeper flags, each queried with true as the default.
        // Every other listed type is always allowed.
        cardTypeEnabledMap.put(CardType.MAESTRO, gatekeeperService.isEnabled("android_is_maestro_card_enabled_v1", true));
        cardTypeEnabledMap.put(CardType.RUPAY, gatekeeperService.isEnabled("android_is_rupay_card_enabled_v2", true));
        cardTypeEnabledMap.put(CardType.MASTERCARD, true);
        cardTypeEnabledMap.put(CardType.VISA, true);
        cardTypeEnabledMap.put(CardType.UNKNOWN, true);
        cardTypeEnabledMap.put(CardType.ZETA_MASTERCARD, true);
        cardTypeEnabledMap.put(CardType.ZETA_RUPAY, true);
    }

    private void bindCardFieldListeners() {
        attachFocusListener(cardView.numberET);
        attachFocusListener(cardView.expiryET);
        attachFocusListener(cardView.cvvET);
    }

    @SuppressWarnings("unused")
    @OnTextChanged
    protected void onCardDetailsChanged() {
        // Runs after each edit in any of the three fields, so the keypad's next button and the
        // save button are enabled only while the whole card is valid.
        keypad.setNextEnabled(cardView.isValid());
        saveBtn.setEnabled(cardView.isValid());
    }

    private void attachFocusListener(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Routes keypad input to whichever field has just gained focus. Losing focus
                // changes nothing, so the keypad keeps its last field.
                if (v.hasFocus()) {
                    keypad.setInputField(editText);
                }
            }
        });
    }

    /**
     * Shows a dialog with no listener, so the add-card result is not reported to anyone.
     */
    public static void show2(FragmentManager fragmentManager) {
        AddCreditCardDialog addCreditCardDialog = new AddCreditCardDialog();
        addCreditCardDialog.show(fragmentManager, AddCreditCardDialog.class.getSimpleName());
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Removes the title bar and stretches the window to fill the screen, anchored at the
        // bottom.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @OnClick
    protected void onSaveClick() {
        CardType cardType = CardTypeDetector.detect(cardView.getValues().getCardNumber());
        Map<String, String> cardViewProperties =
                buildCardProperties(cardView.getValues().getCardNumber());

        // The future completes with the id of the newly added card.
        ListenableFuture<String> future = ZetaApplication.getComponent(getContext())
                .getWalletManager()
                .provisionToken(cardView.getValues(), cardViewProperties);

        final ProgressDialog progressDialog = ProgressDialog.show(getContext(),
                getString(R.string.please_wait),
                getString(R.string.processing_request_to_add_card));
        // Not cancelable, so back cannot close it. Only the callbacks below dismiss it.
        progressDialog.setCancelable(false);

        FutureUtils.addCallback(future, new FutureCallback<String>() {
            @Override
            public void onSuccess(String cardId) {
                onCardAdded(cardId);
            }

            /**
             * Called when a future's computation is successfully completed.
             *
             * @param cardId the id returned for the added card
             */
            public void onCardAdded(String cardId) {
                // The dialog may already be gone when the call returns. In that case no id is
                // stored and nothing is dismissed.
                if (getDialog() == null) return;

                shadowCardService.setCardId(cardId);
                // Set before dismissAllowingStateLoss, because that dismissal triggers onDismiss,
                // which reports this flag to the listener.
                requestSucceeded = true;
                DialogUtils.dismissSafely(getActivity(), progressDialog);
                // Uses the state-loss variant because this callback can run after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Could not add card");

                DialogUtils.dismissSafely(getActivity(), progressDialog);
                // Authentication failures only get a toast. Other errors show an alert colored
                // from the binding's view model, and only while this dialog is still showing.
                // requestSucceeded stays false, so a later dismissal reports failure.
                if (throwable instanceof NeedAuthenticationException) {
                    ToastUtils.showToast(getContext(), R.string.need_to_authenticate_mesage);
                } else if (getDialog() != null) {
                    ConfirmDialogs.showAlert(getActivity(), getString(R.string.add_shadow_card_error),
                            getString(R.string.add_show_card_try_again),
                            getString(R.string.ok),
                            bindingViewModel.getColorModel()
                                    .getPrimaryTop());
                }
            }
        }, ADD_CARD_TIME_OUT_IN_SECONDS);
    }

    /**
     * Masks and formats the number for display and picks a card artwork key. For example,
     * 1234567890123456 keeps its first six and last four characters, giving 123456xxxxxx3456, then
     * 1234-56xx-xxxx-3456-, and the trailing dash is cut. A 15-digit 123456789012345 becomes
     * 1234-56xx-xxx2-345, with no dash to cut. The number must be non-empty, because its last
     * character is read.
     */
    private Map<String, String> buildCardProperties(String cardNumber) {
        Map<String, String> properties = new ConcurrentHashMap<>();

        char[] maskedCardNumber = cardNumber.toCharArray();
        // Numbers of ten or fewer characters are left unmasked, because the loop range is then
        // empty.
        for (int i = 6; i < maskedCardNumber.length - 4; i++) {
            maskedCardNumber[i] = 'x';
        }

        String originalMaskedCardNumber = String.valueOf(maskedCardNumber);

        // Insert a '-' after every group of four characters
        String modifiedMaskedCardNumber = originalMaskedCardNumber.replaceAll("....", "$0-");

        // A dash follows every full group of four, so a length that is a multiple of four ends in
        // a dash, which is removed here.
        char lastChar = modifiedMaskedCardNumber.charAt(modifiedMaskedCardNumber.length() - 1);

        final String visibleCardNumber = lastChar == '-'
                ?
                modifiedMaskedCardNumber.substring(0, modifiedMaskedCardNumber.lastIndexOf('-'))
                :
                modifiedMaskedCardNumber;

        properties.put("cardNumber", visibleCardNumber);

        String cardViewType = "unknown";
        CardType cardType = CardTypeDetector.detect(cardNumber);
        properties.put("cardType", cardType.toString());

        if (cardType == CardType.VISA) {
            // Visa and Mastercard get one of two artwork variants at random. An even value picks
            // the first variant and any other value, negative odd ones included, picks the second.
            // Maestro and RuPay each have one variant, and every other type stays unknown.
            cardViewType = (RandomUtils.nextLong() % 2 == 0) ? "visa1" : "visa2";
        } else if (cardType == CardType.MASTERCARD) {
            cardViewType = (RandomUtils.nextLong() % 2 == 0) ? "mastercard1" : "mastercard2";
        } else if (cardType == CardType.MAESTRO) {
            cardViewType = "maestro";
        } else if (cardType == CardType.RUPAY) {
            cardViewType = "rupay";
        }
        properties.put("cardViewType", cardViewType);

        return properties;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @OnClick
    protected void onCloseClick() {
        dismiss();
    }

    /**
     * Called from onDismiss, so closing with the close button reports false unless a save had
     * already succeeded.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onAddCardResult(requestSucceeded);
        }
    }

    public void setListener(AddCreditCardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyListener();
    }

    public interface AddCreditCardListener {

        void onAddCardResult(boolean isSuccessful);
    }

}
