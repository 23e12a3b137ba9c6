/*
 * Connects an UpiSelectIDAndAddMoneyActivity to its inflated layout. The constructor looks up
 * twelve views by ID into the activity's fields and attaches debounced click listeners that call
 * three of its methods, and unbind reverses all of it. The instance keeps the target and the three
 * clickable views so that unbind can clear them, and unbind may run only once.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class UpiSelectIDAndAddMoneyActivity_ViewBinding implements Unbinder {

    private UpiSelectIDAndAddMoneyActivity target;
    private View enterMoneyBtnView;
    private View enterIdBtnView;
    private View editIdButtonView;

    public UpiSelectIDAndAddMoneyActivity_ViewBinding(UpiSelectIDAndAddMoneyActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted description, which names the field, if the
        // layout has no view with that ID or the view is not of the given class, so the layout and
        // these fields must stay in step.
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.newUpiLayout = Utils.findRequiredViewAsType(source, R.id.enter_upi_layout, "field 'newUpiLayout'", LinearLayout.class);
        target.upiId = Utils.findRequiredViewAsType(source, R.id.upi_id, "field 'upiId'", EditText.class);
        target.upiIdDetailsLayout = Utils.findRequiredViewAsType(source, R.id.upi_id_details_layout, "field 'upiIdDetailsLayout'", RelativeLayout.class);
        target.enterAmoutLayout = Utils.findRequiredViewAsType(source, R.id.enter_amount_layout, "field 'enterAmoutLayout'", LinearLayout.class);
        target.moneyToBeAdded = Utils.findRequiredViewAsType(source, R.id.money_to_be_added, "field 'moneyToBeAdded'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.upiList = Utils.findRequiredViewAsType(source, R.id.used_id_list, "field 'upiList'", ListView.class);
        target.selectedUpiId = Utils.findRequiredViewAsType(source, R.id.selected_upi_id, "field 'selectedUpiId'", TextView.class);
        target.usedUpiIDLayout = Utils.findRequiredViewAsType(source, R.id.used_id_layout, "field 'usedUpiIDLayout'", LinearLayout.class);
        target.wrongMoneyEntered = Utils.findRequiredViewAsType(source, R.id.wrong_money_entered, "field 'wrongMoneyEntered'", TextView.class);
        // enter_money_btn is looked up once as a plain View and then cast, because the same view
        // both fills enterMoneyBtn and receives the onMoneyAdded click listener.
        View view = Utils.findRequiredView(source, R.id.enter_money_btn, "field 'enterMoneyBtn' and method 'onMoneyAdded'");
        target.enterMoneyBtn = Utils.castView(view, R.id.enter_money_btn, "field 'enterMoneyBtn'", Button.class);

        enterMoneyBtnView = view;
        // The listener captures target, so while it is set the activity stays reachable from its
        // views; DebouncingOnClickListener drops clicks that follow too quickly after a previous
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMoneyAdded();
            }
        });

        // The enter-id and edit-id buttons are bound only for their click methods and have no
        // activity field, so their views are kept only here for unbind.
        enterIdBtnView = Utils.findRequiredView(source, R.id.enter_id_btn, "method 'onUpiIdEntered'");
        enterIdBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUpiIdEntered();
            }
        });

        editIdButtonView = Utils.findRequiredView(source, R.id.edit_id_button, "method 'editID'");
        editIdButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.editID();
            }
        });
    }

    @Override
    public void unbind() {

        UpiSelectIDAndAddMoneyActivity target = this.target;
        // A second unbind finds target already null and throws, so the clean-up below runs at most
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerTitle = null;
        target.newUpiLayout = null;
        target.upiId = null;
        target.upiIdDetailsLayout = null;
        target.enterAmoutLayout = null;
        target.moneyToBeAdded = null;
        target.toolbar = null;
        target.upiList = null;
        target.selectedUpiId = null;
        target.usedUpiIDLayout = null;
        target.wrongMoneyEntered = null;
        target.enterMoneyBtn = null;

        // Clearing the listeners drops their captured reference to the activity, which nulling the
        // fields alone would not do.
        enterMoneyBtnView.setOnClickListener(null);
        enterMoneyBtnView = null;
        enterIdBtnView.setOnClickListener(null);
        enterIdBtnView = null;
        editIdButtonView.setOnClickListener(null);
        editIdButtonView = null;
    }
}
