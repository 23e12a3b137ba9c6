/*
 * Non-cancelable dialog that shows a loading GIF and fetches the user's account number and IFSC
 * code. It then either reveals the two values or shows an error toast and dismisses itself.
 * newInstance stores the business and card program ids as fragment arguments. onCreateView injects
 * the services, binds the views, reads those arguments and starts the load. The load chains an
 * auth-token lookup into ZsaService.fetchAccountDetails, and the callbacks touch the UI only while
 * the dialog is still attached.
 */
package in.zeta.android.zsa;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.DialogRblAccountDetailsBinding;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class RBLAccountDetailsDialog extends BaseBindingDialog<DialogRblAccountDetailsBinding> {

    @Inject @Named("userAuthManager") UserAuthManager userAuthManager;
    @Inject ZsaService zsaService;

    @BindView(R.id.account_number) TextView accountNumberView;
    @BindView(R.id.ifsc_code) TextView ifscCodeView;
    @BindView(R.id.loader) ImageView loaderView;
    @BindView(R.id.account_number_label) TextView accountNumberLabelView;
    @BindView(R.id.ifsc_code_label) TextView ifscCodeLabelView;
    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.subtitle) TextView subtitleView;

    private static final String ARG_BUSINESS_ID = "BUSINESS_ID";
    private static final String ARG_CARD_PROGRAM_ID = "CARD_PROGRAM_ID";
    private String businessId;
    private String cardProgramId;

    /**
     * The ids go into the arguments Bundle rather than fields, so they are restored if the
     * framework recreates the fragment.
     */
    public static RBLAccountDetailsDialog newInstance(String businessId, String cardProgramId) {
        RBLAccountDetailsDialog dialog = new RBLAccountDetailsDialog();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_BUSINESS_ID, businessId);
        arguments.putString(ARG_CARD_PROGRAM_ID, cardProgramId);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override protected int getBindingVariable() {
        return 1;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.dialog_rbl_account_details, container, false);
        // Order matters here. Injection and view binding must come before loadAccountDetails,
        // which uses the services at once and the views in its callbacks. readArguments must also
        // run first, so the async step sees the ids.
        ZetaApplication.getComponent(getContext()).inject(this);
        ButterKnife.bind(this, view);
        readArguments();
        loadAccountDetails();
        return view;
    }

    private void loadAccountDetails() {
        showLoader();
        // transformAsync waits for the auth token and then issues the account request with it. A
        // failure in either step reaches onFailure.
        FutureUtils.addCallback(Futures.transformAsync(userAuthManager.getAuthToken(), new AsyncFunction<String, AccountDetailsResponse>() {
            @Override public ListenableFuture<AccountDetailsResponse> apply(String authToken) throws Exception {
                return zsaService.fetchAccountDetails(authToken, businessId, cardProgramId);
            }
        }), new FutureCallback<AccountDetailsResponse>() {
            @Override public void onSuccess(AccountDetailsResponse result) {
                // The reply may arrive after the dialog is gone, when views and getString can no
                // longer be used safely, so the result is ignored when the dialog is detached.
                if (FragmentUtils.isAttached(RBLAccountDetailsDialog.this)) {
                    // A successful but empty reply is handled the same way as a failure.
                    if (result == null) {
                        ToastUtils.showToast(getContext(), getString(R.string.something_went_wrong));
                        // Used because the callback can run after the state has been saved, where
                        // plain dismiss would throw.
                        dismissAllowingStateLoss();
                        return;
                    }
                    titleView.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.VISIBLE);
                    accountNumberLabelView.setVisibility(View.VISIBLE);
                    accountNumberView.setVisibility(View.VISIBLE);
                    ifscCodeLabelView.setVisibility(View.VISIBLE);
                    ifscCodeView.setVisibility(View.VISIBLE);
                    loaderView.setVisibility(View.GONE);
                    // A value missing from the reply is null, and setText(null) leaves the view
                    // empty.
                    accountNumberView.setText(result.getAccountId());
                    ifscCodeView.setText(result.getIfscCode());
                }
            }

            @Override public void onFailure(Throwable t) {
                // Logged even when the dialog is detached, with both ids for context.
                Timber.w(t, "Could not fetch account details for cardProgramId " + cardProgramId + " and businessId " + businessId);
                if (FragmentUtils.isAttached(RBLAccountDetailsDialog.this)) {
                    ToastUtils.showToast(getContext(), getString(R.string.something_went_wrong));
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    private void readArguments() {
        businessId = getArguments().getString(ARG_BUSINESS_ID);
        cardProgramId = getArguments().getString(ARG_CARD_PROGRAM_ID);
    }

    private void showLoader() {
        // The animated loader shows until a reply arrives. Success hides it, and failure dismisses
        // the whole dialog.
        Glide.with(this).load(R.drawable.loading_orange).asGif().into(loaderView);

    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog; only the error paths above
        // dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
