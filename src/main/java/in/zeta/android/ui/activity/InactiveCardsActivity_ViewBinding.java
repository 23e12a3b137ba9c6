/*
 * Wires the inactive-cards screen's view pager, tab strip and toolbar from the given root view
 * into the activity's fields, and unbind clears them again. The constructor must run after the
 * layout is inflated, because each lookup is required and throws when its id is missing or the
 * view has another type.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

public class InactiveCardsActivity_ViewBinding implements Unbinder
{
    private InactiveCardsActivity target;

    public InactiveCardsActivity_ViewBinding(InactiveCardsActivity target, View view)
    {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ZetaViewPager.class);
        target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'pagerSlidingTabStrip'",
                PagerSlidingTabStrip.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind()
    {
        InactiveCardsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind hit the exception above instead of touching
        // the activity again.
        this.target = null;

        target.viewPager = null;
        target.pagerSlidingTabStrip = null;
        target.toolbar = null;
    }
}
