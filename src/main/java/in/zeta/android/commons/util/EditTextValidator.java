package in.zeta.android.commons.util;

import android.widget.EditText;

public final class EditTextValidator {

    private EditTextValidator() {
    }

    /**
     * True when the field holds nothing but whitespace.
     */
    public static boolean isEmpty(EditText editText) {
        return StringUtils.isBlank(ToastUtils.getText(editText));
    }
}
