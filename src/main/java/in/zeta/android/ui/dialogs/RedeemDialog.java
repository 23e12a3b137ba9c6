/*
 * Shows a full-width dialog anchored at the bottom of the screen, with hard-coded title, subtitle
 * and button text, and reports a button tap to the hosting activity. onAttach requires that
 * activity to implement RedeemClickListener, and the button handler closes the dialog before
 * calling it.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.databinding.RedeemViewModel;

public class RedeemDialog extends BaseBindingDialog<RedeemViewModel> {

    /**
     * Callback the host activity must implement; onRedeem runs after the dialog has been told to
     * dismiss.
     */
    public interface RedeemClickListener {

        void onRedeem();
    }

    private RedeemClickListener listener;
    @BindView(R.id.mcc_dialog_title)
    TextView title;
    @BindView(R.id.mcc_dialog_subtitle)
    TextView subTitle;
    @BindView(R.id.mcc_dialog_redeem_btn)
    Button button;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.borderless_dialog);
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View containerView = bindView(inflater, R.layout.mcc_redeem_layout, container, false);
        ButterKnife.bind(this, containerView);
        // Window settings are applied once the dialog exists: tapping outside closes it, and
        // gravity BOTTOM with MATCH_PARENT width stretches it along the bottom edge.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        title.setText("One Cappucino free");
        subTitle.setText("Redeem your loyalty stamps to claim your free Cappucino");
        button.setText("Redeem Loyalty Cups");
        return containerView;
    }

    @OnClick(R.id.mcc_dialog_redeem_btn)
    protected void onRedeemClick() {
        // The dialog is dismissed before the listener is notified; the null check covers the case
        // where no listener has been set.
        dismiss();
        if (listener != null) listener.onRedeem();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails at attach time, with a message naming
        // the activity and the interface, not later on a click.
        try {
            listener = (RedeemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement "
                    + RedeemClickListener.class.getSimpleName());
        }
    }

}
