package in.zeta.android.shadowcard;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.Card;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Fetches the attributes (issuer, card kind) of the user's saved cards from the wallet service
 * over the authenticated door API and keeps them in a local store by card id.
 */
public class ShadowCardService {

    private static final String ENDPOINT = "wallet.service.example";
    private static final String VERSION = "1.2";
    private static final String STORE_NAME = "shadowCardsStore";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;
    private final WalletManager walletService;
    private final JsonKVStore store;

    @Inject
    public ShadowCardService(Context context,
                             @Named("handyDoor") HandyDoorApi handyDoor,
                             WalletManager walletService) {
        this.handyDoor = handyDoor;
        this.walletService = walletService;
        this.store = new JsonKVStore(context, STORE_NAME);
    }

    /**
     * The stored attributes of the card, or null when they were never fetched.
     */
    public ShadowCard getShadowCard(Card card) {
        return card == null ? null : store.getJson(card.getCardId(), ShadowCard.class);
    }

    /**
     * The stored attributes, or a fetch when there are none or forceFetch is set.
     */
    public ListenableFuture<ShadowCard> fetchShadowCard(Card card, boolean forceFetch) {
        ShadowCard stored = getShadowCard(card);
        if (stored != null && !forceFetch) {
            return Futures.immediateFuture(stored);
        }
        return fetchAttributes(card.getCardId());
    }

    /**
     * Fetches the attributes of every saved card of the wallet that has none stored yet.
     */
    public void fetchShadowCards() {
        for (Card card : walletService.getCardItems()) {
            if (card.getCardType() == Card.CardType.SHADOW && getShadowCard(card) == null) {
                fetchAttributes(card.getCardId());
            }
        }
    }

    /**
     * Called with the id of a card just saved, so its attributes are ready when the card shows up
     * in the wallet.
     */
    public void setCardId(String cardId) {
        fetchAttributes(cardId);
    }

    private ListenableFuture<ShadowCard> fetchAttributes(final String cardId) {
        ListenableFuture<ShadowCard> future = handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION,
                "getShadowCardAttributes", new CardAttributesRequest(cardId), ShadowCard.class);
        Futures.addCallback(future, new FutureCallback<ShadowCard>() {
            @Override
            public void onSuccess(ShadowCard shadowCard) {
                if (shadowCard != null) {
                    store.putJson(cardId, shadowCard);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Couldn't fetch attributes of card %s", cardId);
            }
        });
        return future;
    }

    private static class CardAttributesRequest implements Identifiable {
        @SerializedName("cardID")
        private final String cardId;

        CardAttributesRequest(String cardId) {
            this.cardId = cardId;
        }

        @Override
        public String getId() {
            return "GetShadowCardAttributes_" + cardId;
        }
    }
}
