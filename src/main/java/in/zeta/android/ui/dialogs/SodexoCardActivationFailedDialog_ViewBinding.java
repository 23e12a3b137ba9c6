/*
 * Attaches debounced click listeners so later_btn calls onLaterClicked and login_again_btn calls
 * onLoginAgainClicked. The dialog has no bound view fields, so only the two button references are
 * kept. unbind detaches both listeners and throws if the bindings were already cleared.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SodexoCardActivationFailedDialog_ViewBinding implements Unbinder {
    private SodexoCardActivationFailedDialog target;

    /**
     * Button references kept only so unbind can remove their click listeners.
     */
    private View view2131821203;
    private View view2131821202;

    public SodexoCardActivationFailedDialog_ViewBinding(final SodexoCardActivationFailedDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the button id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.later_btn, "method 'onLaterClicked'");
        view2131821203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_again_btn, "method 'onLoginAgainClicked'");
        view2131821202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginAgainClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Checks the field directly because there are no dialog fields to clear; a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131821203.setOnClickListener(null);
        view2131821203 = null;
        view2131821202.setOnClickListener(null);
        view2131821202 = null;
    }
}
