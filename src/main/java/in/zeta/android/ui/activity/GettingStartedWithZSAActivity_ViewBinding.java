/*
 * ButterKnife binder that assigns the toolbar and terms text view and routes taps on
 * zsa_get_started_btn to the activity's click method. unbind clears the fields and detaches the
 * listener.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class GettingStartedWithZSAActivity_ViewBinding implements Unbinder {
    private GettingStartedWithZSAActivity target;

    private View getStartedBtnView;

    public GettingStartedWithZSAActivity_ViewBinding(final GettingStartedWithZSAActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.zsa_intro_toolbar, "field 'toolbar'",
                Toolbar.class);
        target.zsaTermsTv = Utils.findRequiredViewAsType(source, R.id.zsa_tnc_tv, "field 'zsaTermsTv'",
                TextView.class);
        // The button is kept only so that unbind can remove its listener; the activity has no
        // field for it.
        getStartedBtnView = Utils.findRequiredView(source, R.id.zsa_get_started_btn,
                "method 'onGettingStartedBtnClick'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // starts the web view screen once.
        getStartedBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onGettingStartedBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        GettingStartedWithZSAActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.zsaTermsTv = null;

        // Detaching the listener stops a late tap from calling into the unbound activity.
        getStartedBtnView.setOnClickListener(null);
        getStartedBtnView = null;
    }
}
