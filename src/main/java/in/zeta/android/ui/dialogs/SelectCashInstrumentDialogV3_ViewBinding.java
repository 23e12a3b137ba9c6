/*
 * Connects the cash-instrument dialog to its layout. It puts the content layout into the dialog's
 * field and makes the dismissal view call animateAndDismiss through a debounced click listener
 * that filters rapid repeat taps. unbind reverses both and may run only once.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SelectCashInstrumentDialogV3_ViewBinding implements Unbinder {
    private SelectCashInstrumentDialogV3 target;

    /**
     * Keeps the dismissal view so unbind can detach the same click listener it attached.
     */
    private View view2131820856;

    public SelectCashInstrumentDialogV3_ViewBinding(final SelectCashInstrumentDialogV3 target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is missing from the layout or the view has the wrong
        // type.
        target.selectOrAddCashLayout = Utils.findRequiredViewAsType(source, R.id.select_or_add_cash_layout, "field 'selectOrAddCashLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dismissal_view, "method 'animateAndDismiss'");
        view2131820856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.animateAndDismiss();
            }
        });
    }

    @Override
    public void unbind() {
        SelectCashInstrumentDialogV3 target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectOrAddCashLayout = null;

        view2131820856.setOnClickListener(null);
        view2131820856 = null;
    }
}
