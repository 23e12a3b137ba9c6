/*
 * A compact card tile that shows the last digits of the card number, a network logo, a
 * design-specific background and a bank or product name. A click anywhere on the view is passed to
 * every registered CardClickListener, while the delete button calls a single
 * CardDeleteClickListener. setCard must come before setCardName, because the blank-bank branch
 * reads the stored card.
 */
package in.zeta.android.ui.widgets.shadowCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.zeta.android.CardUtils;
import in.zeta.android.wallet.model.Card;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.card.CardDesign;
import in.zeta.android.card.CardType;

import java.util.concurrent.CopyOnWriteArraySet;

public class ConsizedShadowCardView extends LinearLayout {

    @BindView(R.id.card_name_tv)
    TextView cardNameTv;

    @BindView(R.id.card_number_tv)
    TextView cardNumberTv;

    @BindView(R.id.card_logo_iv)
    ImageView cardLogoIv;

    @BindView(R.id.card_network_name)
    ImageView cardNetworkIv;

    @BindView(R.id.shadow_card_layout)
    RelativeLayout cardLayout;

    @BindView(R.id.delete_card_btn)
    ImageView deleteCardBtn;

    /**
     * Number of trailing characters shown, e.g. "4111222233334444" is shown as "4444".
     */
    private static final int CARD_NUMBER_LENGTH_TO_DISPLAY = 4;

    private Card card;

    private CardDeleteClickListener onCardDeleteClickListener;

    /**
     * A set, so adding the same listener twice has no effect. Its copy-on-write iteration also
     * lets a callback add listeners while the loop runs, without a
     * ConcurrentModificationException.
     */
    protected CopyOnWriteArraySet<CardClickListener> listeners = new CopyOnWriteArraySet<>();


    public ConsizedShadowCardView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.consized_shadow_card_layout, this);
        ButterKnife.bind(this, layout);
        // The click handler on the whole view calls onCardClicked on each listener in the set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CardClickListener listener : listeners) {
                    listener.onCardClicked();
                }
            }
        });

    }

    public void setCard(Card card) {
        this.card = card;
        // The card number must be non-null, because it is upper-cased before the blank check. A
        // number of four characters or fewer leaves the TextView's earlier text in place.
        String cardNumber = card.getCardNumber().toUpperCase();
        if (!StringUtils.isBlank(cardNumber) && cardNumber.length() > CARD_NUMBER_LENGTH_TO_DISPLAY) {
            cardNumberTv.setText(cardNumber.substring(cardNumber.length() - CARD_NUMBER_LENGTH_TO_DISPLAY));
        }
        cardNetworkIv.setImageResource(getCardLogo(card.getCardCategory()));
        cardLayout.setBackgroundResource(getCardBackground(card.getCardViewType()));
    }

    /**
     * Maps the card category to a network logo and returns 0 for any type not listed.
     */
    private int getCardLogo(CardType network) {
        int id = 0;
        if (network.equals(CardType.VISA)) {
            id = R.drawable.visa_logo;
        } else if (network.equals(CardType.MASTERCARD)) {
            id = R.drawable.master_card_logo;
        } else if (network.equals(CardType.RUPAY)) {
            id = R.drawable.rupay_logo;
        } else if (network.equals(CardType.MAESTRO)) {
            id = R.drawable.maestro_logo;
        }
        return id;
    }

    /**
     * With a bank name, the label is the formatted bank name, a space and the product name, and
     * the logo comes from CardUtils.getBankColor. A blank or null bank name shows the enum name of
     * the card category instead.
     */
    public void setCardName(String bankName, String productName) {
        if (!StringUtils.isBlank(bankName)) {
            final String bankNameVal = CardUtils.formatBankName(bankName) + " " + productName;
            cardNameTv.setText(bankNameVal);
            cardLogoIv.setImageResource(CardUtils.getBankColor(bankName));
        } else {
            cardNameTv.setText(card.getCardCategory().name());
        }
    }

    public Card getCard() {
        return card;
    }

    /**
     * Uses == comparisons, so a null or unlisted design falls through to default_shadow_card_bg.
     */
    private static int getCardBackground(CardDesign network) {
        int id = R.drawable.default_shadow_card_bg;
        if (network == CardDesign.VISA1) {
            id = R.drawable.visa_card_1;
        } else if (network == CardDesign.VISA2) {
            id = R.drawable.visa_card_2;
        } else if (network == CardDesign.MASTERCARD1) {
            id = R.drawable.master_card_1;
        } else if (network == CardDesign.MASTERCARD2) {
            id = R.drawable.master_card_2;
        } else if (network == CardDesign.MAESTRO) {
            id = R.drawable.maestro;
        } else if (network == CardDesign.RUPAY) {
            id = R.drawable.rupay;
        }
        return id;
    }

    public void setOnCardDeleteClickListener(final CardDeleteClickListener onCardDeleteClickListener) {
        this.onCardDeleteClickListener = onCardDeleteClickListener;
    }

    /**
     * A delete tap does nothing until a listener is set. The click is connected through the view
     * binding.
     */
    @OnClick(R.id.delete_card_btn)
    protected void onDeleteCardBtnClicked() {
        if (onCardDeleteClickListener != null) {
            onCardDeleteClickListener.onCardDeleteClicked();
        }
    }

    public interface CardClickListener {
        void onCardClicked();
    }

    public interface CardDeleteClickListener {
        void onCardDeleteClicked();
    }

    /**
     * Listeners are kept for the life of the view; no method here removes one.
     */
    public void addListener(CardClickListener listener) {
        listeners.add(listener);
    }
}
