/*
 * Shows a non-cancelable error screen for a failed bank transfer, with an illustration, title,
 * subtitle, message and a single button. newInstance writes the four values into the arguments
 * through saveState, and onCreate reads them back. onSaveInstanceState writes them again under the
 * same keys. The button notifies a listener set by the caller or, when there is none, sends the
 * user to the home screen, and then dismisses the dialog.
 */
package in.zeta.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.databinding.BankTransferErrorBinding;
import in.zeta.android.ui.activity.HomeActivity;

public class BankTransferErrorDialog extends BaseBindingDialog<BankTransferErrorBinding> {

    private static final String ARG_ILLUSTRATION_ID = "ARG_ILLUSTRATION_ID";

    private static final String ARG_TITLE = "ARG_TITLE";

    private static final String ARG_SUBTITLE = "ARG_SUBTITLE";

    private static final String ARG_ERROR_MSG = "ARG_EROR_MSG";

    private BankTransferErrorListener listener;

    /**
     * -1 marks the id as not yet loaded, so restoreState can tell it apart from a loaded value.
     */
    private int illustrationId = -1;

    private String title;

    private String subtitle;

    private String errorMsg;

    @BindView(R.id.illustration_iv)
    ImageView illustrationView;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;

    @BindView(R.id.msg_tv)
    TextView msgTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view exists, so populateViews in onCreateView finds the
        // fields already set.
        restoreState(getArguments());
        ZetaApplication.getComponent(getActivity()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.dialog_bank_transfer_failure, container, false);
        ButterKnife.bind(this, view);

        populateViews();
        return view;
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the arguments, so either bundle can feed restoreState.
        saveState(outState, illustrationId, title, subtitle, errorMsg);

        super.onSaveInstanceState(outState);
    }

    private static void saveState(Bundle bundle,
                                  int illustrationId,
                                  String title,
                                  String subtitle,
                                  String errorMsg) {
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_SUBTITLE, subtitle);
        bundle.putInt(ARG_ILLUSTRATION_ID, illustrationId);
        bundle.putString(ARG_ERROR_MSG, errorMsg);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            // Each field is filled only while it is still unset, so values already taken from the
            // arguments are never replaced by saved state. A missing illustration key yields 0
            // from getInt, not -1.
            if (title == null) title = bundle.getString(ARG_TITLE);
            if (subtitle == null) subtitle = bundle.getString(ARG_SUBTITLE);
            if (illustrationId == -1) illustrationId = bundle.getInt(ARG_ILLUSTRATION_ID);
            if (errorMsg == null) errorMsg = bundle.getString(ARG_ERROR_MSG);
        }
    }

    private void populateViews() {
        titleTv.setText(title);
        subtitleTv.setText(subtitle);
        msgTv.setText(errorMsg);
        illustrationView.setImageResource(illustrationId);
    }

    public static BankTransferErrorDialog newInstance(int illustrationId,
                                                      String title,
                                                      String subtitle,
                                                      String errorMsg) {
        BankTransferErrorDialog dialog = new BankTransferErrorDialog();
        Bundle bundle = new Bundle();
        saveState(bundle, illustrationId, title, subtitle, errorMsg);
        dialog.setArguments(bundle);
        // Back and outside taps do not close it, so the user leaves through the button.
        dialog.setCancelable(false);
        return dialog;
    }

    @OnClick
    public void onClick() {

        // A caller's listener takes over entirely. The home-screen fallback runs only when no
        // listener was set, and only while the dialog is still attached to an activity.
        if (listener != null) {
            listener.onOkay();
        } else if (getActivity() != null) {
            HomeActivity.startWithHamburgerToggle(getActivity(), false);
        }

        // Dismissal needs the activity, so a detached dialog is left alone.
        if (getActivity() != null) FragmentUtils.dismissDialog(getActivity(), this);
    }

    public void setListener(BankTransferErrorListener listener) {
        this.listener = listener;
    }

    public interface BankTransferErrorListener {

        void onOkay();
    }

}
