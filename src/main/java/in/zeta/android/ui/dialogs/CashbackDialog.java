/*
 * Shows a cashback-received dialog through the base binding and closes it when its okay button is
 * pressed. The matching binding class wires okay_btn to onOkayClick.
 */
package in.zeta.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.databinding.CashbackDialogBinding;

public class CashbackDialog extends BaseBindingDialog<CashbackDialogBinding>{

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.dialog_cashback_received, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only dismisses the dialog; no result or callback is passed to any other object.
     */
    @OnClick
    protected void onOkayClick() {
        dismiss();
    }
}
