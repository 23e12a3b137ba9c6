/*
 * Connects the collapsible section views of BasePaymentUsingShadowCardActivity and its toggle
 * handler to an inflated layout. The toggler view is looked up once and serves twice: it is cast
 * to ExpandIconView for the field, and it receives a debounced click listener that calls
 * powerAddToggleHandler. unbind nulls the three fields and removes the listener, and throws if
 * called again.
 */
package in.zeta.android.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.zagum.expandicon.ExpandIconView;
import com.sodexo.philippines.R;

public class BasePaymentUsingShadowCardActivity_ViewBinding implements Unbinder {
    private BasePaymentUsingShadowCardActivity target;

    private View powerAddTogglerView;

    public BasePaymentUsingShadowCardActivity_ViewBinding(final BasePaymentUsingShadowCardActivity target, View source) {
        this.target = target;

        View view;
        target.powerAddHeader = Utils.findRequiredViewAsType(source, R.id.power_add_header, "field 'powerAddHeader'", RelativeLayout.class);
        // The description names both the field and the method, so a missing view produces an error
        // message that points at both.
        view = Utils.findRequiredView(source, R.id.power_add_toggler, "field 'powerAddToggler' and method 'powerAddToggleHandler'");
        target.powerAddToggler = Utils.castView(view, R.id.power_add_toggler, "field 'powerAddToggler'", ExpandIconView.class);
        powerAddTogglerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.powerAddToggleHandler();
            }
        });
        // Bound as a plain View, so the layout can use any view type for this id.
        target.powerAddContainer = Utils.findRequiredView(source, R.id.power_add_container, "field 'powerAddContainer'");
    }

    @Override
    public void unbind() {
        BasePaymentUsingShadowCardActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.powerAddHeader = null;
        target.powerAddToggler = null;
        target.powerAddContainer = null;

        powerAddTogglerView.setOnClickListener(null);
        powerAddTogglerView = null;
    }
}
