/*
 * Connects the SMS dialog's fields to its layout views and wires its two handlers. A TextWatcher
 * on the phone field calls enableOrDisableSendButton on every text change. A debounced click
 * listener on the send button calls isValidNumber. Required lookups throw when a view id is
 * missing. unbind clears the dialog's view fields, removes the watcher and the click listener, and
 * throws on a second call.
 */
package in.zeta.android.ui.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SendSMSDialog_ViewBinding implements Unbinder {
    private SendSMSDialog target;

    /**
     * The phone field and its watcher are kept together so unbind can remove exactly the watcher
     * instance that was added.
     */
    private View view2131821326;
    private TextWatcher view2131821326TextWatcher;
    /**
     * Send button reference, kept so unbind can clear its click listener.
     */
    private View view2131821327;

    public SendSMSDialog_ViewBinding(final SendSMSDialog target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // One lookup serves both the phoneEt field and the text-change method binding.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'phoneEt' and method 'enableOrDisableSendButton'");
        target.phoneEt = Utils.castView(view, R.id.et_phone, "field 'phoneEt'", EditText.class);
        view2131821326 = view;
        // Only onTextChanged forwards to the dialog; the before and after callbacks do nothing.
        view2131821326TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.enableOrDisableSendButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131821326TextWatcher);
        view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'isValidNumber'");
        target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", Button.class);
        view2131821327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.isValidNumber();
            }
        });
        // The separator is bound as a plain View because the dialog only changes its background
        // colour.
        target.separatorView = Utils.findRequiredView(source, R.id.line_separator, "field 'separatorView'");
    }

    @Override
    public void unbind() {
        SendSMSDialog target = this.target;
        // Throws if bindings were already cleared, so unbind runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.phoneEt = null;
        target.sendBtn = null;
        target.separatorView = null;

        ((TextView) view2131821326).removeTextChangedListener(view2131821326TextWatcher);
        // The watcher reference is dropped only after removeTextChangedListener has used it.
        view2131821326TextWatcher = null;
        view2131821326 = null;

        view2131821327.setOnClickListener(null);
        view2131821327 = null;
    }
}
