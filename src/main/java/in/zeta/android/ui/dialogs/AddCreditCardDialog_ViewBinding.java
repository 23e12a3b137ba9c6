/*
 * Wires AddCreditCardDialog to its inflated layout. The constructor fills the dialog's card view,
 * save button and keypad fields, and sends clicks on the save and close buttons to onSaveClick and
 * onCloseClick. It also adds a text watcher to each of the number, expiry and CVV fields that
 * calls onCardDetailsChanged. Every view and watcher it attaches is kept so that unbind can detach
 * them, and unbind may run only once.
 */
package in.zeta.android.ui.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.android.ui.widgets.CreditCardView;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

public class AddCreditCardDialog_ViewBinding implements Unbinder {

    private AddCreditCardDialog target;

    /**
     * Held only so unbind can clear the listeners and watchers attached below.
     */
    private View saveCardBtn;

    private View closeBtn;

    private View cardNumberEt;

    private TextWatcher cardNumberTextWatcher;

    private View expiryEt;

    private TextWatcher expiryTextWatcher;

    private View cvvEt;

    private TextWatcher cvvTextWatcher;

    public AddCreditCardDialog_ViewBinding(
            final AddCreditCardDialog target, View source) {
        this.target = target;

        View view;
        target.cardView = Utils.findRequiredViewAsType(source, R.id.credit_card_view, "field 'cardView'", CreditCardView.class);
        // The save button is looked up once and used both as the dialog's saveBtn field, after a
        // checked cast to Button, and as the click source.
        view = Utils.findRequiredView(source, R.id.save_credit_card_btn, "field 'saveBtn' and method 'onSaveClick'");
        target.saveBtn = Utils.castView(view, R.id.save_credit_card_btn, "field 'saveBtn'", Button.class);
        saveCardBtn = view;
        // Debouncing drops rapid repeated taps, which would otherwise start several provisioning
        // calls, each with its own progress dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveClick();
            }
        });
        target.keypad = Utils.findRequiredViewAsType(source, R.id.keypad, "field 'keypad'", ZetaWhiteKeyPad.class);
        view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
        closeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.card_number_et, "method 'onCardDetailsChanged'");
        cardNumberEt = view;
        // Only onTextChanged does any work. It fires on each edit, deletions included, so validity
        // is re-checked on every keystroke.
        cardNumberTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCardDetailsChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(cardNumberTextWatcher);
        // The expiry and CVV fields use the same watcher, so a change in any of the three fields
        // refreshes the buttons.
        view = Utils.findRequiredView(source, R.id.expiry_et, "method 'onCardDetailsChanged'");
        expiryEt = view;
        expiryTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCardDetailsChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(expiryTextWatcher);
        view = Utils.findRequiredView(source, R.id.cvv_et, "method 'onCardDetailsChanged'");
        cvvEt = view;
        cvvTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCardDetailsChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(cvvTextWatcher);
    }

    @Override
    public void unbind() {
        AddCreditCardDialog target = this.target;
        // A cleared target marks the binding as released, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardView = null;
        target.saveBtn = null;
        target.keypad = null;
        // Clearing the click listeners stops taps on a reused view from reaching a released
        // dialog.
        saveCardBtn.setOnClickListener(null);
        saveCardBtn = null;
        closeBtn.setOnClickListener(null);
        closeBtn = null;
        ((TextView) cardNumberEt).removeTextChangedListener(cardNumberTextWatcher);
        // Each watcher is removed from its field before the references are dropped, using the same
        // TextView casts as when it was added.
        cardNumberTextWatcher = null;
        cardNumberEt = null;
        ((TextView) expiryEt).removeTextChangedListener(expiryTextWatcher);
        expiryTextWatcher = null;
        expiryEt = null;
        ((TextView) cvvEt).removeTextChangedListener(cvvTextWatcher);
        cvvTextWatcher = null;
        cvvEt = null;
    }
}
