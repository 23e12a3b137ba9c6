package in.zeta.android.associateditems;

import android.content.Context;

import com.google.gson.Gson;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.templating_engine.UnderscoreTemplatingEngine;
import in.apollo.android.zetlet.TemplateCollectionsSync;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.ssc.CardState;
import in.zeta.android.ssc.model.AssociatedItem;
import in.zeta.android.ssc.model.SuperCardDetails;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.android.wallet.model.Wallet;
import in.zeta.apollo.blocker.BlockingStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Observable;

/**
 * Groups the items linked to each payment instrument (the cloud cards a super card can pay from)
 * by the state of their wallet card, so the home screen can show enabled cards and list paused or
 * closed ones apart. A new grouping is emitted whenever the wallet or the instruments change. The
 * constructor takes the dependencies its factory hands over; only the wallet, the instruments and
 * the template service are used.
 */

public class AssociatedItemsManager {

    private final TemplateService templateService;
    private final Observable<Map<AssociatedItemsKey, List<AssociatedItem>>> associatedItems;

    public AssociatedItemsManager(Context context, AppData appData,
                                  PaymentInstrumentManager paymentInstrumentService,
                                  WalletManager walletService, TemplateService templateService,
                                  Gson gson, UnderscoreTemplatingEngine templatingEngine,
                                  BlockingStatusListener blockingStatusListener,
                                  TemplateCollectionsSync templateCollectionsSync) {
        this.templateService = templateService;
        this.associatedItems = Observable.combineLatest(walletService.walletObservable,
                paymentInstrumentService.paymentInstrumentsObservable,
                new BiFunctionWrapper((kotlin.jvm.functions.Function2<Wallet, List<SuperCardDetails>, Map<AssociatedItemsKey, List<AssociatedItem>>>)
                        this::groupItems));
    }

    /**
     * Emits the current grouping once the wallet and the instruments are both known, then every
     * change.
     */
    public Observable<Map<AssociatedItemsKey, List<AssociatedItem>>> observeAssociatedItems() {
        return associatedItems;
    }

    /**
     * Items of cards the wallet does not hold are left out. An item's template is resolved for
     * the current context before it is handed on.
     */
    private Map<AssociatedItemsKey, List<AssociatedItem>> groupItems(Wallet wallet, List<SuperCardDetails> instruments) {
        Map<AssociatedItemsKey, List<AssociatedItem>> grouped = new HashMap<>();
        for (SuperCardDetails instrument : instruments) {
            for (AssociatedItem item : instrument.getAssociatedItems()) {
                CardProgram cardProgram = wallet.findCardProgramById(item.getUniquingId());
                if (cardProgram == null || cardProgram.cardState == null) {
                    continue;
                }
                String templateId = templateService.getTemplateIdForContext(item.getTemplateId());
                if (templateId != null) {
                    item.setTemplateId(templateId);
                }
                AssociatedItemsKey key = new AssociatedItemsKey(instrument.getUniquingId(), cardProgram.cardState);
                List<AssociatedItem> items = grouped.get(key);
                if (items == null) {
                    items = new ArrayList<>();
                    grouped.put(key, items);
                }
                items.add(item);
            }
        }
        return grouped;
    }

    /**
     * A payment instrument id with a card state, e.g. the paused cards of one super card.
     */
    public static class AssociatedItemsKey {
        private final String paymentInstrumentId;
        private final CardState cardState;

        public AssociatedItemsKey(String paymentInstrumentId, CardState cardState) {
            this.paymentInstrumentId = paymentInstrumentId;
            this.cardState = cardState;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            AssociatedItemsKey that = (AssociatedItemsKey) o;
            return Objects.equals(paymentInstrumentId, that.paymentInstrumentId) && cardState == that.cardState;
        }

        @Override
        public int hashCode() {
            return Objects.hash(paymentInstrumentId, cardState);
        }
    }
}
