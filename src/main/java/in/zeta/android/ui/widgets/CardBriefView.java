/*
 * Compact row showing a card's logo, name and balance, plus a remove link for optional payment
 * suggestions. The constructor inflates the layout, binds views, sets text colours from the view
 * type and injects the wallet, currency and gatekeeper services, so either bind method can be
 * called right after construction. bindCard fills the row from a WalletCard, and bindSuggestion
 * fills it from a PaymentSuggestion, looks the card up through the wallet service and may show the
 * remove link, whose clicks go to the registered RemoveSuggestionListener.
 */
package in.zeta.android.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sodexo.philippines.R;

import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.android.commons.util.CurrencyUtil;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.cloudcard.CloudCardProgram;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.ui.widgets.cloudcard.CloudCardUtils;
import in.zeta.android.payment.PaymentSuggestion;
import in.zeta.apollo.config.GatekeeperManager;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Inject;

public class CardBriefView extends LinearLayout {

    private static final String MEAL_VOUCHER_PROGRAM_TYPE = "MEAL_VOUCHER";
    @Inject
    WalletManager walletService;

    @BindView(R.id.card_logo_iv)
    ImageView cardLogoIv;
    @BindView(R.id.card_name_tv)
    TextView cardNameTv;
    @BindView(R.id.card_balance_tv)
    TextView cardBalanceTv;
    @BindView(R.id.remove_btn)
    TextView removeOptionTv;
    @BindView(R.id.card_desc_tv)
    TextView cardDescTv;

    @Inject
    CurrencyRepository currencyService;

    private RemoveSuggestionListener listener;

    private boolean hideRemoveOptionBasedOnNumber = false;

    /**
     * initLayout runs before the flag is stored; the flag is only read later, by
     * setupRemoveOption.
     */
    public CardBriefView(final Context context, CardViewType viewType, boolean shouldHideRemoveOption) {
        super(context);
        initLayout(viewType);
        hideRemoveOptionBasedOnNumber = shouldHideRemoveOption;
    }

    private static final String FORCE_DISABLE_REMOVE_OPTION = "android.cardbriefview_disable_remove";
    @Inject
    GatekeeperManager gatekeeperService;

    /**
     * The generic card drawable is set first so it stays when the program has no design, and Glide
     * uses it as the placeholder while the design background loads.
     */
    public void bindCard(WalletCard walletCard) {
        CloudCardProgram cloudCardProgram = walletCard.cloudCardProgram;
        cardLogoIv.setImageResource(R.drawable.cloudcard_general);
        if (cloudCardProgram != null) {
            cardNameTv.setText(CloudCardUtils.getCardName(walletCard.cloudCardProgram));
            CloudCardProgram.CardDesign cardDesign = cloudCardProgram.cardDesign;
            if (cardDesign != null) {
                Glide.with(getContext()).load(cardDesign.bg).placeholder(R.drawable.cloudcard_general).into(cardLogoIv);
            }
        } else {
            cardNameTv.setText(getContext().getString(R.string.card_brief_view_pay_card_name));
        }

        CardProgram cardProgram = walletCard.walletCardProgramData;
        Money value = cardProgram == null ? null : cardProgram.value;

        // The first matching case wins: a cloud program with a money value is formatted in that
        // value's own currency, and nothing is written if no CurrencyUtil exists for its code;
        // with no card program data at all the balance text is left as it was.
        if (cloudCardProgram != null && value != null) {
            CurrencyUtil currencyUtil = currencyService.getCurrencyUtil(value.getCurrencyCode());
            if (currencyUtil != null) {
                cardBalanceTv.setText(currencyUtil.formatAmount(value.getAmount()));
            }
        } else if (cardProgram != null && cloudCardProgram != null && CloudCardUtils.isRewardPointsProgram(cloudCardProgram)) {
            cardBalanceTv.setText(getResources().getString(R.string.card_brief_view_reward_pts, String.valueOf(cardProgram.amount)));
        } else if (cardProgram != null) {
            // Any other card program is formatted in the current currency.
            cardBalanceTv.setText(currencyService.getCurrentCurrencyUtil().formatAmount(cardProgram.amount));
        }
    }

