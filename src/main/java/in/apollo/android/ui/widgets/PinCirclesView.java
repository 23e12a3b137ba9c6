/*
 * The hidden EditText is the only store of the digits: the keypad types into it, and its
 * TextWatcher drives every change. After each edit the watcher clears the error flag, redraws the
 * circles from the text length and passes the text to the listener. reset and showError also clear
 * that text, which fires the watcher too, so the order of their steps matters. onPinAccepted only
 * disables the pad, and reset or showError enables it again.
 */
package in.apollo.android.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

/**
 * A four-digit PIN entry: a row of circles, filled one per digit typed, above a number pad. The
 * listener hears the PIN typed so far after every change.
 */
public class PinCirclesView extends LinearLayout {

    private static final int PIN_LENGTH = 4;
    private static final int CIRCLE_SIZE_DP = 16;
    private static final int CIRCLE_MARGIN_DP = 10;
    private static final int CIRCLE_COLOR = Color.WHITE;
    /**
     * Fill and stroke color of all four circles while an error is shown.
     */
    private static final int ERROR_COLOR = Color.parseColor("#E53935");

    /**
     * Hears the PIN typed so far, from empty up to four digits.
     */
    public interface Listener {
        void onPinChanged(String pin);
    }

    /**
     * One view per digit, indexed from left to right; updateCircles reads them by position.
     */
    private final View[] circles = new View[PIN_LENGTH];
    private final EditText pinInput;
    private final ZetaWhiteKeyPad keyPad;
    private Listener listener;
    /**
     * Set only by showError; cleared by the next text change or by reset.
     */
    private boolean showingError;

    public PinCirclesView(Context context) {
        this(context, null);
    }

    public PinCirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout circleRow = new LinearLayout(context);
        circleRow.setOrientation(HORIZONTAL);
        circleRow.setGravity(Gravity.CENTER);
        // Converted once: at a density of 2.0, the circles are 32 px wide with 20 px margins on
        // each side.
        int size = dp(CIRCLE_SIZE_DP);
        int margin = dp(CIRCLE_MARGIN_DP);
        for (int i = 0; i < PIN_LENGTH; i++) {
            View circle = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            circleRow.addView(circle, params);
            circles[i] = circle;
        }
        addView(circleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The digits are kept in an input that is never shown; the pad types into it.
        pinInput = new EditText(context);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps the text at four characters, and digitsOnly drops any insertion
        // that holds a non-digit.
        pinInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(PIN_LENGTH), digitsOnly()});
        // GONE keeps the input out of the layout, so it takes no space; the keypad writes into it
        // directly.
        pinInput.setVisibility(GONE);
        addView(pinInput);
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit ends the error display, so the first digit typed after an error turns
                // the circles white again.
                showingError = false;
                updateCircles();
                if (listener != null) {
                    listener.onPinChanged(s.toString());
                }
            }
        });

        keyPad = new ZetaWhiteKeyPad(context);
        keyPad.setInputField(pinInput);
        addView(keyPad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // First drawing, so four empty outlines show before anything is typed.
        updateCircles();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setNextButtonClickListener(ZetaWhiteKeyPad.NextButtonClickListener nextButtonClickListener) {
        keyPad.setNextButtonClickListener(nextButtonClickListener);
    }

    /**
     * The PIN was taken: the pad stops typing until reset.
     */
    public void onPinAccepted() {
        // The typed PIN is left in place; only further typing is blocked.
        keyPad.setKeypadEnabled(false);
    }

    /**
     * Clears the PIN and lets the pad type again.
     */
    public void reset() {
        showingError = false;
        keyPad.setKeypadEnabled(true);
        pinInput.getText().clear();
        updateCircles();
    }

    /**
     * A wrong PIN: the circles turn red and shake, and the PIN is cleared for a new try.
     */
    public void showError() {
        keyPad.setKeypadEnabled(true);
        pinInput.getText().clear();
        // This must come after clearing: the clear fires the watcher, which resets the flag and
        // reports an empty PIN, and setting the flag afterwards keeps the circles red.
        showingError = true;
        updateCircles();
        // Moves from 0 to 8 dp sideways; CycleInterpolator(3) turns this into three swings back
        // and forth within 400 ms.
        TranslateAnimation shake = new TranslateAnimation(0, dp(8), 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        startAnimation(shake);
    }

    private void updateCircles() {
        // Circle i is filled when i is less than the number of digits typed: with "12", circles 0
        // and 1 are filled and 2 and 3 show only outlines; during an error all four are filled
        // red.
        int typed = pinInput.getText().length();
        int color = showingError ? ERROR_COLOR : CIRCLE_COLOR;
        for (int i = 0; i < PIN_LENGTH; i++) {
            // Each circle gets a new drawable on every update, so no circle shares drawable state
            // with another.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(dp(2), color);
            drawable.setColor(i < typed || showingError ? color : Color.TRANSPARENT);
            circles[i].setBackground(drawable);
        }
    }

    private static InputFilter digitsOnly() {
        // Returning "" rejects the whole insertion, and null accepts it unchanged: pasting "12a"
        // inserts nothing, while "12" goes in.
        return (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        };
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast drops the fraction: 2 dp at density 1.5 is 3
        // px, and 1 dp at 1.5 is 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
