/*
 * Binds the RecyclerView with id help_list_container in the inflated view to
 * HelpCenterToursFragment's helpListContainer field, and unbind clears that field again.
 * Construction fails if the view is missing or has another type.
 */
package in.zeta.android.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class HelpCenterToursFragment_ViewBinding implements Unbinder {
    private HelpCenterToursFragment target;

    public HelpCenterToursFragment_ViewBinding(HelpCenterToursFragment target, View source) {
        this.target = target;

        target.helpListContainer = Utils.findRequiredViewAsType(source, R.id.help_list_container, "field 'helpListContainer'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HelpCenterToursFragment target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.helpListContainer = null;
    }
}
