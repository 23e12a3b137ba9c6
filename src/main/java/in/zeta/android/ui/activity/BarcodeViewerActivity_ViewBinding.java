/*
 * Connects BarcodeViewerActivity's view fields and its done-button handler to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each required view by id;
 * if one is missing or has the wrong type, it fails with a message naming the field. It also
 * attaches a debounced click listener that calls onDoneClicked. unbind clears the same fields and
 * the listener, and can succeed only once.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import me.grantland.widget.AutofitTextView;

public class BarcodeViewerActivity_ViewBinding implements Unbinder {
    private BarcodeViewerActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was attached to.
     */
    private View closeDialogButton;

    public BarcodeViewerActivity_ViewBinding(final BarcodeViewerActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.amountEnteredTv = Utils.findRequiredViewAsType(source, R.id.amount_entered_tv, "field 'amountEnteredTv'", AutofitTextView.class);
        target.barcodeImageView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_frame, "field 'barcodeImageView'", ImageView.class);
        target.zetaCodeTv = Utils.findRequiredViewAsType(source, R.id.zeta_code, "field 'zetaCodeTv'", AutofitTextView.class);
        target.expiryMsgTv = Utils.findRequiredViewAsType(source, R.id.expiry_msg, "field 'expiryMsgTv'", TextView.class);
        target.statusMsgTv = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusMsgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_dialog_btn, "method 'onDoneClicked'");
        closeDialogButton = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a rapid
        // double tap calls onDoneClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDoneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BarcodeViewerActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.amountEnteredTv = null;
        target.barcodeImageView = null;
        target.zetaCodeTv = null;
        target.expiryMsgTv = null;
        target.statusMsgTv = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        closeDialogButton.setOnClickListener(null);
        closeDialogButton = null;
    }
}
