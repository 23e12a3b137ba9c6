/*
 * Shows a dialog saying a payment lacked funds, with the merchant's name, region and logo, and
 * offers to close or add funds. showInsufficientFundsDialog packs the merchant details from a
 * PaymentNotificationEvent into the arguments bundle. onCreateView binds the views, and
 * populateViews reads those details back into them. onDestroyView releases the bindings, and add
 * funds opens SelectCashInstrumentDialogV3 before dismissing this dialog.
 */
package in.zeta.android.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.ImageLoader;
import in.zeta.android.databinding.InsufficientFundsBinding;
import in.zeta.android.payment.PaymentNotificationEvent;

public class InsufficientFundsDialog extends BaseBindingDialog<InsufficientFundsBinding> {

  private static final String ARG_MERCHANT_NAME = "merchantName";
  private static final String ARG_MERCHANT_ADDRESS = "merchantAddress";
  private static final String ARG_MERCHANT_LOGO = "merchantLogo";

  private PaymentNotificationEvent notification;
  /**
   * Set in onCreateView so that onDestroyView can release the bound views; unbind may run only
   * once per created view.
   */
  private Unbinder unbinder;

  @BindView(R.id.iv_merchant_profile_pic)
  ImageView merchantLogo;

  @BindView(R.id.tv_merchant_name)
  TextView tvMerchantName;

  @BindView(R.id.tv_merchant_location)
  TextView tvMerchantLocation;

  @BindView(R.id.tv_insufficient_funds)
  TextView tvInsufficientFunds;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ZetaApplication.getComponent(getContext()).inject(this);
    View view = bindView(inflater, R.layout.dialog_insufficient_funds, container, false);
    unbinder = ButterKnife.bind(this, view);
    populateViews();
    return view;
  }

  /**
   * Expects the arguments set by showInsufficientFundsDialog, and a dialog built without them
   * fails here on the null bundle. A missing key yields null text, and z_merchant_default_icon is
   * handed to ImageLoader together with the logo URL.
   */
  private void populateViews() {
    Bundle args = getArguments();
    tvMerchantName.setText(args.getString(ARG_MERCHANT_NAME));
    tvMerchantLocation.setText(args.getString(ARG_MERCHANT_ADDRESS));
    ImageLoader.load(merchantLogo, args.getString(ARG_MERCHANT_LOGO), R.drawable.z_merchant_default_icon);
  }

  public static void showInsufficientFundsDialog(FragmentActivity context,
    PaymentNotificationEvent notification) {
    InsufficientFundsDialog dialog = new InsufficientFundsDialog();
    Bundle args = new Bundle();
    args.putString(ARG_MERCHANT_NAME, notification.getStoreName());
    // The store region is stored under the address key and shown as the location line.
    args.putString(ARG_MERCHANT_ADDRESS, notification.getStoreRegion());
    args.putString(ARG_MERCHANT_LOGO, notification.getStoreLogoUrl());
    dialog.setArguments(args);
    FragmentUtils.showDialog(context, dialog);
  }

  @OnClick
  protected void onCloseClick() {
    // Allows dismissal even after the host has saved its state, where a plain dismiss would throw.
    dismissAllowingStateLoss();
  }

  @OnClick
  protected void onAddFundsClick() {
    // isAdded guards getFragmentManager, which has no manager once the dialog is detached. The
    // next dialog is shown before this one is dismissed.
    if(isAdded()) {
      SelectCashInstrumentDialogV3.showDialog(getFragmentManager());
      dismissAllowingStateLoss();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
