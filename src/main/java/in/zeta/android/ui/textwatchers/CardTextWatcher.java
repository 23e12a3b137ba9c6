package in.zeta.android.ui.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;

import in.zeta.android.ui.widgets.CardDetailsEntryView;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

/**
 * Enables the keypad's next button only while the card details are valid. One instance can watch
 * every field of the card entry.
 */
public class CardTextWatcher implements TextWatcher {

    private final ZetaWhiteKeyPad keypad;
    private final CardDetailsEntryView cardView;

    public CardTextWatcher(ZetaWhiteKeyPad keypad, CardDetailsEntryView cardView) {
        this.keypad = keypad;
        this.cardView = cardView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        keypad.setNextEnabled(cardView.isValid());
    }
}
