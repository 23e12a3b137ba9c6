/*
 * Links BankTransferErrorDialog to its inflated layout. The constructor fills the dialog's three
 * text views and its illustration view and routes okay-button clicks to onClick. unbind clears
 * them all and throws if called twice.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class BankTransferErrorDialog_ViewBinding implements Unbinder {

    private BankTransferErrorDialog target;

    private View okayBtn;

    public BankTransferErrorDialog_ViewBinding(
            final BankTransferErrorDialog target, View source) {
        this.target = target;

        View view;
        target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.illustrationView = Utils.findRequiredViewAsType(source, R.id.illustration_iv, "field 'illustrationView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.okay_btn, "method 'onClick'");
        okayBtn = view;
        // Debouncing drops taps that arrive in quick succession, so a double tap runs onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        BankTransferErrorDialog target = this.target;
        // target is nulled before the fields are cleared, so this check also guards against a
        // second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.subtitleTv = null;
        target.msgTv = null;
        target.titleTv = null;
        target.illustrationView = null;
        // Removing the click listener drops the button's reference back to the dialog.
        okayBtn.setOnClickListener(null);
        okayBtn = null;
    }
}
