/*
 * Shows the paused or closed cards of the current payment instrument in a recycler view, or an
 * empty-state view when there are none. onCreateView must run first: it injects the services,
 * reads the card state and product type from the arguments, and wires the adapter. onStart then
 * feeds that adapter from the associated-items stream, keyed by instrument title and card state.
 * Each emission is filtered by product type and passed to showCards, whose adapter callback may
 * enable a deep-linked card. A tapped card is copied into expandedCardContainer while the list is
 * hidden, and tryReset undoes this on Back.
 */
package in.zeta.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.UnusedCardsBinding;
import in.zeta.android.m.AssociatedItemsAdapter;
import in.zeta.android.m.RenderableCard;
import in.zeta.android.ssc.CardState;
import in.zeta.android.ssc.model.AssociatedItem;
import in.zeta.android.ui.activity.InactiveCardsActivity;
import in.zeta.android.ui.activity.ViewPagerBaseActivity;
import in.zeta.android.ui.adapters.AssociatedItemsLayoutManager;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.BackPressHandler;
import in.zeta.apollo.widgets.ui.widgets.RecyclerViewWithEmptyViewSupport;
import in.zeta.apollo.widgets.ui.widgets.TabsVisibilityListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

/**
 * Lists the cards of the current payment instrument that are paused (DISABLED) or closed, as the
 * ARG_UNUSED_CARDS_TYPE argument says. Tapping a card opens it full size with the tabs hidden;
 * Back closes it again. A pausedCards/unpause deep link enables the card named by ARG_CARD_ID.
 */
