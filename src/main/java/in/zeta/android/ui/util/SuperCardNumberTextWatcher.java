/*
 * Reformats card-number input like the other card watcher, then requires the formatted text to
 * match one of the given card patterns before checking the number itself. A pattern mismatch shows
 * one message, and a failed number check shows another and switches to the error colour.
 * Validation and the focus move start at 19 characters. Blank text only hides the label, leaving
 * the text colour as it was.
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

import java.util.List;

public class SuperCardNumberTextWatcher implements TextWatcher {

    private final Context context;
    private final EditText numberET;
    private final View nextFocusableView;
    private final TextView invalidCardNoET;
    private int normalTextColor, errorTextColor;
    private int prevLen = 0;
    private int lastCursorPos = 0;
    /**
     * Passed unchanged to CardUtils.matchesCardPatterns on each formatted pass.
     */
    private final List<String> superCardPatterns;

    public SuperCardNumberTextWatcher(Context context, EditText numberET, TextView invalidCardNoET,
                                      View nextFocusableView, int normalTextColor, int errorTextColor, List<String> superCardPatterns) {
        this.context = context;
        this.numberET = numberET;
        this.invalidCardNoET = invalidCardNoET;
        this.nextFocusableView = nextFocusableView;
        this.normalTextColor = normalTextColor;
        this.errorTextColor = errorTextColor;
        this.superCardPatterns = superCardPatterns;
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

        if (StringUtils.isBlank(number)) {
            invalidCardNoET.setVisibility(View.INVISIBLE);
        } else {
            if (!CardUtils.isCardNumberFormatted(number, prevLen)) {
                String finalString = CardUtils.formatCardNumber(number);
                //check if cursor is a the end
                boolean shouldMoveCursor = lastCursorPos == prevLen;
                numberET.setText(finalString);
                final boolean finalShouldMoveCursor = shouldMoveCursor;
                numberET.post(() -> {
                    if (finalShouldMoveCursor) {
                        // Selects up to the length of the formatted string captured here instead
                        // of reading the field's text again.
                        numberET.setSelection(finalString.length());
                    }
                });
                return;
            }

            // The pattern test comes first; on a mismatch the number check is skipped and the text
            // colour is not changed.
            if (!CardUtils.matchesCardPatterns(number, superCardPatterns)) {
                invalidCardNoET.setText(context.getString(R.string.super_card_details_enter_zeta_card));
                invalidCardNoET.setVisibility(View.VISIBLE);
            } else {
                invalidCardNoET.setVisibility(View.INVISIBLE);
                // check if the card number is valid
                boolean isValid = true;
                if (number.length() >= 19) {
                    // Unlike the other card watcher, the whole text is validated after trimming
                    // leading and trailing whitespace, not cut to a fixed length.
                    String trimmedNumberET = number.trim();
                    isValid = CardNumberValidator.isValid(trimmedNumberET);
                }

                if (!isValid) {
                    this.numberET.setTextColor(errorTextColor);
                    invalidCardNoET.setVisibility(View.VISIBLE);
                    invalidCardNoET.setText(context.getString(R.string.super_card_details_invalid_card_number));
                } else {
                    this.numberET.setTextColor(normalTextColor);
                    invalidCardNoET.setVisibility(View.GONE);
                    // Focus moves only when the number passed validation and has at least 19
                    // characters.
                    if (number.length() >= 19)
                        nextFocusableView.requestFocus();
                }
            }
        }
    }
}
