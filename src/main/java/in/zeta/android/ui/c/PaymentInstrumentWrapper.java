/*
 * Bundles a super card, its wallet entry, its details and a wallet tag for the payment instrument
 * pager. Most getters read from the details and return null when the details are null.
 */
package in.zeta.android.ui.c;

import in.zeta.android.wallet.Tag;
import in.zeta.android.wallet.WalletSuperCard;
import in.zeta.android.ssc.model.SuperCardDetails;
import in.zeta.android.supercard.SuperCard;

public class PaymentInstrumentWrapper {
    private final SuperCard superCard;
    private final SuperCardDetails paymentInstrumentItem;
    private final Tag walletTag;
    private final WalletSuperCard walletSuperCard;

    public PaymentInstrumentWrapper(final SuperCard superCard, final WalletSuperCard walletSuperCard, final SuperCardDetails paymentInstrumentItem, final Tag walletTag) {
        this.superCard = superCard;
        this.walletSuperCard = walletSuperCard;
        this.paymentInstrumentItem = paymentInstrumentItem;
        this.walletTag = walletTag;
    }

    public SuperCardDetails getPaymentInstrumentItem() {
        return paymentInstrumentItem;
    }

    public WalletSuperCard getWalletSuperCard() {
        return walletSuperCard;
    }

    public SuperCard getSuperCard() {
        return superCard;
    }

    public Long getItemId() {
        return paymentInstrumentItem != null ? paymentInstrumentItem.getIfi() : null;
    }

    public String getItemName() {
        return paymentInstrumentItem != null ? paymentInstrumentItem.getCrn() : null;
    }

    /**
     * Unlike the other detail getters, this one has no null check, so the details must be present.
     * The pager uses this value as its map key and to match wrappers in indexOfPaymentInstrument.
     */
    public String getTitle() {
        return paymentInstrumentItem.getUniquingId();
    }

    public String getItemSubtitle() {
        return paymentInstrumentItem != null ? paymentInstrumentItem.getEffectiveTemplateId() : null;
    }

    public String getItemCode() {
        return paymentInstrumentItem != null ? paymentInstrumentItem.getProductType() : null;
    }

    public String getItemLabel() {
        return paymentInstrumentItem != null ? paymentInstrumentItem.getNormalizedType() : null;
    }

    public SuperCardDetails.Summary getSummary() {
        return paymentInstrumentItem != null ? paymentInstrumentItem.getSummary() : null;
    }
}
