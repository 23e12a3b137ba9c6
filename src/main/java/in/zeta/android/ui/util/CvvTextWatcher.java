/*
 * Caps CVV input at four characters, or three when the card number field has a detected type other
 * than UNKNOWN. When the cursor was at the end before the edit, it is put back at the end after
 * each change.
 */
package in.zeta.android.ui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.card.CardType;
import in.zeta.android.card.CardTypeDetector;

public class CvvTextWatcher implements TextWatcher {

    private final EditText numberET, cvvET;
    private int prevLen = 0, lastCursorPos = 0;

    public CvvTextWatcher(EditText numberET, EditText cvvET) {
        this.numberET = numberET;
        this.cvvET = cvvET;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        prevLen = s.length();
        lastCursorPos = cvvET.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String cvv = ToastUtils.getText(cvvET);
        String cardNumber = ToastUtils.getText(numberET);

        int len = cvv.length();
        // Worked out before any truncation, from the length and cursor saved in beforeTextChanged.
        boolean shouldMoveCursor = lastCursorPos == prevLen;
        if (len > 4) {
            cvv = cvv.substring(0, 4);
            // setText runs afterTextChanged again, and that pass may trim once more: 5 characters
            // with a detected type are cut to 4 here and then to 3 in the nested call.
            cvvET.setText(cvv);
        } else if (len > 3 && CardTypeDetector.detect(cardNumber) != CardType.UNKNOWN) {
            cvv = cvv.substring(0, 3);
            cvvET.setText(cvv);
        }
        final boolean finalShouldMoveCursor = shouldMoveCursor;
        // Posted on every change, even when no truncation happened, so the cursor is moved after
        // any nested setText work.
        cvvET.post(() -> {
            if (finalShouldMoveCursor) {
                cvvET.setSelection(cvvET.getText().length());
            }
        });
    }
}
