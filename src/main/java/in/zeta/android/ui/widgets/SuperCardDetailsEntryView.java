package in.zeta.android.ui.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.sodexo.philippines.R;

import in.zeta.android.CardUtils;
import in.zeta.android.ZetaApplication;
import in.zeta.android.card.CardType;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.card.CardNumberValidator;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.ui.util.SuperCardNumberTextWatcher;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Inject;

/**
 * Entry view for a super card: number, expiry and CVV. Only numbers that match one of the card
 * patterns from SuperCardConfigService are accepted.
 */
public class SuperCardDetailsEntryView extends CardDetailsEntryView {

    @Inject
    GatekeeperManager gatekeeperService;

    @Inject
    WalletManager walletService;

    @Inject
    IfiConfigManager ifiService;

    @Inject
    SuperCardConfigService superCardConfigService;

    public SuperCardDetailsEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCardDetailsEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperCardDetailsEntryView(Context context) {
        super(context);
    }

    @Override
    TextWatcher getCardNumberWatcher() {
        return new SuperCardNumberTextWatcher(getContext(), numberET, invalidCardNoET, expiryET,
                getNormalTextColor(), getErrorTextColor(), superCardConfigService.getCardPatterns());
    }

    @Override
    int getErrorTextColor() {
        return ContextCompat.getColor(getContext(), R.color.red);
    }

    @Override
    int getNormalTextColor() {
        return ContextCompat.getColor(getContext(), R.color.black);
    }

    /**
     * Runs from the superclass constructor. Injection happens here because the number watcher,
     * attached right after this returns, reads the card patterns from the injected service.
     */
    @Override
    void initViews() {
        inflate(getContext(), R.layout.super_card_details_entry_view, this);
        ZetaApplication.getComponent(getContext()).inject(this);
    }

    /**
     * Valid when the number matches a super card pattern and passes the checksum, the expiry is
     * complete and the CVV has three digits.
     */
    @Override
    public boolean isValid() {
        String number = ToastUtils.getText(numberET);
        return CardUtils.matchesCardPatterns(number, superCardConfigService.getCardPatterns())
                && CardNumberValidator.isValid(number)
                && CardUtils.isExpiryComplete(CardType.UNKNOWN, ToastUtils.getText(expiryET))
                && ToastUtils.getText(cvvET).length() == 3;
    }
}
