/*
 * Connects the KYC screen's toolbar, terms text and description views into the activity, and
 * routes taps on the start button to startKyc. unbind reverses this, so afterwards the activity
 * holds none of these views and the button no longer calls back.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class KycRequiredActivity_ViewBinding implements Unbinder
{
    private KycRequiredActivity target;
    /**
     * Kept only so unbind can detach the click listener, since the button itself is not a field of
     * the activity.
     */
    private View startKycView;

    public KycRequiredActivity_ViewBinding(final KycRequiredActivity target, View view)
    {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.kycTermsTv = Utils.findRequiredViewAsType(view, R.id.kyc_tnc_tv, "field 'kycTermsTv'", TextView.class);
        target.kycDescView = Utils.findRequiredViewAsType(view, R.id.complete_kyc_desc_view, "field 'kycDescView'", TextView.class);
        startKycView = Utils.findRequiredView(view, R.id.start_kyc_btn, "method 'startKyc'");
        // The debouncing listener ignores a second tap that arrives in quick succession, so
        // startKyc is not launched twice.
        startKycView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startKyc();
            }
        });
    }

    @Override
    public void unbind()
    {
        KycRequiredActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.kycTermsTv = null;
        target.kycDescView = null;

        startKycView.setOnClickListener(null);
        startKycView = null;
    }
}
