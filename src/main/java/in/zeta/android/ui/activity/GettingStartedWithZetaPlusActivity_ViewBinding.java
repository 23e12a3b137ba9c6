/*
 * ButterKnife binder for the intro activity: it assigns the button, toolbar and terms text view
 * and routes button taps to the click method. unbind clears them and detaches the listener.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class GettingStartedWithZetaPlusActivity_ViewBinding implements Unbinder {
    private GettingStartedWithZetaPlusActivity target;

    private View getStartedBtnView;

    public GettingStartedWithZetaPlusActivity_ViewBinding(final GettingStartedWithZetaPlusActivity target,
                                                          View source) {
        this.target = target;
        View view;

        // One view backs both the field and the click method, so it is found once, then cast and
        // wired.
        view = Utils.findRequiredView(source, R.id.zeta_plus_get_started_btn,
                "field 'getStartedBtn' and method 'onGettingStartedBtnClick'");
        // castView throws, naming the field, if the view is not a Button.
        target.getStartedBtn = Utils.castView(view, R.id.zeta_plus_get_started_btn,
                "field 'getStartedBtn'", Button.class);
        getStartedBtnView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // fires one VIEW intent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onGettingStartedBtnClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.zeta_plus_intro_toolbar, "field 'toolbar'",
                Toolbar.class);
        target.kycTermsTv = Utils.findRequiredViewAsType(source, R.id.kyc_tnc_tv, "field 'kycTermsTv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        GettingStartedWithZetaPlusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.getStartedBtn = null;
        target.toolbar = null;
        target.kycTermsTv = null;

        // Detaching the listener stops taps from reaching the unbound activity.
        getStartedBtnView.setOnClickListener(null);
        getStartedBtnView = null;
    }
}
