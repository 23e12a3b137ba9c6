/*
 * Connects the super tags web screen's toolbar, title text and web view layout into the activity's
 * fields, and unbind clears them. Each lookup throws when its id is missing from the layout or the
 * view has the wrong type, so the constructor must run after the layout is inflated.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;

public class ManageSuperTagsWebViewActivity_ViewBinding implements Unbinder
{
    private ManageSuperTagsWebViewActivity target;

    public ManageSuperTagsWebViewActivity_ViewBinding(ManageSuperTagsWebViewActivity target, View view)
    {
        this.target = target;
        target.toolbar =
                Utils.findRequiredViewAsType(view, R.id.manage_supertags_webview_toolbar, "field 'toolbar'", Toolbar.class);
        target.pageTitleView =
                Utils.findRequiredViewAsType(view, R.id.manage_supertags_toolbar_title, "field 'pageTitleView'", TextView.class);
        target.zetaWebViewLayout =
                Utils.findRequiredViewAsType(view, R.id.webViewLayout, "field 'zetaWebViewLayout'", ZetaWebViewLayout.class);
    }

    @Override
    public void unbind()
    {
        ManageSuperTagsWebViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw at the check above.
        this.target = null;

        target.toolbar = null;
        target.pageTitleView = null;
        target.zetaWebViewLayout = null;
    }
}
