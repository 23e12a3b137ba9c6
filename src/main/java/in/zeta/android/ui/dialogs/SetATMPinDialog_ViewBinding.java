/*
 * Resolves the PIN dialog's keypad, hidden field, save button and four digit TextViews from the
 * layout. It attaches debounced click listeners so the save button calls onSaveClick and the close
 * button calls onCloseClick. The close button is looked up only for its listener and has no field
 * in the dialog. unbind nulls the dialog's fields, detaches both listeners and throws if it is
 * called twice.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.ZetaKeypad;

public class SetATMPinDialog_ViewBinding implements Unbinder {
    private SetATMPinDialog target;

    /**
     * Save and close buttons, kept so unbind can remove their click listeners.
     */
    private View view2131821133;
    private View view2131821127;

    public SetATMPinDialog_ViewBinding(final SetATMPinDialog target, View source) {
        this.target = target;

        View view;
        target.keypad = Utils.findRequiredViewAsType(source, R.id.keypad, "field 'keypad'", ZetaKeypad.class);
        target.invisibleEditText = Utils.findRequiredViewAsType(source, R.id.et_invisible, "field 'invisibleEditText'", EditText.class);
        // One lookup serves both the saveButton field and the onSaveClick binding.
        view = Utils.findRequiredView(source, R.id.save_atm_pin, "field 'saveButton' and method 'onSaveClick'");
        target.saveButton = Utils.castView(view, R.id.save_atm_pin, "field 'saveButton'", Button.class);
        view2131821133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
        view2131821127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        // The list keeps the order pin_character_1 to pin_character_4, so index 0 is the first
        // box. The dialog's watcher fills boxes by this index.
        target.pinCrossWord = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.pin_character_1, "field 'pinCrossWord'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.pin_character_2, "field 'pinCrossWord'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.pin_character_3, "field 'pinCrossWord'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.pin_character_4, "field 'pinCrossWord'", TextView.class));
    }

    @Override
    public void unbind() {
        SetATMPinDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keypad = null;
        target.invisibleEditText = null;
        target.saveButton = null;
        // The dialog's fields are cleared before the listeners are detached; the order does not
        // matter because both use references saved earlier.
        target.pinCrossWord = null;

        view2131821133.setOnClickListener(null);
        view2131821133 = null;
        view2131821127.setOnClickListener(null);
        view2131821127 = null;
    }
}
