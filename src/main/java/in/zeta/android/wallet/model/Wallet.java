/*
 * Holds the parsed wallet and answers lookups over its lists. The getters for card programs, super
 * cards, tags and institutions create an empty collection on first call when the JSON lacked the
 * key. They return the stored collection itself, so callers that add or remove through them change
 * the wallet. getCards instead builds a fresh list on every call. The find methods scan in list
 * order and return the first entry whose id equals the argument, or null.
 */
package in.zeta.android.wallet.model;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.wallet.Tag;
import in.zeta.android.wallet.WalletSuperCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's wallet as the wallet service returns it under "wallet": its card programs, saved
 * cards, super cards, super tags and the institutions (IFIs) it may use.
 */
public class Wallet {

    @SerializedName("walletID")
    private Long id;

    @SerializedName("cardPrograms")
    private List<CardProgram> cardPrograms;

    @SerializedName("cards")
    private List<Card> cards;

    @SerializedName("superCardList")
    private List<WalletSuperCard> superCards;

    @SerializedName("superTags")
    private List<Tag> nfcTags;

    @SerializedName("availableIFIs")
    private Map<Long, String> availableInstitutionIds;

    @SerializedName("primaryIFI")
    private Long primaryInstitutionId;

    /**
     * A copy holding the same lists and maps as the given wallet.
     */
    public Wallet(Wallet wallet) {
        // Copies references, not contents, so both wallets share each non-null list and map and
        // edits through one show in the other. A collection that was null at copy time is later
        // created separately by each wallet's getter, and from then on the two are no longer
        // shared.
        this.id = wallet.id;
        this.cardPrograms = wallet.cardPrograms;
        this.cards = wallet.cards;
        this.superCards = wallet.superCards;
        this.nfcTags = wallet.nfcTags;
        this.availableInstitutionIds = wallet.availableInstitutionIds;
        this.primaryInstitutionId = wallet.primaryInstitutionId;
    }

    public Long getId() {
        return id;
    }

    public List<CardProgram> getCardPrograms() {
        if (cardPrograms == null) {
            cardPrograms = new ArrayList<>();
        }
        return cardPrograms;
    }

    /** A copy: callers filter the list they get (WalletManager.filterShadowCards). */
    public List<Card> getCards() {
        // Changing the returned list never reaches the wallet. An absent list yields a new empty
        // one, so the result is never null.
        return cards == null ? new ArrayList<Card>() : new ArrayList<>(cards);
    }

    public List<WalletSuperCard> getSuperCards() {
        if (superCards == null) {
            superCards = new ArrayList<>();
        }
        return superCards;
    }

    public List<Tag> getNfcTags() {
        if (nfcTags == null) {
            nfcTags = new ArrayList<>();
        }
        return nfcTags;
    }

    public Map<Long, String> getAvailableInstitutionIds() {
        if (availableInstitutionIds == null) {
            availableInstitutionIds = new HashMap<>();
        }
        return availableInstitutionIds;
    }

    public Long getPrimaryInstitutionId() {
        return primaryInstitutionId;
    }

    public void setPrimaryInstitutionId(Long primaryInstitutionId) {
        this.primaryInstitutionId = primaryInstitutionId;
    }

    public boolean hasSuperCard(String cardId) {
        return findSuperCardById(cardId) != null;
    }

    public WalletSuperCard findSuperCardById(String cardId) {
        for (WalletSuperCard superCard : getSuperCards()) {
            // Entries without a cardID are skipped, and a null argument matches nothing. When ids
            // repeat, the earlier entry in the list wins.
            if (superCard.cardID != null && superCard.cardID.equals(cardId)) {
                return superCard;
            }
        }
        return null;
    }

    public boolean hasCard(String cardId) {
        // Iterates over a copy, so each call allocates a new list holding every card.
        for (Card card : getCards()) {
            if (card.getCardId() != null && card.getCardId().equals(cardId)) {
                return true;
            }
        }
        return false;
    }

    public CardProgram findCardProgramById(String cardId) {
        for (CardProgram cardProgram : getCardPrograms()) {
            if (cardProgram.cardID != null && cardProgram.cardID.equals(cardId)) {
                return cardProgram;
            }
        }
        return null;
    }

    public CardProgram findCardProgramByLedgerId(String ledgerId) {
        for (CardProgram cardProgram : getCardPrograms()) {
            // Returns the stored program itself, so a caller that updates its balance with
            // setValueAmount updates this wallet too.
            if (cardProgram.ledgerID != null && cardProgram.ledgerID.equals(ledgerId)) {
                return cardProgram;
            }
        }
        return null;
    }

    public Tag findNfcTagById(String tagId) {
        for (Tag tag : getNfcTags()) {
            if (tag.getTagId() != null && tag.getTagId().equals(tagId)) {
                return tag;
            }
        }
        return null;
    }
}