public class UnusedCardsFragment extends ViewPagerBaseActivity<UnusedCardsBinding>
        implements BackPressHandler, AssociatedItemsAdapter.AssociatedItemsListener {

    /**
     * Passed to the AssociatedItemsAdapter constructor as its initial item count.
     */
    private static final int RECYCLER_VIEW_INITIAL_ITEMS_COUNT = 5;

    @Inject
    TemplateService templateService;

    @Inject
    GatekeeperManager gatekeeperService;

    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;

    @Inject
    PaymentInstrumentManager paymentInstrumentService;

    @Inject
    AssociatedItemsManager paymentInstrumentAssociatedItemsService;

    @Inject
    WalletManager walletService;

    @Inject
    IfiConfigManager ifiService;

    @Inject
    ZetletService zetletService;

    @Inject
    TemplateErrorReporter templateErrorLogger;

    /**
     * These view and state fields are set in onCreateView and read by every later method, so
     * onStart and the tap handlers assume onCreateView has already run.
     */
    private RecyclerViewWithEmptyViewSupport unusedCardsRecyclerView;
    private NestedScrollView expandedCardContainer;
    private View emptyStateView;
    private AssociatedItemsAdapter associatedItemsAdapter;
    private CardState cardState;
    private String productType;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.unused_cards, container, false);
        // Injection happens here, before any injected service is used below or in onStart.
        ZetaApplication.getComponent(getContext()).inject(this);

        // valueOf throws when the argument is missing or is not a CardState name, so the activity
        // must always supply a valid type.
        cardState = CardState.valueOf(getArguments().getString(InactiveCardsActivity.ARG_UNUSED_CARDS_TYPE));
        productType = getArguments().getString(InactiveCardsActivity.ARG_PRODUCT_TYPE);

        unusedCardsRecyclerView = view.findViewById(R.id.unused_cards_recycler_view);
        expandedCardContainer = view.findViewById(R.id.expanded_card_container);
        View closedCardsEmptyState = view.findViewById(R.id.closed_cards_empty_state);
        View pausedCardsEmptyState = view.findViewById(R.id.paused_cards_empty_state);
        // Closed cards show the header illustration when empty, paused cards the banner.
        emptyStateView = cardState == CardState.CLOSED ? closedCardsEmptyState : pausedCardsEmptyState;
        (cardState == CardState.CLOSED ? pausedCardsEmptyState : closedCardsEmptyState).setVisibility(View.GONE);
        // The chosen view also starts hidden; showCards picks between it and the list once data
        // arrives.
        emptyStateView.setVisibility(View.GONE);

        unusedCardsRecyclerView.setLayoutManager(new AssociatedItemsLayoutManager(getActivity()));
        // This fragment is passed as the listener, so taps on cards come back to
        // onAssociatedItemTapped.
        associatedItemsAdapter = new AssociatedItemsAdapter(getContext(), unusedCardsRecyclerView,
                templateService, zetletService, threadPoolService, templateErrorLogger,
                this, null, null, RECYCLER_VIEW_INITIAL_ITEMS_COUNT, 0f, false);
        unusedCardsRecyclerView.setAdapter(associatedItemsAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        PaymentInstrumentWrapper paymentInstrument = paymentInstrumentService.getCurrentPaymentInstrument();
        // With no current payment instrument, the empty state is shown and nothing is subscribed.
        if (paymentInstrument == null) {
            showCards(Collections.emptyList());
            return;
        }
        // The key pairs the instrument's title with this page's card state, so the paused and
        // closed pages read different entries of the same map.
        AssociatedItemsManager.AssociatedItemsKey key =
                new AssociatedItemsManager.AssociatedItemsKey(paymentInstrument.getTitle(), cardState);
        // Results move to the main thread before showCards touches any views; errors are only
        // logged, leaving whatever the list showed before.
        disposables.add(paymentInstrumentAssociatedItemsService.observeAssociatedItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemsMap -> {
                    // A map without this key means there are no cards in this state, so the empty
                    // view shows instead of any cards from an earlier emission.
                    List<AssociatedItem> items = itemsMap.get(key);
                    showCards(items == null ? Collections.emptyList() : filterByProductType(items));
                }, error -> Timber.w(error, "Unable to get the %s cards", cardState)));
    }

    /**
     * A blank product type keeps every card. Otherwise only cards whose program has that product
     * type are kept.
     */
    private List<AssociatedItem> filterByProductType(List<AssociatedItem> items) {
        if (StringUtils.isBlank(productType)) {
            // A copy is returned even when nothing is filtered, so the adapter never holds the
            // stream's own list.
            return new ArrayList<>(items);
        }
        List<AssociatedItem> filtered = new ArrayList<>();
        for (AssociatedItem item : items) {
            // Cards the wallet does not know, or whose program is missing, are dropped. Matching
            // ignores case, so a product type of meal keeps cards whose program says MEAL.
            WalletCard walletCard = walletService.getCloudCard(item.getUniquingId());
            if (walletCard != null && walletCard.cloudCardProgram != null
                    && productType.equalsIgnoreCase(walletCard.cloudCardProgram.productType)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    private void showCards(List<AssociatedItem> cards) {
        // Exactly one of the empty view and the list is visible, depending only on whether the
        // filtered list is empty.
        emptyStateView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        unusedCardsRecyclerView.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        // The callback is handed over with every setItems call, which is why unpauseDeepLinkedCard
        // clears its arguments.
        associatedItemsAdapter.setItems(cards, this::unpauseDeepLinkedCard);
    }

    /**
     * Runs once the adapter has bound the cards. An unpause deep link enables its card; once the
     * backend has it ENABLED the wallet is fetched again, which takes the card off this list and
     * shows it on home. The argument is cleared so the card is not enabled again on the next refresh.
     */
    private void unpauseDeepLinkedCard() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean(InactiveCardsActivity.ARG_IS_UNPAUSE_CARD)
                && !StringUtils.isBlank(arguments.getString(InactiveCardsActivity.ARG_CARD_ID))) {
            String cardId = arguments.getString(InactiveCardsActivity.ARG_CARD_ID);
            // The flags are removed before the network call starts, so a second list update that
            // arrives while the call is in flight does not enable the card twice.
            arguments.remove(InactiveCardsActivity.ARG_IS_UNPAUSE_CARD);
            arguments.remove(InactiveCardsActivity.ARG_CARD_ID);
            FutureUtils.addCallback(walletService.enableCard(cardId), new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // The refetch is queued on the background pool rather than run inside the
                    // future's callback.
                    threadPoolService.execute(() -> walletService.fetchWallet());
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failure is only logged; the deep-link arguments are already gone, so the
                    // card is not retried.
                    Timber.w(t, "Unable to unpause card %s", cardId);
                }
            });
        }
    }

    /**
     * Opens the tapped card full size in the expanded container and hides the tabs, so the page
     * cannot be swiped away while the card is open.
     */
    @Override
    public boolean onAssociatedItemTapped(int position, ZetletView view, RenderableCard item, List<ZetletAction> actions) {
        // Only one card can be open at a time; a second tap while one is showing returns false and
        // opens nothing.
        if (expandedCardContainer.getChildCount() > 0) {
            return false;
        }
        TemplateInfo templateInfo = item.getTemplate();
        // A new view is built from the tapped card's template rather than moving the list's own
        // view. Loading it with the tapped view's current state makes the copy start where the
        // list item was.
        ZetletView expandedView = zetletService.createZetlet(getContext(), templateInfo.getTemplate());
        // Template errors in the copy are reported under the card's template id.
        expandedView.setExceptionHandler(error -> templateErrorLogger.reportTemplatingError(item.getTemplateId(), error));
        zetletService.loadTemplate(expandedView, templateInfo.getDataTemplate(), item.getModel(), view.getCurrentState());
        expandedCardContainer.addView(expandedView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expandedCardContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's views laid out while the card is open.
        unusedCardsRecyclerView.setVisibility(View.INVISIBLE);
        if (getActivity() instanceof TabsVisibilityListener) {
            ((TabsVisibilityListener) getActivity()).hideTabs();
        }
        return true;
    }

    /**
     * Closes an open card. Returns false when none is open, so Back then leaves the screen.
     */
    @Override
    public boolean tryReset() {
        // The null check covers a Back press that arrives before onCreateView has set the
        // container.
        if (expandedCardContainer == null || expandedCardContainer.getChildCount() == 0) {
            return false;
        }
        expandedCardContainer.removeAllViews();
        expandedCardContainer.setVisibility(View.GONE);
        unusedCardsRecyclerView.setVisibility(View.VISIBLE);
        // The adapter's expanded state is reset as well, so the list comes back fully collapsed.
        associatedItemsAdapter.collapseAll();
        if (getActivity() instanceof TabsVisibilityListener) {
            ((TabsVisibilityListener) getActivity()).showTabs();
        }
        return true;
    }
}
