/*
 * Connects PayAndClaimActivity to its layout. The constructor finds five required views and
 * assigns them to the activity's fields. It then attaches debounced click listeners to the camera,
 * gallery and PDF buttons, each calling the matching activity method. The button views are kept in
 * fields so that unbind can detach their listeners and null the activity's view fields; unbind may
 * only be called once.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class PayAndClaimActivity_ViewBinding implements Unbinder {
    private PayAndClaimActivity target;

    private View view2131296419;

    private View view2131296421;

    private View view2131296429;

    /**
     * findRequired* fails immediately if an id is absent from the layout or has the wrong type, so
     * every view here must exist in the bound layout.
     */
    public PayAndClaimActivity_ViewBinding(final PayAndClaimActivity target, View source) {
        this.target = target;

        View view;
        target.uploadBillHeader = Utils.findRequiredViewAsType(source, R.id.uploadBillHeader, "field 'uploadBillHeader'", TextView.class);
        target.uploadBillImageOptions = Utils.findRequiredViewAsType(source, R.id.layout_image_options, "field 'uploadBillImageOptions'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.claim_pay_toolbar, "field 'toolbar'", Toolbar.class);
        target.billTipContainer = Utils.findRequiredViewAsType(source, R.id.first_tip_container, "field 'billTipContainer'", LinearLayout.class);
        target.longTipContainer = Utils.findRequiredViewAsType(source, R.id.long_tip_container, "field 'longTipContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onClickOnCamera'");
        view2131296419 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickOnCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gallery, "method 'onClickOnGallery'");
        view2131296421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickOnGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pdf, "method 'onClickOnPdf'");
        view2131296429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickOnPdf();
            }
        });
    }

    @Override
    public void unbind() {
        PayAndClaimActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than touch released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uploadBillHeader = null;
        target.uploadBillImageOptions = null;
        target.toolbar = null;
        target.billTipContainer = null;
        target.longTipContainer = null;

        // The listeners are removed so the buttons no longer hold a reference to the activity.
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131296421.setOnClickListener(null);
        view2131296421 = null;
        view2131296429.setOnClickListener(null);
        view2131296429 = null;
    }
}
