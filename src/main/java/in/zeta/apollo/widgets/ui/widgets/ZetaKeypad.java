package in.zeta.apollo.widgets.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number pad of PIN entry, which is switched off while a PIN is being checked.
 */
public class ZetaKeypad extends ZetaWhiteKeyPad {

    public ZetaKeypad(Context context) {
        super(context);
    }

    public ZetaKeypad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableInput() {
        setKeypadEnabled(true);
    }

    public void disableInput() {
        setKeypadEnabled(false);
    }
}