    public void bindSuggestion(PaymentSuggestion suggestion) {
        // suggestion.value must be non-null, since formatAmount reads its currency code.
        cardBalanceTv.setText(formatAmount(suggestion.value));
        setupRemoveOption(suggestion);
        // Product type Cash in any letter case gets the cash card art and name; everything else is
        // treated as a cloud card looked up by card id.
        if (suggestion.productType != null && suggestion.productType.equalsIgnoreCase("Cash")) {
            cardLogoIv.setImageResource(R.drawable.cashcard);
            cardNameTv.setText(getContext().getString(R.string.card_brief_view_cash_card_name));

        } else {
            cardLogoIv.setImageResource(R.drawable.cloudcard_general);
            WalletCard walletCard = walletService.getWalletCardByCardId(suggestion.cardID);
            // A card missing from the wallet, or one without a cloud program, falls back to the
            // generic pay card name.
            if (walletCard != null && walletCard.cloudCardProgram != null) {
                CloudCardProgram cloudCardProgram = walletCard.cloudCardProgram;
                cardNameTv.setText(CloudCardUtils.getCardName(cloudCardProgram));
                CloudCardProgram.CardDesign cardDesign = cloudCardProgram.cardDesign;
                if (cardDesign != null) {
                    Glide.with(getContext()).load(cardDesign.bg).placeholder(R.drawable.cloudcard_general).into(cardLogoIv);
                }
            } else {
                cardNameTv.setText(getContext().getString(R.string.card_brief_view_pay_card_name));
            }
        }
    }

    /**
     * Returns early, leaving the remove link and description as they are, when the gatekeeper flag
     * is on, when the constructor asked to hide it, or when the suggestion is not optional; only
     * otherwise are both shown and the click wired.
     */
    private void setupRemoveOption(PaymentSuggestion suggestion) {
        if (gatekeeperService.isEnabled(FORCE_DISABLE_REMOVE_OPTION, true) || hideRemoveOptionBasedOnNumber || (!suggestion.isOptional)) {
            return;
        }
        removeOptionTv.setVisibility(VISIBLE);
        removeOptionTv.setOnClickListener(createRemoveClickListener(suggestion));
        cardDescTv.setText(suggestion.declaration);
        cardDescTv.setVisibility(VISIBLE);
    }

    private OnClickListener createRemoveClickListener(final PaymentSuggestion paymentSuggestion) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyRemoveSuggestion(paymentSuggestion);
            }
        };
    }

    /**
     * Clicks before a listener is registered are dropped.
     */
    private void notifyRemoveSuggestion(PaymentSuggestion suggestion) {
        if (listener != null)
            listener.onRemoveSuggestion(suggestion);
    }

    /**
     * Falls back to the plain amount string when no CurrencyUtil exists for the currency code.
     */
    private String formatAmount(Money amount) {
        CurrencyUtil currencyUtil = currencyService.getCurrencyUtil(amount.getCurrencyCode());
        return currencyUtil == null ? String.valueOf(amount.getAmount()) : currencyUtil.formatAmount(amount.getAmount());
    }

    private void initLayout(CardViewType viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // Inflating with this as the parent attaches the layout's views to this LinearLayout, so
        // ButterKnife finds them under this.
        ButterKnife.bind(this, layoutInflater.inflate(R.layout.card_quickview_layout, this));
        // The white variant gets black text and the transparent one white text, for both name and
        // balance.
        cardNameTv.setTextColor(viewType == CardViewType.CARD_VIEW_TYPE_WHITE ? Color.BLACK : Color.WHITE);
        cardBalanceTv.setTextColor(viewType == CardViewType.CARD_VIEW_TYPE_WHITE ? Color.BLACK : Color.WHITE);
        // Injection runs inside the constructor, so the injected services are set before any bind
        // call.
        ZetaApplication.getComponent(this.getContext()).inject(this);
    }

    public void setRemoveSuggestionClickListener(RemoveSuggestionListener listener) {
        this.listener = listener;
    }

    public interface RemoveSuggestionListener {
        void onRemoveSuggestion(PaymentSuggestion suggestion);
    }

    public enum CardViewType {
        CARD_VIEW_TYPE_WHITE,
        CARD_VIEW_TYPE_TRANSPARENT
    }

}
