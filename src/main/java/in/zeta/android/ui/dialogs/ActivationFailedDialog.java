/*
 * Shows a dismissable dialog saying that activating a card failed, with a title built from the
 * card name, the error text as subtitle, and buttons to retry or continue. Both strings come from
 * the fragment arguments, which are read in onCreateView once the views are bound. The listener is
 * found at attach time, with the parent fragment preferred over the host activity, and is cleared
 * on detach. Each button dismisses the dialog first and then notifies the listener if one is
 * attached.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.databinding.ActivationFailedDialogBinding;

public class ActivationFailedDialog extends BaseBindingDialog<ActivationFailedDialogBinding> {

    private static final String ARG_ERROR_MSG = "ERROR_MESSAGE";

    private static final String ARG_SUPER_CARD_NAME = "SUPER_CARD_NAME";

    /**
     * Null when neither the parent fragment nor the activity implements the interface, so button
     * clicks then only dismiss the dialog.
     */
    private ActivationFailedListener listener;

    private String errorMsg;

    private String superCardName;

    @BindView(R.id.subtitle)
    TextView subtitleView;

    @BindView(android.support.v4.R.id.title)
    TextView titleView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a dialog shown from a fragment reports there
        // even when the activity also implements the listener.
        if (getParentFragment() instanceof ActivationFailedListener) {
            listener = (ActivationFailedListener) getParentFragment();
        } else if (context instanceof ActivationFailedListener) {
            listener = (ActivationFailedListener) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.activation_failed_dialog, container, false);
        ButterKnife.bind(this, view);
        // Arguments are read before populateViews because it formats the title from them. A
        // missing key yields an empty string, but the arguments bundle itself must be present.
        loadArguments();
        populateViews();
        return view;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();

        errorMsg = bundle.getString(ARG_ERROR_MSG, "");
        superCardName = bundle.getString(ARG_SUPER_CARD_NAME, "");
    }

    private void populateViews() {
        titleView.setText(getString(R.string.super_card_activation_failed, superCardName));
        subtitleView.setText(errorMsg);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside or pressing back closes the dialog without calling either listener
        // method.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @OnClick
    protected void onTryAgainClicked() {
        FragmentUtils.dismissDialog(getActivity(), this);
        if (listener != null) {
            listener.onTryAgain();
        }
    }

    @OnClick
    protected void onContinueClicked() {
        FragmentUtils.dismissDialog(getActivity(), this);
        if (listener != null) {
            listener.onContinue();
        }
    }

    public interface ActivationFailedListener {

        /**
         * Called when the user wants to retry this operation
         */
        void onTryAgain();

        /**
         * Called when the user selects continue
         */
        void onContinue();
    }
}
