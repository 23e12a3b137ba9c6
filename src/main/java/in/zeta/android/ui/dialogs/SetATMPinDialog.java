/*
 * Full-screen dialog anchored to the bottom with a transparent background. A keypad types into a
 * hidden EditText, and four TextViews show one asterisk for each character entered. A TextWatcher
 * on the hidden field keeps the keypad and the save button in step. At four characters the keypad
 * stops taking input and save is enabled; below four the keypad is enabled again and save is
 * disabled. The close button dismisses the dialog.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.ZetaKeypad;

import java.util.List;

public class SetATMPinDialog extends DialogFragment {

    /**
     * Must equal the number of bound pin TextViews (four in the BindViews list), because the
     * watcher indexes them from 0 up to this value.
     */
    private static final int PIN_SIZE = 4;
    @BindView(R.id.keypad)
    ZetaKeypad keypad;
    @BindView(R.id.et_invisible)
    EditText invisibleEditText;
    @BindView(R.id.save_atm_pin)
    Button saveButton;
    @BindViews({R.id.pin_character_1, R.id.pin_character_2, R.id.pin_character_3, R.id.pin_character_4})
    List<TextView> pinCrossWord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The borderless style has to be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.borderless_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_atm_pin_dialog, container, false);
        ButterKnife.bind(this, view);

        configureWindow();

        // The keypad writes into the hidden field, and the watcher added next turns each change
        // into the asterisk boxes and the button state.
        keypad.setInputField(invisibleEditText);
        watchPinInput(invisibleEditText);
        return view;
    }

    /**
     * Called from onCreateView, so getDialog and its window are expected to exist. Bottom gravity
     * with MATCH_PARENT in both directions makes the window fill the screen.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    @OnClick
    protected void onSaveClick() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    @OnClick
    protected void onCloseClick() {
        dismiss();
    }

    protected void watchPinInput(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence seq, int start, int before, int count) {
                // Counts characters after trimming. For example, "123" gives 3, so the keypad
                // stays enabled, save stays disabled, boxes 0 to 2 get an asterisk and box 3 is
                // cleared.
                int currentLength = et.getText().toString().trim().toCharArray().length;

                if (currentLength == PIN_SIZE) {
                    keypad.disableInput();
                    saveButton.setEnabled(true);
                } else {
                    keypad.enableInput();
                    saveButton.setEnabled(false);
                }

                int index;
                // Assumes currentLength is at most PIN_SIZE, because pinCrossWord has only four
                // entries.
                for (index = 0; index < currentLength; index++) {
                    pinCrossWord.get(index).setText("*");
                }

                // Clear remaining characters
                for (; index < PIN_SIZE; index++) {
                    pinCrossWord.get(index).setText(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });
    }
}
