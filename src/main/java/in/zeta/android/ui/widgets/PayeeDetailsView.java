package in.zeta.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.android.commons.util.LetterTileProvider;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.contacts.model.ContactItem;
import in.zeta.android.payments.model.BankAccountPayee;

/**
 * Header of the send money screen: who the money goes to, with an avatar, the name and one line
 * of detail (phone number, shop ID or bank account).
 */
public class PayeeDetailsView extends LinearLayout {

    private final SendMoneyAvatarView avatarView;
    private final TextView nameView;
    private final TextView detailView;

    public PayeeDetailsView(Context context) {
        this(context, null);
    }

    public PayeeDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.payee_details_view, this);
        avatarView = findViewById(R.id.payee_avatar_view);
        nameView = findViewById(R.id.payee_name_tv);
        detailView = findViewById(R.id.payee_detail_tv);
    }

    /**
     * A non-blank shopId means the contact is paid at that shop, so the shop ID is shown instead
     * of the phone number.
     */
    public void bindContact(ContactItem contact, String shopId) {
        avatarView.setAvatar(contact);
        nameView.setText(contact.getContactName());
        detailView.setText(StringUtils.isBlank(shopId)
                ? contact.getContactNumber()
                : getContext().getString(R.string.business_zeta_id, shopId));
    }

    public void bindBankPayee(BankAccountPayee bankPayee) {
        avatarView.setAvatar(new LetterTileProvider().createIcon(bankPayee.getRecipientName(), getContext()));
        nameView.setText(bankPayee.getRecipientName());
        detailView.setText(getContext().getString(R.string.payee_bank_account,
                bankPayee.getBankName(), bankPayee.getMaskedAccountNumber()));
    }
}
