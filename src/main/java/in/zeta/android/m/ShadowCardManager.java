/*
 * Builds and caches the wallet's shadow cards, one per wallet card. Each time the wallet reports a
 * fetch, loading runs on the background pool. Every card becomes a JSON model enriched with
 * profile, gatekeeper, issuer and config data, and its template is looked up. All templates are
 * then rendered together, and each result becomes a PendingCard whose model is parsed from the
 * rendered string. The finished list is persisted, published through a volatile field that
 * getShadowCardsFuture reads, and announced to registered listeners.
 */
package in.zeta.android.m;

import android.content.Context;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logging.core.Logger;

import in.apollo.android.templating_engine.TemplateRenderer;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.CardUtils;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.Card;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.shadowcard.ShadowCard;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.education.EducationManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class ShadowCardManager implements WalletManager.FetchListener {

    /**
     * Every card is rendered with this one template id, whatever its type.
     */
    private static final String SHADOW_CARD_TEMPLATE_ID =
            "shadowCardExpandable_EN_UIVIEW";
    /**
     * Name and version of the JsonKVStore opened in the constructor; the built list is written
     * there under KEY_SHADOW_CARDS.
     */
    private static final String STORE_NAME = "wallet_cards_store";
    private static final int STORE_VERSION = 1;
    private static final String KEY_SHADOW_CARDS = "KEY_SHADOW_CARDS";

    private final Context context;

    private final WalletManager walletService;
    private final ShadowCardService shadowCardService;
    private final TemplateService templateService;
    private final TemplateRenderer shadowCardsTemplatingService;
    private final UserProfileService userProfileService;
    private final GatekeeperManager gkService;
    private final JsonKVStore store;
    private final ThreadPoolService threadPoolService;
    private final Gson gson;

    /**
     * Serializes loads, so two overlapping fetch callbacks cannot interleave building and
     * publishing the list.
     */
    private final Object lock = new Object();
    private final EducationManager educationService;
    private final IfiConfigManager ifiService;
    private final CorpConfigService corpConfigService;
    private final String appVersion;
    /**
     * Replaced wholesale and never mutated, so readers on other threads see either the old list or
     * the new one. It starts empty, so calling getShadowCardsFuture before the first load yields
     * an empty list.
     */
    private volatile List<PendingCard> shadowCards = new ArrayList<>();

    /**
     * Copy-on-write, so listeners may be added or removed while a background load is iterating
     * over them.
     */
    private final List<ShadowCardListener> shadowCardUpdateListeners = new CopyOnWriteArrayList<>();

    @Inject
    ShadowCardManager(Context context,
                      WalletManager walletService,
                      GatekeeperManager gkService,
                      ShadowCardService shadowCardService,
                      UserProfileService userProfileService,
                      TemplateRenderer shadowCardsTemplatingService,
                      TemplateService templateService,
                      EducationManager educationService,
                      IfiConfigManager ifiService,
                      CorpConfigService corpConfigService,
                      @Named("appVersion") String appVersion,
                      @Named("bgpool") ThreadPoolService threadPoolService,
                      Gson gson) {
        this.context = context;
        this.walletService = walletService;
        this.gkService = gkService;
        this.shadowCardService = shadowCardService;
        this.userProfileService = userProfileService;
        this.templateService = templateService;
        this.shadowCardsTemplatingService = shadowCardsTemplatingService;
        this.store = new JsonKVStore(context, STORE_NAME, STORE_VERSION, true);
        this.educationService = educationService;
        this.ifiService = ifiService;
        this.corpConfigService = corpConfigService;
        this.appVersion = appVersion;
        this.threadPoolService = threadPoolService;
        this.gson = gson;

        // Registering here means every constructed instance starts receiving fetch callbacks.
        walletService.addFetchListener(this);
    }

    private void notifyShadowCardsUpdated() {
        for (ShadowCardListener listener : shadowCardUpdateListeners) {
            listener.onShadowCardsUpdated();
        }
    }

    @Override
    public void onFetched() {
        // Moves the work off the caller's thread onto the injected background pool.
        threadPoolService.execute(this::loadShadowCards);
    }

    private void loadShadowCards() {
        synchronized (lock) {
            List<CardInput> cardInputs = new ArrayList<>();
            for (Card card : walletService.getCardItems()) {
                // Gson serializes the wallet card's fields into the model that templates read; the
                // issuer name and the populated sections are then added onto this same object.
                JsonObject model = gson.toJsonTree(card).getAsJsonObject();
                addIssuerName(card, model);
                CardInput cardInput = new CardInput(card.getCardId(), card.getCardType().name(), model,
                        new BridgeStore(gson, context));
                // populateTemplateData needs the card id already set by the constructor, since it
                // uses that id to look up the card's IFI.
                populateTemplateData(cardInput);
                cardInput.setTemplateId(SHADOW_CARD_TEMPLATE_ID);
                cardInputs.add(cardInput);
            }
            shadowCards = buildShadowCards(cardInputs);

            store.putJson(KEY_SHADOW_CARDS, shadowCards);

            // An empty result is still stored and published but raises no listener call. Listeners
            // run on this pool thread while the lock is held.
            if (shadowCards != null && !shadowCards.isEmpty()) {
                notifyShadowCardsUpdated();
            }
        }
    }

    private void addIssuerName(Card card, JsonObject model) {
        // The gatekeeper check defaults to enabled. When the gate is off, the model gets no
        // issuerName key at all; when the shadow card is missing, the key holds an empty string.
        if (gkService.isEnabled("android_enable_card_attrs_fetch", true)) {
            ShadowCard shadowCard = shadowCardService.getShadowCard(card);
            model.addProperty("issuerName", shadowCard != null ? CardUtils.formatBankName(shadowCard.issuerName) : "");
        }
    }

    private List<PendingCard> buildShadowCards(List<CardInput> cardInputs) {
        // Both maps are keyed by the card's position in cardInputs, so a rendered result can be
        // traced back to its CardInput even after skipped cards leave gaps. For example, the keys
        // are 0 and 2 when card 1 has no template.
        Map<Integer, TemplateRenderer.TemplateRequest> templateRequests = new HashMap<>();
        Map<Integer, CardInput> cardInputsByIndex = new HashMap<>();
        for (int i = 0; i < cardInputs.size(); i++) {
            CardInput cardInput = cardInputs.get(i);

            if (cardInput != null) {
                try {
                    TemplateInfo templateInfo = templateService.getTemplate(cardInput.getTemplateId());
                    // A missing template skips only this card. Any exception from the lookup or
                    // from building the request is logged and likewise skips just this card.
                    if (templateInfo == null) {
                        Logger.warn("Could not find template: %s, skipping this card: %s",
                                cardInput.getTemplateId(), cardInput.getCardId());
                        continue;
                    }
                    templateRequests.put(i, new TemplateRenderer.TemplateRequest(
                            cardInput.getTemplateId(),
                            cardInput.getCardId(), templateInfo.getDataTemplate(),
                            cardInput.getData(),
                            cardInput.getKvStore()));
                    cardInputsByIndex.put(i, cardInput);
                } catch (Exception e) {
                    Logger.warn(e, "Couldn't process templateIDAndModel");
                }
            }
        }
        // All requests are rendered in one call; each result is a future for the rendered string.
        Map<Integer, ListenableFuture<String>> renderedTemplates =
                shadowCardsTemplatingService.renderAll(templateRequests);
        List<PendingCard> cards = new ArrayList<>();
        // The output order follows the iteration order of the map that renderAll returns.
        for (Map.Entry<Integer, ListenableFuture<String>> entry : renderedTemplates.entrySet()) {
            Integer template_index = entry.getKey();
            ListenableFuture<String> setOfData = entry.getValue();
            String templateId =
                    cardInputsByIndex.get(template_index).getTemplateId();
            try {
                cards.add(
                        new PendingCard(
                                templateService.getTemplate(templateId),
                                FutureUtils.transform(setOfData, new Function<String, JsonObject>() {
                                    @SuppressWarnings("NullableProblems")
                                    @Override
                                    public JsonObject apply(String input) {
                                        return toJsonObject(input);
                                    }

                                    private JsonObject toJsonObject(String json) {
                                        return gson.fromJson(json, JsonObject.class);
                                    }
                                })));
            } catch (com.google.gson.JsonSyntaxException e) {
                Logger.warn(e, "Couldn't create card with templateId: " + templateId +
                        "and templateData: " + setOfData);
            }
        }
        return cards;
    }

    private void populateTemplateData(CardInput cardInput) {
        // Missing profile or gatekeeper values become empty objects, so templates always find
        // these keys.
        cardInput.getData().add("userProfile", userProfileService.getUserProfile() == null ?
                new JsonObject() : gson.toJsonTree(userProfileService.getUserProfile()).getAsJsonObject());
        cardInput.getData().add("gatekeepers", gkService.getValues() == null ?
                new JsonObject() : gson.toJsonTree(gkService.getValues()));
        cardInput.getData().add("userConfig", new JsonObject());
        // With no IFI for the card, ifiConfig stays an empty object and isKycDone receives null.
        Long ifiId = walletService.getCardIfi(cardInput.getCardId());
        JsonElement ifiConfig = new JsonObject();
        if (ifiId != null) {
            ifiConfig = ifiService.getIfiConfigJson(ifiId.toString());
        }
        cardInput.getData().add("ifiConfig", ifiConfig);
        cardInput.getData().add("accountBalance", new JsonObject());
        cardInput.getData().add("gatekeeper", new JsonObject());
        cardInput.getData().add("educationItems",
                gson.toJsonTree(educationService.getCompletionStatus()).getAsJsonObject());
        cardInput.getData().add("corpConfig", corpConfigService.getCorpConfig());
        cardInput.getData().add("kycInfo", userProfileService.getKycInfo());
        boolean isMealOnly = walletService.hasActiveSuperCard();
        JsonObject attrs = new JsonObject();
        attrs.addProperty("isMealOnlyCardPresentForIfiOfCurrentPaymentInstrument", isMealOnly);
        attrs.addProperty("kycDone", userProfileService.isKycDone(ifiId));
        attrs.addProperty("hasAtleastOneCashCard", walletService.hasCashCard());
        // appVersion must parse as a decimal int. Otherwise a NumberFormatException ends this load
        // before the list is replaced.
        attrs.addProperty("appVersion", Integer.parseInt(appVersion));
        cardInput.getData().add("attrs", attrs);

    }

    /**
     * Get an already completed future holding the current list of shadow cards
     *
     * @return future for the list of all shadow cards
     */
    public ListenableFuture<List<PendingCard>> getShadowCardsFuture() {
        // Wraps whatever list is current at call time; it does not wait for a pending load.
        return Futures.immediateFuture(shadowCards);
    }


    public void addShadowCardListener(ShadowCardListener listener) {
        shadowCardUpdateListeners.add(listener);
    }

    public void removeShadowCardListener(ShadowCardListener listener) {
        shadowCardUpdateListeners.remove(listener);
    }

    public void release() {

    }

    /**
     * Called on the background pool thread after a non-empty load; read the new list with
     * getShadowCardsFuture.
     */
    public interface ShadowCardListener {
        void onShadowCardsUpdated();
    }
}
