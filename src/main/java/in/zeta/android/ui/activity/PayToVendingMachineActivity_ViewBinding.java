/*
 * Binds the views of a PayToVendingMachineActivity layout into the activity's fields and routes
 * taps on the cancel button to its onCancelClick. The constructor does all the lookups and
 * attaches the listener; unbind reverses that work and may be called only once, because a second
 * call finds the cleared target and throws.
 */
package in.zeta.android.ui.activity;

import android.support.v4.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.zeta.apollo.widgets.ui.widgets.SlideButton;

public class PayToVendingMachineActivity_ViewBinding implements Unbinder {
    private PayToVendingMachineActivity target;

    /**
     * Holds the exact view the click listener was attached to, so unbind can detach it from that
     * same view.
     */
    private View viewCancelBtn;

    public PayToVendingMachineActivity_ViewBinding(final PayToVendingMachineActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call fails if the id is missing from the layout or has
        // another type; the quoted description names the field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.subTitleTv = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.sub_title, "field 'subTitleTv'", TextView.class);
        target.amountTv = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.amount, "field 'amountTv'", TextView.class);
        target.slideButton = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.slide_btn, "field 'slideButton'", SlideButton.class);
        // The cancel view is looked up once as a plain View, so one reference serves as the typed
        // field, the listener host and viewCancelBtn.
        view = Utils.findRequiredView(source, com.sodexo.philippines.R.id.cancel_btn, "field 'cancelBtn' and method 'onCancelClick'");
        target.cancelBtn = Utils.castView(view, com.sodexo.philippines.R.id.cancel_btn, "field 'cancelBtn'", ImageView.class);
        viewCancelBtn = view;
        // Butter Knife's debouncing listener drops taps that arrive in quick succession, so one
        // gesture reaches onCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
        target.swipe2payLayout = Utils.findRequiredView(source, com.sodexo.philippines.R.id.swipe2pay_layout, "field 'swipe2payLayout'");
        target.slideBtnTv = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.slide_btn_tv, "field 'slideBtnTv'", TextView.class);
        target.slideBtnZetaLogo = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.slide_btn_zeta_logo, "field 'slideBtnZetaLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before clearing makes any later unbind
        // call hit the null check and throw.
        PayToVendingMachineActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.subTitleTv = null;
        target.amountTv = null;
        target.slideButton = null;
        target.cancelBtn = null;
        target.swipe2payLayout = null;
        target.slideBtnTv = null;
        target.slideBtnZetaLogo = null;

        // Removing the listener releases the anonymous class's hold on the activity through its
        // captured target.
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
    }
}
