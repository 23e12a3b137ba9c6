/*
 * Confirms a successful bill upload and offers two exits, and each one first dismisses the dialog
 * and finishes the hosting activity. newInstance stores the card id and product type as arguments,
 * and onCreateView reads them back into fields and shows an optional feature label. The
 * upload-another-bill path rebuilds a back stack of home followed by the upload screen, carrying
 * those two values as extras. The positive button instead starts home as a fresh task.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.config.AppConfigManager;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.databinding.BillUploadBinding;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.PayAndClaimActivity;

import javax.inject.Inject;

public class BillUploadSuccessDialog extends BaseBindingDialog<BillUploadBinding> {
  @BindView(R.id.upload_another_bill_btn) TextView uploadAnotherBillBtn;
  @BindView(R.id.bill_processing_time_taken_text) TextView billProcessingTimeTakenTv;

  /**
   * Both the argument key and the extra key on the upload intent, so the dialog and the upload
   * screen use the same name for the card id.
   */
  private static final String ARG_CARD_ID = "cardID";
  public static final String ARG_PRODUCT_TYPE= "productType";

  private String cardId;
  private String productType;

  @Inject AppConfigManager appConfigService;
  @Inject IfiConfigManager ifiService;

  @Override protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ZetaApplication.getComponent(getContext()).inject(this);
    View view = bindView(inflater, R.layout.bill_upload_success_dialog, container, false);
    ButterKnife.bind(this, view);

    // A null label leaves the text that the layout defines.
    String feature = appConfigService.getFeatureLabel();
    if(feature != null){
      billProcessingTimeTakenTv.setText(feature);
    }

    // getArguments is non-null only for dialogs built through newInstance. A dialog made with the
    // bare constructor would throw a NullPointerException here.
    Bundle args = getArguments();
    cardId=args.getString(ARG_CARD_ID);
    productType=args.getString(ARG_PRODUCT_TYPE);

    return view;
  }

  /**
   * Back and an outside tap both cancel the dialog. The no-title feature is requested on the new
   * dialog, before its content view is set, because requesting it afterwards fails.
   */
  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    setCancelable(true);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @OnClick protected void onUploadAnotherBillClicked() {
    // The dialog and activity are closed first, and then the new stack is launched from the same
    // context.
    closeActivity();
    Intent upload = new Intent(getContext(), PayAndClaimActivity.class);
    upload.putExtra(ARG_CARD_ID,cardId);
    upload.putExtra(ARG_PRODUCT_TYPE, productType);
    // Because home sits under the upload screen, pressing back from the upload screen returns to
    // home rather than to the finished activity.
    TaskStackBuilder.create(getContext())
        .addNextIntent(new Intent(getContext(), HomeActivity.class))
        .addNextIntent(upload)
        .startActivities();
  }

  private void closeActivity() {
    // When the fragment is detached nothing is dismissed or finished, but both callers still go on
    // to start their next activity.
    if(getActivity() != null) {
      FragmentUtils.dismissDialog((Activity) getActivity(), BillUploadSuccessDialog.this);
      getActivity().finish();
    }
  }

  @OnClick protected void onPositiveButtonClicked() {
    closeActivity();
    Intent intent = new Intent(getContext(), HomeActivity.class);
    // CLEAR_TASK together with NEW_TASK removes the existing task, so home becomes the only
    // activity on the new stack.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
        | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  public static BillUploadSuccessDialog newInstance(String cardId, String productType) {
    BillUploadSuccessDialog billUploadDialog=new BillUploadSuccessDialog();
    billUploadDialog.saveArguments(cardId,productType);
    return billUploadDialog;
  }

  /**
   * Builds a fresh bundle each time. Null values are allowed and are read back as null in
   * onCreateView.
   */
  private void saveArguments(String cardID, String productType) {
    Bundle newArguments = new Bundle();
    newArguments.putString(ARG_CARD_ID, cardID);
    newArguments.putString(ARG_PRODUCT_TYPE, productType);
    setArguments(newArguments);
  }
}
