/*
 * Static helpers that look up the InputMethodManager through the view's own Context and ask it to
 * show or hide the soft keyboard. The private constructor blocks instantiation.
 */
package in.zeta.android.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for a view.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case the call does nothing.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flags 0 sets no HIDE_IMPLICIT_ONLY limit, so a keyboard the user opened explicitly
            // is hidden as well.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
