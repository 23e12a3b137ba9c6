/*
 * Reformats expiry input and moves focus once the expiry is complete. As in the card-number
 * watcher, beforeTextChanged saves the old length and cursor end for afterTextChanged. Here there
 * is no return after setText, so the outer call still goes on to the focus check, and the nested
 * call made by setText runs that check too. requestFocus can therefore run on both passes.
 */
package in.zeta.android.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.zeta.android.CardUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.card.CardType;

public class ExpiryTextWatcher implements TextWatcher {

    private final Context context;
    private final EditText expiryET;
    private final View nextFocusableView;
    private int normalTextColor, errorTextColor;
    private final TextView invalidExpiryTV;
    private int prevLen = 0, lastCursorPos = 0;

    public ExpiryTextWatcher(Context context, EditText expiryET, TextView invalidExpiryTV,
                             View nextFocusableView, int normalTextColor, int errorTextColor) {
        this.context = context;
        this.expiryET = expiryET;
        this.invalidExpiryTV = invalidExpiryTV;
        this.nextFocusableView = nextFocusableView;
        this.normalTextColor = normalTextColor;
        this.errorTextColor = errorTextColor;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        prevLen = charSequence.length();
        lastCursorPos = expiryET.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String expiry = ToastUtils.getText(expiryET);
        // Formatted before the blank check so the focus test below uses formatted text even when
        // no setText is needed.
        String finalString = CardUtils.formatExpiry(expiry);

        if (!StringUtils.isBlank(expiry)) {
            if (!CardUtils.isExpiryFormatted(expiry, prevLen)) {
                //check if cursor is a the end
                boolean shouldMoveCursor = lastCursorPos == prevLen;
                // Triggers a nested afterTextChanged over the formatted text before this call
                // continues.
                expiryET.setText(finalString);
                final boolean finalShouldMoveCursor = shouldMoveCursor;
                expiryET.post(() -> {
                    if (finalShouldMoveCursor) {
                        expiryET.setSelection(expiryET.getText().length());
                    }
                });
            }

            //move to next field
            if (CardUtils.isExpiryComplete(CardType.UNKNOWN, finalString)) {
                nextFocusableView.requestFocus();
            }
        }
    }
}
