/*
 * Reformats card-number input as the user types, then checks the number once enough characters are
 * present. beforeTextChanged records the old length and cursor end, and afterTextChanged uses them
 * to decide whether to reformat and whether the cursor was at the end. Reformatting calls setText,
 * which runs afterTextChanged again, so the error label, text colour and focus move are only
 * handled on that nested pass over formatted text. A valid, complete number moves focus to
 * nextFocusableView.
 */
package in.zeta.android.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.android.CardUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.card.CardNumberValidator;
import in.zeta.android.card.CardType;

public class CardNumberTextWatcher implements TextWatcher {

    private final Context context;
    private final EditText numberET;
    private final View nextFocusableView;
    private final TextView invalidCardNoET;
    private int normalTextColor, errorTextColor;
    /**
     * These hold state only from one beforeTextChanged to the next afterTextChanged, which reads
     * them to judge the edit that just happened.
     */
    private int prevLen = 0, lastCursorPos = 0;

    public CardNumberTextWatcher(Context context, EditText numberET, TextView invalidCardNoET,
                                 View nextFocusableView, int normalTextColor, int errorTextColor) {
        this.context = context;
        this.numberET = numberET;
        this.invalidCardNoET = invalidCardNoET;
        this.nextFocusableView = nextFocusableView;
        this.normalTextColor = normalTextColor;
        this.errorTextColor = errorTextColor;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        prevLen = charSequence.length();
        lastCursorPos = numberET.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String number = ToastUtils.getText(numberET);

        // Empty text skips everything below; the error label and text colour are reset instead.
        if (!StringUtils.isBlank(number)) {
            if (!CardUtils.isCardNumberFormatted(number, prevLen)) {
                String finalString = CardUtils.formatCardNumber(number);
                //check if cursor is a the end
                boolean shouldMoveCursor = lastCursorPos == prevLen;
                numberET.setText(finalString);
                final boolean finalShouldMoveCursor = shouldMoveCursor;
                // Posted so the selection runs after setText and its nested callback have
                // finished; when the cursor was not at the end, no selection is set here.
                numberET.post(() -> {
                    if (finalShouldMoveCursor) {
                        numberET.setSelection(numberET.getText().length());
                    }
                });
                // Returning keeps this outer call from validating the stale, unformatted string.
                return;
            }

            // From here on, number holds already formatted text. Reformatted text is checked by
            // the nested call made by setText.
            invalidCardNoET.setVisibility(View.INVISIBLE);

            // check if the card number is valid
            boolean isValid = true;
            // isValid stays true until the text reaches the length checked below, so a partly
            // typed number never shows the error.
            int completeLength = 23;
            // Only text longer than three characters is tested for the sixteen-digit type; shorter
            // text keeps the 23-character limit. Text past the limit is cut off before validation.
            if (number.length() > 3 && CardType.isSixteenDigitCard(number)) {
                completeLength = 19;
                if (number.length() >= 19) {
                    String trimmedNumberET = number.substring(0, 19);
                    isValid = CardNumberValidator.isValid(trimmedNumberET);
                }
            } else {
                if (number.length() >= 23) {
                    String trimmedNumberET = number.substring(0, 23);
                    isValid = CardNumberValidator.isValid(trimmedNumberET);
                }
            }

            if (!isValid) {
                this.numberET.setTextColor(errorTextColor);
                invalidCardNoET.setVisibility(View.VISIBLE);
                invalidCardNoET.setText(context.getResources().getString(R.string.credit_card_incorrect_card_no));
            } else {
                this.numberET.setTextColor(normalTextColor);
                invalidCardNoET.setVisibility(View.GONE);
                // Focus moves only for a valid number that has reached completeLength.
                if (number.length() >= completeLength)
                    nextFocusableView.requestFocus();
            }
        } else {
            this.numberET.setTextColor(normalTextColor);
            invalidCardNoET.setVisibility(View.GONE);
        }
    }
}
