/*
 * Binds the RelativeLayout with id root_view to OnBoardingTourFragment's rootview field. unbind
 * sets that field back to null and throws if called a second time.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class OnBoardingTourFragment_ViewBinding implements Unbinder {
    private OnBoardingTourFragment target;

    public OnBoardingTourFragment_ViewBinding(OnBoardingTourFragment target, View source) {
        this.target = target;

        target.rootview = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootview'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OnBoardingTourFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootview = null;
    }
}
