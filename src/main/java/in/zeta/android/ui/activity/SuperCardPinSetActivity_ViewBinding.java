/*
 * Binds the activity's annotated view fields: the constructor looks up each view by id in the
 * source view and assigns it to the target, and unbind clears the same fields. Every lookup is
 * required, so a missing or wrongly typed view fails at construction, and the error message names
 * the quoted field.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.apollo.android.ui.widgets.PinCirclesView;

public class SuperCardPinSetActivity_ViewBinding implements Unbinder {
    private SuperCardPinSetActivity target;

    /**
     * Must run after the layout is set, because every id is resolved against source.
     */
    public SuperCardPinSetActivity_ViewBinding(SuperCardPinSetActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.pin_enter_activity_toolbar, "field 'toolbar'", Toolbar.class);
        target.pinTitleView = Utils.findRequiredViewAsType(source, R.id.tv_pin_activity_message, "field 'pinTitleView'", TextView.class);
        target.pinCirclesView = Utils.findRequiredViewAsType(source, R.id.pin_circles_view, "field 'pinCirclesView'", PinCirclesView.class);
        target.maskedSuperCardNumber = Utils.findRequiredViewAsType(source, R.id.masked_super_card_number, "field 'maskedSuperCardNumber'", TextView.class);
        target.primaryCardLabelView = Utils.findRequiredViewAsType(source, R.id.primary_card_label_view, "field 'primaryCardLabelView'", TextView.class);
        target.cardNetworkLogoIv = Utils.findRequiredViewAsType(source, R.id.card_network_logo_iv, "field 'cardNetworkLogoIv'", ImageView.class);
        target.container = Utils.findRequiredView(source, R.id.super_card_set_pin_container, "field 'container'");
    }

    @Override
    public void unbind() {
        SuperCardPinSetActivity target = this.target;
        // A second unbind is rejected because the first call cleared target; nulling the fields
        // drops the references to the views once the activity's view is gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.pinTitleView = null;
        target.pinCirclesView = null;
        target.maskedSuperCardNumber = null;
        target.primaryCardLabelView = null;
        target.cardNetworkLogoIv = null;
        target.container = null;
    }
}
