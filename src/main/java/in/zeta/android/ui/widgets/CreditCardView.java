package in.zeta.android.ui.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.sodexo.philippines.R;

import in.zeta.android.CardUtils;
import in.zeta.android.card.CardType;
import in.zeta.android.card.CardTypeDetector;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.card.CardNumberValidator;
import in.zeta.android.ui.util.CardNumberTextWatcher;

/**
 * Entry view for a debit or credit card: number, expiry and CVV. The number is checked against
 * the card number checksum and the expiry must be complete for the detected card type.
 */
public class CreditCardView extends CardDetailsEntryView {

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CreditCardView(Context context) {
        super(context);
    }

    @Override
    TextWatcher getCardNumberWatcher() {
        // A complete, valid number moves the focus to the expiry field.
        return new CardNumberTextWatcher(getContext(), numberET, invalidCardNoET, expiryET,
                getNormalTextColor(), getErrorTextColor());
    }

    @Override
    int getErrorTextColor() {
        return ContextCompat.getColor(getContext(), R.color.red);
    }

    @Override
    int getNormalTextColor() {
        return ContextCompat.getColor(getContext(), R.color.black);
    }

    @Override
    void initViews() {
        inflate(getContext(), R.layout.credit_card_view, this);
    }

    /**
     * Valid when the number passes the checksum, the expiry is complete and the CVV has at least
     * three digits.
     */
    @Override
    public boolean isValid() {
        String number = ToastUtils.getText(numberET);
        CardType cardType = CardTypeDetector.detect(number);
        return CardNumberValidator.isValid(number)
                && CardUtils.isExpiryComplete(cardType, ToastUtils.getText(expiryET))
                && ToastUtils.getText(cvvET).length() >= 3;
    }
}
