/*
 * Shows a dialog with two card actions. One disables the card named in the arguments, and the
 * other removes the wallet's other enabled cards. Each action shows a blocking progress dialog,
 * calls the wallet, and on success refreshes the wallet in the background. It then shows a success
 * dialog whose confirmation reports the affected card IDs to the listener. A failed call shows an
 * error dialog instead.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ssc.CardState;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class UpdateCardStateDialog extends BaseBindingDialog implements ConfigurableDialog.ActionListener {

  /**
   * The ID of the card being acted on. Every action reads it back from the arguments rather than
   * from a field.
   */
  public static final String ARG_CARD_ID = "cardID";

  @Inject
  WalletManager walletService;

  @Inject
  @Named("bgpool")
  ThreadPoolService threadPoolService;

  @Inject
  IfiConfigManager ifiService;

  private CardStateListener listener;
  /**
   * Set only by a successful action, just before its success dialog is shown, and read in
   * onConfirmed.
   */
  private ArrayList<String> pausedCardIds;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
      container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_update_card_state, container, false);
    // Dependencies are injected before binding, since the bound click handlers use walletService
    // and threadPoolService.
    ZetaApplication.getComponent(getContext()).inject(this);
    ButterKnife.bind(this, v);
    return v;
  }

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    // Requesting no title has to happen before the dialog's content is set. That is why it is done
    // right after the dialog is created.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @OnClick protected void onChangeStateClicked() {
    // Send to server, and show
    final ProgressDialog progressDialog =
        ProgressDialog.show(getContext(), getContext().getString(R.string.please_wait), null);

    progressDialog.setCancelable(false);
    // The disable request is started from the background pool rather than from the click's thread.
    threadPoolService.execute(() -> {
      FutureUtils.addCallback(walletService.disableCard(getArguments().getString(ARG_CARD_ID)),
        new FutureCallback<Void>() {
          @Override public void onSuccess(Void res) {
            // The wallet refresh is sent to the pool so it does not hold up closing the progress
            // dialog.
            threadPoolService.execute((() -> walletService.fetchWallet()));

            DialogUtils.dismissSafely(getActivity(), progressDialog);
            // The progress dialog is closed even if this fragment has been detached. The success
            // dialog is only shown while the fragment is attached, because it uses the child
            // fragment manager and string resources.
            if (!isAdded()) return;

            ConfigurableDialog confirmDialog =
                ConfigurableDialog.newInstance(getString(R.string.card_paused),
                    getString(R.string.card_paused_subtitle), getString(R.string.ok),
                    R.drawable.icon_big_green_tick, null, false,
                    bindingViewModel.getColorModel().getPrimaryTop());

            confirmDialog.setListener(UpdateCardStateDialog.this);
            pausedCardIds = new ArrayList<>();
            // Only the disabled card is reported on confirmation.
            pausedCardIds.add(getArguments().getString(ARG_CARD_ID));

            FragmentUtils.showDialog(getChildFragmentManager(), confirmDialog, ConfigurableDialog.class.getSimpleName());
          }

          @Override public void onFailure(Throwable t) {
            showError(t, progressDialog);
          }
        });
    });
  }

  public void setListener(CardStateListener listener) {
    this.listener = listener;
  }

  @OnClick protected void onChangeOtherCardStatesClicked() {
    // Send to server, and show
    final ProgressDialog progressDialog =
        ProgressDialog.show(getContext(), getContext().getString(R.string.please_wait), null);

    progressDialog.setCancelable(false);

    FutureUtils.addCallback(
        walletService.removeEnabledCard(getArguments().getString(ARG_CARD_ID)), new FutureCallback<Void>() {
          @Override public void onSuccess(Void res) {
            threadPoolService.execute((() -> walletService.fetchWallet()));

            DialogUtils.dismissSafely(getActivity(), progressDialog);
            if (!isAdded()) return;

            ConfigurableDialog confirmDialog =
                ConfigurableDialog.newInstance(getString(R.string.other_cards_paused),
                    getString(R.string.other_cards_paused_subtitle), getString(R.string.ok),
                    R.drawable.icon_big_green_tick, null, false,
                    bindingViewModel.getColorModel().getPrimaryTop());

            // Reports every card the wallet lists as ENABLED except this one. For example, enabled
            // cards A, B and C with this card B give A and C. If this card is not in the list, the
            // remove call does nothing.
            pausedCardIds = walletService.getCardIdsByState(CardState.ENABLED);
            pausedCardIds.remove(getArguments().getString(ARG_CARD_ID));

            confirmDialog.setListener(UpdateCardStateDialog.this);
            FragmentUtils.showDialog(getChildFragmentManager(), confirmDialog,
                ConfigurableDialog.class.getSimpleName());
          }

          @Override public void onFailure(Throwable t) {
            showError(t, progressDialog);
          }
        });
  }

  /**
   * Logs with the card ID, closes the progress dialog, and shows an error dialog if still
   * attached. No listener is set on this dialog, and pausedCardIds keeps its earlier value.
   */
  private void showError(Throwable t, ProgressDialog progressDialog) {
    Timber.d(t, "Pausing Card failed for cardId " + getArguments().getString(ARG_CARD_ID));
    DialogUtils.dismissSafely(getActivity(), progressDialog);
    if (!isAdded()) return;
    ConfigurableDialog confirmDialog =
        ConfigurableDialog.newInstance(getString(R.string.something_went_wrong),
            getString(R.string.please_try_again_network_check), getString(R.string.ok),
            R.drawable.error_red_big, null, false, bindingViewModel.getColorModel().getPrimaryTop());
    FragmentUtils.showDialog(getChildFragmentManager(), confirmDialog, ConfigurableDialog.class.getSimpleName());
  }

  /**
   * The listener is set directly on the new instance, not stored in the arguments.
   */
  public static void showCardStateDialog(FragmentActivity manager, String cardId,
      CardStateListener listener) {
    UpdateCardStateDialog dialog = new UpdateCardStateDialog();
    Bundle args = new Bundle();
    args.putString(ARG_CARD_ID, cardId);
    dialog.setArguments(args);
    dialog.setListener(listener);
    FragmentUtils.showDialog(manager, dialog);
  }

  /**
   * Called when the user confirms the success dialog. It closes this dialog, then reports the IDs
   * saved by the action that succeeded. A dialog the framework recreated has no listener to tell.
   */
  @Override public void onConfirmed() {
    FragmentUtils.dismissDialog((Activity) getActivity(), (DialogFragment) this);
    if (listener != null) {
      listener.onCardStateUpdated(pausedCardIds);
    }
  }

  public interface CardStateListener {
    void onCardStateUpdated(ArrayList<String> cardIds);
  }
}
