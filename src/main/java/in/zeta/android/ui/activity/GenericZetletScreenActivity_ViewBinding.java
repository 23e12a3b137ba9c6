/*
 * ButterKnife binder: the constructor looks up the three views by ID in the inflated layout and
 * assigns them to the activity's fields, and unbind clears them. findRequiredViewAsType throws,
 * naming the field, if a view is missing or has another type.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class GenericZetletScreenActivity_ViewBinding implements Unbinder {
    private GenericZetletScreenActivity target;

    public GenericZetletScreenActivity_ViewBinding(GenericZetletScreenActivity target, View source) {
        this.target = target;
        target.genericScreenHolder = Utils.findRequiredViewAsType(source, R.id.generic_screen_container,
                "field 'genericScreenHolder'", ScrollView.class);
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'navigationBar'",
                Toolbar.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException, because the first call nulls target.
        GenericZetletScreenActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.genericScreenHolder = null;
        target.navigationBar = null;
        target.headerTitle = null;
    }
}
