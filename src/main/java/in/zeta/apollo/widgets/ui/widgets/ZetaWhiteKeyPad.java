/*
 * Builds a four-row grid of key buttons with a full-width Next button under it, and types into an
 * EditText given later through setInputField. Each key click goes through onKey, which edits the
 * field's current selection. The keypadEnabled flag gates both key clicks and the Next click, so
 * turning it off leaves the buttons clickable but without effect. setNextEnabled relies on the
 * button made in buildKeys, which both constructors call before anything else.
 */
package in.zeta.apollo.widgets.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * On-screen number pad that types into one edit text: digits 0-9, a decimal point, delete and a
 * "Next" button that reports to the listener.
 */
public class ZetaWhiteKeyPad extends LinearLayout {
    /**
     * Rows run top to bottom; the last cell is the DELETE key, which onKey finds by equal string,
     * not by position.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {".", "0", "\u232B"}
    };
    private static final String DELETE = "\u232B";

    /**
     * Null until setInputField is called; onKey drops keys while it is null.
     */
    private EditText inputField;
    private NextButtonClickListener nextButtonClickListener;
    private Button nextButton;
    private boolean keypadEnabled = true;

    public ZetaWhiteKeyPad(Context context) {
        super(context);
        buildKeys(context);
    }

    public ZetaWhiteKeyPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildKeys(context);
    }

    /**
     * An abstract class with an empty default, so a listener may call super.onNextClicked()
     * around its own action.
     */
    public abstract static class NextButtonClickListener {
        public void onNextClicked() {
            // The default implementation of onNextClicked is empty.
        }
    }

    public void setInputField(EditText inputField) {
        this.inputField = inputField;
    }

    public void setKeypadEnabled(boolean keypadEnabled) {
        this.keypadEnabled = keypadEnabled;
    }

    public void setNextButtonClickListener(NextButtonClickListener nextButtonClickListener) {
        this.nextButtonClickListener = nextButtonClickListener;
    }

    /**
     * Works only after buildKeys has created the button; a disabled Next takes no clicks, whatever
     * keypadEnabled says.
     */
    public void setNextEnabled(boolean nextEnabled) {
        nextButton.setEnabled(nextEnabled);
    }

    private void buildKeys(Context context) {
        setOrientation(VERTICAL);
        for (String[] rowKeys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (final String key : rowKeys) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onKey(key);
                    }
                });
                // Width 0 with weight 1 gives the three buttons of a row equal shares of its
                // width.
                row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        nextButton = new Button(context);
        nextButton.setText(in.zeta.apollo.widgets.R.string.sdk_next);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click is dropped.
                if (keypadEnabled && nextButtonClickListener != null) {
                    nextButtonClickListener.onNextClicked();
                }
            }
        });
        addView(nextButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the selection of the input field with the key, or deletes the selection or the
     * character before the cursor.
     */
    private void onKey(String key) {
        if (!keypadEnabled || inputField == null) {
            return;
        }
        Editable text = inputField.getText();
        // Selection ends can come in either order and are -1 when the field has no selection, so
        // they are ordered and clamped to 0; e.g. start 5 and end 2 give the range 2 to 5.
        int start = Math.max(0, Math.min(inputField.getSelectionStart(), inputField.getSelectionEnd()));
        int end = Math.max(0, Math.max(inputField.getSelectionStart(), inputField.getSelectionEnd()));
        if (DELETE.equals(key)) {
            // A selection is removed whole; with only a cursor, the one character before it goes,
            // and at position 0 nothing happens.
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // With an empty selection this inserts at the cursor; e.g. "12" with the cursor at 1
            // and key "5" becomes "152".
            text.replace(start, end, key);
        }
    }
}
