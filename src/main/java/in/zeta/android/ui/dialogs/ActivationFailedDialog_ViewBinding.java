/*
 * Connects ActivationFailedDialog to its inflated layout. The constructor looks up the title and
 * subtitle text views and both buttons, stores the text views in the dialog's fields, and routes
 * button clicks to onTryAgainClicked and onContinueClicked. unbind reverses this and may run only
 * once.
 */
package in.zeta.android.ui.dialogs;

import android.support.v4.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivationFailedDialog_ViewBinding implements Unbinder {

    private ActivationFailedDialog target;

    private View tryAgainBtn;

    private View continueBtn;

    public ActivationFailedDialog_ViewBinding(final ActivationFailedDialog target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.subtitleView = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.subtitle, "field 'subtitleView'", TextView.class);
        view = Utils.findRequiredView(source, com.sodexo.philippines.R.id.try_again_btn, "method 'onTryAgainClicked'");
        tryAgainBtn = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
        // does not notify the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTryAgainClicked();
            }
        });
        view = Utils.findRequiredView(source, com.sodexo.philippines.R.id.continue_btn, "method 'onContinueClicked'");
        continueBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ActivationFailedDialog target = this.target;
        // target doubles as the bound flag. It is cleared before anything else, so a second unbind
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.subtitleView = null;
        // The click listeners are removed so the buttons no longer hold a reference back to the
        // dialog.
        tryAgainBtn.setOnClickListener(null);
        tryAgainBtn = null;
        continueBtn.setOnClickListener(null);
        continueBtn = null;
    }
}
