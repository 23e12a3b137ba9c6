/*
 * Builds a one-time list of the wallet's cards into a plain LinearLayout, filtered by a product
 * type taken from the fragment arguments. newInstance stores the type. onCreateView injects the
 * services, filters the cards through getCardsOfProductType and adds a clickable CardBriefView for
 * each match. A tap passes the card id and the same type to PayAndClaimActivity. The list is built
 * only when the view is created, so cards added later appear only after the view is rebuilt.
 */
package in.zeta.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.android.ZetaApplication;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ui.activity.PayAndClaimActivity;
import in.zeta.android.ui.widgets.CardBriefView;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lets the user pick the card a bill is uploaded for. Only cards of the requested product type
 * are listed; picking one reopens PayAndClaimActivity with that card.
 */
public class UploadBillSelectCardFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    private static final String ARG_PRODUCT_TYPE = "productType";

    @Inject
    WalletManager walletService;

    @Inject
    IfiConfigManager ifiService;

    @Inject
    UserAuthManager userAuthManager;

    private String productType;

    /**
     * A blank product type lists every card.
     */
    public static UploadBillSelectCardFragment newInstance(String productType) {
        UploadBillSelectCardFragment fragment = new UploadBillSelectCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_TYPE, productType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_bill_select_card, container, false);
        // Must come before getCardsOfProductType, which reads the injected WalletManager.
        ZetaApplication.getComponent(getContext()).inject(this);
        // A fragment created without newInstance has no arguments, so it lists every card.
        productType = getArguments() == null ? null : getArguments().getString(ARG_PRODUCT_TYPE);

        LinearLayout cardsContainer = view.findViewById(R.id.cards_container);
        TextView noCardsTv = view.findViewById(R.id.no_cards_tv);
        List<WalletCard> cards = getCardsOfProductType();
        for (WalletCard card : cards) {
            // Each match gets its own view, whose click listener captures that card.
            CardBriefView cardView = new CardBriefView(getContext(), CardBriefView.CardViewType.CARD_VIEW_TYPE_WHITE, true);
            cardView.bindCard(card);
            cardView.setOnClickListener(v -> onCardSelected(card));
            cardsContainer.addView(cardView);
        }
        // With no matches the container stays empty and the no-cards text shows instead.
        noCardsTv.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    private List<WalletCard> getCardsOfProductType() {
        List<WalletCard> cards = new ArrayList<>();
        for (WalletCard card : walletService.getCloudCards()) {
            if (StringUtils.isBlank(productType)
                    || (card.cloudCardProgram != null && productType.equalsIgnoreCase(card.cloudCardProgram.productType))) {
                cards.add(card);
            }
        }
        return cards;
    }

    private void onCardSelected(WalletCard card) {
        // The product type passed on may be null when the fragment was given no type.
        PayAndClaimActivity.startForCardAndProduct(getContext(), card.walletCardProgramData.cardID, productType);
    }
}
