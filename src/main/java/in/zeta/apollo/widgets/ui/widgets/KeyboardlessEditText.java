package in.zeta.apollo.widgets.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An edit text that never opens the soft keyboard; it is typed into with an in-app keypad.
 */
public class KeyboardlessEditText extends AppCompatEditText {

    public KeyboardlessEditText(Context context) {
        super(context);
        setShowSoftInputOnFocus(false);
    }

    public KeyboardlessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public KeyboardlessEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowSoftInputOnFocus(false);
    }
}
