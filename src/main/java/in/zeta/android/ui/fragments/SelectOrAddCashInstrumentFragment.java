/*
 * Lets the user pick a saved card or another add-money route (net banking, IMPS, UPI, the credit
 * row, or adding a new card), starts the matching activity, and reports the outcome to the host
 * activity or parent dialog. onCreateView reads the fragment arguments into fields, then reorders
 * and filters the mode rows and builds one view per wallet card through refreshCards, which later
 * events run again. Card taps go through selectCard, which checks allowed card types and the
 * activation flow before starting amount entry. onActivityResult turns an OK result into
 * finishWithResult. The wallet's new-card listener is held only between onStart and onStop.
 */
package in.zeta.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.zeta.android.AddMoneyFlowManager;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.model.Card;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.FragmentBinding;
import in.zeta.android.shadowcard.ShadowCard;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.ssc.CardState;
import in.zeta.android.token.TokenManager;
import in.zeta.android.ui.activity.AddMoneyEnterAmountActivityV3;
import in.zeta.android.ui.activity.ImpsAccountInfoActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityV3;
import in.zeta.android.ui.activity.UpiSelectIDAndAddMoneyActivity;
import in.zeta.android.ui.dialogs.AddCreditCardDialog;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.ui.widgets.shadowCard.ConsizedShadowCardView;
import in.zeta.android.user.CorpConfigService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import timber.log.Timber;

public class SelectOrAddCashInstrumentFragment extends BaseBindingFragment<FragmentBinding> implements WalletManager.NewShadowCardListener, AddCreditCardDialog.AddCreditCardListener{

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to decide
     * whether to start the next screen or finish.
     */
    private static final int ADD_CARD_REQUEST_CODE = 1;
    private static final int PAY_USING_CARD_REQUEST_CODE = 2;
    private static final int PAY_USING_NET_BANKING_REQUEST_CODE = 3;
    private static final int ADD_CASH_REQUEST_CODE = 4;
    private static final int PAY_USING_UPI_REQUEST_CODE = 5;
    public static final String SOURCE_TYPE_CARD = "card";
    public static final String SOURCE_TYPE_NET_BANKING = "netBanking";
    public static final String SOURCE_TYPE_BOTH = "";
    /**
     * Argument keys read in onCreateView; ARG_FINISH_ACTIVITY makes a non-OK activity result close
     * the host activity.
     */
    public static final String ARG_SOURCE_TYPE = "ARG_SOURCE_TYPE";
    public static final String ARG_IS_THROUGH_PLUGIN = "ARG_IS_THROUGH_PLUGIN";
    public static final String ARG_CARD_INSTRUMENT_TYPES = "ARG_CARD_INSTRUMENT_TYPES";
    public static final String ARG_FINISH_ACTIVITY = "finishActivity";

    @Inject
    protected WalletManager walletService;
    @Inject
    protected GatekeeperManager gatekeeperService;
    @Inject
    protected ShadowCardService shadowCardService;
    @Inject
    AddMoneyFlowManager addMoneyFlowManager;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    CurrencyRepository currencyService;
    @Inject
    TokenManager tokenService;
    @Inject
    CorpConfigService corpConfigService;
    @Inject
    UiConfigStore uiConfigService;


    @BindView(R.id.cards_layout)
    LinearLayout cardsContainer;
    @BindView(R.id.net_banking_hook_layout)
    RelativeLayout netBankingLayout;
    @BindView(R.id.imps_hook_layout)
    RelativeLayout impsHookLayout;
    @BindView(R.id.partial_payments_balance_view)
    RelativeLayout partialPaymentsBalanceView;
    @BindView(R.id.list_scroll_view)
    HorizontalScrollView cardsScrollView;
    @BindView(R.id.select_card_text)
    TextView cardSelectionTv;
    @BindView(R.id.add_money_modes)
    LinearLayout addMoneyModes;
    @BindView(R.id.add_shadow_card_hook_layout)
    RelativeLayout addShadowCardLayout;
    @BindView(R.id.balance_amount_tv)
    TextView balanceAmountTv;
    @BindView(R.id.other_payment_options_tv)
    TextView paymentOptionsTv;
    @BindView(R.id.title_container)
    View titleContainer;
    @BindView(R.id.subtitle_view)
    TextView subtitleView;
    @BindView(R.id.add_by_card_subtitle)
    TextView cardTypesView;
    @BindView(R.id.add_by_card_title)
    TextView addByCardOptionsTitle;
    @BindView(R.id.upi_layout)
    RelativeLayout upiLayout;
    @BindView(R.id.zeta_credit_layout)
    RelativeLayout zetaCreditLayout;

    /**
     * Set only when the ARG_AMOUNT_TO_ADD argument is non-blank, and otherwise stays null; it is
     * passed unchanged into the amount-entry and net-banking intents.
     */
    private String amountToAdd;
    /**
     * Remembered when a card starts amount entry, so the PAY_USING_CARD result branch can start
     * amount entry again for the same card.
     */
    private String selectedCardId;
    private boolean isNetBankingEnabled;
    /**
     * Turns on the activation-flow check in selectCard, which lets only cards whose type
     * description is DEBIT proceed.
     */
    private boolean isZSAActivationFlow;
    @Inject
    DeepLinkRouter deepLinkingResolver;

    /**
     * True once a target amount is supplied; refreshCards then shows the balance view and the
     * other-options label in place of the card-selection label.
     */
    private boolean isPartialPayment = false;
    private boolean newCardAdded;
    /**
     * Narrowed by applySourceTypeFilter into shouldShowCards and shouldShowNetBanking, which every
     * visibility decision below reads.
     */
    private String sourceType = SOURCE_TYPE_BOTH;
    private boolean shouldShowCards = true;
    private boolean shouldShowNetBanking = true;
    private boolean finishActivity = false;
    private String cardIdToAutoSelect;
    private boolean canGoHomeOnFinishing;
    private List<String> allowedCardInstrumentTypes;
    /**
     * Used only to parse the add_money_order UI config into a list of tags.
     */
    private final Gson gson = new Gson();

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The component is injected right after inflation because every service read below,
        // including the gatekeeper flags, comes from injected fields.
        View view = bindView(inflater, R.layout.fragment_select_or_add_cash_instruments, container, false);
        ZetaApplication.getComponent(getActivity()).inject(this);

        // Net banking needs all three: the gatekeeper flag (default on), the IFI setting, and the
        // corporate permission to add funds; onAddCardResult reads this value again later.
        isNetBankingEnabled = gatekeeperService.isEnabled("android_show_net_banking_options", true) &&
                ifiService.isAddMoneyViaNetBankingEnabled(true)
                && corpConfigService.isAddFundsAllowed();
        // Lets the next screens go home when they finish, but only when this activity was not
        // started for a result and is not hosted through the plugin.
        canGoHomeOnFinishing = getActivity().getCallingActivity() == null && !isThroughPlugin();

        if (getArguments() != null && getArguments().containsKey(ARG_SOURCE_TYPE)) {
            sourceType = getArguments().getString(ARG_SOURCE_TYPE);
        }

        // The address is cleared when the argument is absent, so the shared flow manager does not
        // keep an address left over from an earlier flow.
        if (getArguments() != null && getArguments().containsKey("creditAddress")) {
            addMoneyFlowManager.setCreditAddress(getArguments().getString("creditAddress") );
        } else{
            addMoneyFlowManager.setCreditAddress(null);
        }

        if (getArguments() != null && getArguments().containsKey(ARG_CARD_INSTRUMENT_TYPES)) {
            allowedCardInstrumentTypes = getArguments().getStringArrayList(ARG_CARD_INSTRUMENT_TYPES);
        }

        // getBoolean returns false when the key is missing, so finishActivity stays false unless
        // it is set explicitly.
        if (getArguments() != null && getArguments().getBoolean(ARG_FINISH_ACTIVITY)) {
            finishActivity = true;
        }
        // Views must be bound before the next four calls, which all touch bound views; the source
        // filter runs before updateViews and refreshCards because both read its flags.
        ButterKnife.bind(this, view);
        populateAddMoneyModes();
        applySourceTypeFilter();
        updateViews();
        refreshCards();
        return view;
    }

    /**
     * Reorders the mode rows by the add_money_order config; if that config parses to null, the
     * layout keeps its XML order.
     */
    private void populateAddMoneyModes() {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> addMoneyOrders = gson.fromJson(uiConfigService.getJsonElement("add_money_order"), listType);
        if (addMoneyOrders != null) {
            // Maps each known row to its config tag; children with any other id go to remaining
            // and keep their relative order.
            Map<String, View> refMap = new ConcurrentHashMap<>(addMoneyModes.getChildCount());
            List<View> remaining = new ArrayList<>();
            for (int i = 0; i < addMoneyModes.getChildCount(); i++) {
                int id = addMoneyModes.getChildAt(i).getId();
                switch (id) {
                    case R.id.net_banking_hook_layout:
                        refMap.put("net_banking", addMoneyModes.getChildAt(i));
                        break;
                    case R.id.add_shadow_card_hook_layout:
                        refMap.put("shadow_card", addMoneyModes.getChildAt(i));
                        break;
                    case R.id.imps_hook_layout:
                        refMap.put("imps", addMoneyModes.getChildAt(i));
                        break;
                    case R.id.upi_layout:
                        refMap.put("upi", addMoneyModes.getChildAt(i));
                        break;
                    case R.id.zeta_credit_layout:
                        refMap.put("zeta_credit", addMoneyModes.getChildAt(i));
                        break;
                    default:
                        remaining.add(addMoneyModes.getChildAt(i));
                }
            }
            // All children are detached and re-added, so each view is attached once. Rows named in
            // the config come first, in config order. Removing a matched tag means a duplicate tag
            // adds nothing. For example, with a config of upi then imps: upi, imps, then unmatched
            // children, then the remaining known rows.
            addMoneyModes.removeAllViews();
            for (String view_tag : addMoneyOrders) {
                View refView = refMap.get(view_tag);
                if (refView != null) {
                    addMoneyModes.addView(refView);
                    refMap.remove(view_tag);
                }
            }

            // Known rows the config never named are added at the end, after the unmatched
            // children, in the map's iteration order.
            remaining.addAll(refMap.values());
            if (remaining.size() != 0) {
                for (View view : remaining) {
                    addMoneyModes.addView(view);
                }
            }
        }
    }

    /**
     * A blank type shows both routes, card shows only cards, and netBanking shows only net
     * banking. Any other value leaves both flags as they were.
     */
    private void applySourceTypeFilter() {
        if (StringUtils.isBlank(sourceType)) {
            shouldShowCards = true;
            shouldShowNetBanking = true;
        } else {
            switch (sourceType) {
                case SOURCE_TYPE_CARD:
                    shouldShowCards = true;
                    shouldShowNetBanking = false;
                    break;
                case SOURCE_TYPE_NET_BANKING:
                    shouldShowCards = false;
                    shouldShowNetBanking = true;
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so onNewShadowCard runs only while the fragment is
        // started.
        walletService.addNewShadowCardListener(this);
    }

    @Override
    protected String getAnalyticsName() {
        return "Add Cards Screen";
    }

    @Override
    public void onStop() {
        walletService.removeNewShadowCardListener(this);
        super.onStop();
    }

    private void updateViews() {
        // Net banking needs both the combined enable check from onCreateView and the source-type
        // filter; the other rows depend only on their own flags.
        netBankingLayout.setVisibility(isNetBankingEnabled && shouldShowNetBanking ? View.VISIBLE : View.GONE);
        boolean isImpsEnabled = gatekeeperService.isEnabled("android_show_add_money_via_imps", false) && ifiService.isImpsInEnabled(true);
        impsHookLayout.setVisibility(isImpsEnabled ? View.VISIBLE : View.GONE);
        upiLayout.setVisibility(isUpiAllowed() ? View.VISIBLE : View.GONE);
        zetaCreditLayout.setVisibility(isZetaCreditAllowed() ? View.VISIBLE : View.GONE);
        Bundle args = getArguments();
        if (args != null && args.containsKey("ARG_ZSA_ACTIVATION")) {
            isZSAActivationFlow = args.getBoolean("ARG_ZSA_ACTIVATION", false);
        }

        // A non-blank target amount switches the screen into partial-payment mode and shows that
        // amount in the balance view.
        if (args != null && !StringUtils.isBlank(args.getString("ARG_AMOUNT_TO_ADD"))) {
            isPartialPayment = true;
            partialPaymentsBalanceView.setVisibility(View.VISIBLE);
            cardSelectionTv.setVisibility(View.GONE);
            amountToAdd = args.getString("ARG_AMOUNT_TO_ADD");
            balanceAmountTv.setText(amountToAdd);

        }
        // The raw cash amount is formatted first, and that string is then wrapped with the
        // currency symbol for the current-balance subtitle.
        String balance = currencyService.getCurrentCurrencyUtil().formatAmount(walletService.getCashAmount());
        subtitleView.setText(getString(R.string.current_balance, currencyService.getCurrentCurrencyUtil().formatWithSymbol(balance)));
        if(gatekeeperService.isEnabled("android_is_rupay_card_enabled_v2", true)){
            cardTypesView.setText(R.string.add_funds_by_card_subtitle_new);
        } else {
            cardTypesView.setText(R.string.add_funds_by_card_subtitle);
        }

        // The card title mentions credit cards only when credit-card payment is enabled; it
        // defaults to the debit-card wording.
        addByCardOptionsTitle.setText(gatekeeperService.isEnabled("android_enable_credit_card_payment",
                false)? R.string.add_funds_by_card_title : R.string.add_funds_by_debit_card_title);
    }

    private boolean isUpiAllowed() {
        return gatekeeperService.isEnabled("android_allow_add_money_via_upi_v2", false)
                && ifiService.isAddMoneyViaUpiEnabled(false) && corpConfigService.isAddFundsAllowed();
    }

    private boolean isZetaCreditAllowed() {
        return gatekeeperService.isEnabled("mp_credit_activate_instrument", false)
                && ifiService.isCreditEnabled(false);
    }

    /**
     * Rebuilds the card strip from scratch on each call, so it can be called again after a card is
     * added or removed without leaving duplicate views.
     */
    private void refreshCards() {
        cardsContainer.removeAllViews();
        List<Card> cardItems = walletService.getCardItems();
        for (final Card card : cardItems) {
            final ConsizedShadowCardView consizedShadowCardView = new ConsizedShadowCardView(getActivity());
            consizedShadowCardView.setCard(card);

            // Issuer and type names are fetched per card only when the flag is on; a null result
            // leaves the view unchanged, and a failure sets both names to null.
            if(gatekeeperService.isEnabled("android_enable_card_attrs_fetch", false)) {
                FutureUtils.addCallback(shadowCardService.fetchShadowCard(card, false), new FutureCallback<ShadowCard>() {
                    @Override
                    public void onSuccess(ShadowCard result) {
                        showCardDetails(result);
                    }

                    @MainThread
                    public void showCardDetails(ShadowCard shadowCard) {
                        if (shadowCard != null) {
                            consizedShadowCardView.setCardName(shadowCard.issuerName, shadowCard.cardTypeDesc);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        consizedShadowCardView.setCardName(null, null);
                    }
                });
            }

            // Reads the card back from the view rather than using the loop variable, so selection
            // uses whatever card the view holds at tap time.
            consizedShadowCardView.addListener(new ConsizedShadowCardView.CardClickListener() {
                @Override
                public void onCardClicked() {
                    trackTap("SC");
                    selectCard(consizedShadowCardView.getCard());
                }
            });

            consizedShadowCardView.setOnCardDeleteClickListener(new ConsizedShadowCardView.CardDeleteClickListener() {
                @Override
                public void onCardDeleteClicked() {
                    confirmDeleteCard(consizedShadowCardView, card.getCardId());
                }
            });
            cardsContainer.addView(consizedShadowCardView);
        }

        // In partial-payment mode the other-options label takes the place of the card-selection
        // label; both appear only when there are cards and cards may be shown.
        if (isPartialPayment) {
            partialPaymentsBalanceView.setVisibility(View.VISIBLE);
            paymentOptionsTv.setVisibility((!cardItems.isEmpty() && shouldShowCards) ? View.VISIBLE : View.GONE);
        } else {
            cardSelectionTv.setVisibility(!cardItems.isEmpty() && shouldShowCards ? View.VISIBLE : View.GONE);
        }
        cardsScrollView.setVisibility(!cardItems.isEmpty() && shouldShowCards ? View.VISIBLE : View.GONE);
        // The label reads as the only payment options when there are no cards, and as other
        // options when cards are listed.
        paymentOptionsTv.setText(getString(cardItems.isEmpty() ? R.string.add_funds_payment_options
                : R.string.add_funds_other_payment_options));
        addShadowCardLayout.setVisibility(shouldShowCards ? View.VISIBLE : View.GONE);

        // With no saved cards, cards allowed, and net banking either off by gatekeeper or filtered
        // out, the add-card dialog opens at once. This checks only the gatekeeper flag, not the
        // full isNetBankingEnabled.
        if (cardItems.isEmpty() && shouldShowCards && (!gatekeeperService.isEnabled("android_show_net_banking_options", true) || !shouldShowNetBanking)) {
            onShadowCardHookClick();
        }
    }

    /**
     * Applies two gates before starting amount entry: the allowed-type list from the arguments,
     * then the debit-only rule of the activation flow.
     */
    private void selectCard(Card card) {
        ShadowCard shadowCard = shadowCardService.getShadowCard(card);
        // A null shadow card never matches, so it is blocked whenever a non-empty type list was
        // given. For example, allowed [DEBIT] with a card described as credit finds no match, and
        // the error dialog is shown.
        if (allowedCardInstrumentTypes != null && !allowedCardInstrumentTypes.isEmpty() && !allowedCardInstrumentTypes.stream().anyMatch(
                cType -> shadowCard != null && shadowCard.cardTypeDesc.equalsIgnoreCase(cType))) {
            if (shadowCard == null) {
                Timber.i("Not allowing to proceed because we can't determine the card Type of selected card");
            } else {
                Timber.i("Not allowing to proceed with %s card as it's not in allowed card types", shadowCard.cardTypeDesc);
            }
            ConfigurableDialog.show(getActivity(), getString(R.string.error),
                    joinCardTypes(allowedCardInstrumentTypes), getString(R.string.ok), 0, null, false, bindingViewModel.getColorModel().getPrimaryTop());
            return;
        }

        // When the shadow card is unknown, the activation flow lets the card through, since the
        // debit check needs a type description.
        if (isZSAActivationFlow && shadowCard != null && !"DEBIT".equalsIgnoreCase(shadowCard.cardTypeDesc)) {
            Timber.d("Ignoring non-debit card for ZSA activation %s", shadowCard.cardTypeDesc);
            ToastUtils.showLongToast(getActivity(),
                    getString(R.string.zsa_add_money_using_debit_card));
        } else {
            selectedCardId = card.getCardId();
            startActivityForResult(AddMoneyEnterAmountActivityV3.createIntent(getActivity(), card.getCardId(), canGoHomeOnFinishing, amountToAdd), ADD_CASH_REQUEST_CODE);
        }
    }

    /**
     * Needs a non-empty list, which selectCard guarantees. For [DEBIT, CREDIT] the text built is
     * "DEBIT or CREDIT card", which is then placed into the not-allowed message.
     */
    private String joinCardTypes(List<String> cardTypes) {
        StringBuilder builder = new StringBuilder(cardTypes.get(0));
        for (String type : cardTypes.subList(1, cardTypes.size())) {
            builder = builder.append(" or ").append(type);
        }
        return getString(R.string.card_instrument_not_allowed, builder.append(" card").toString());
    }

    @SuppressWarnings("WeakerAccess")
    @OnClick
    protected void onShadowCardHookClick() {
        trackTap("DC");
        if (getActivity() != null) {
            AddCreditCardDialog addCreditCardDialog = new AddCreditCardDialog();
            addCreditCardDialog.setListener(this);
            FragmentUtils.showDialog(getActivity().getSupportFragmentManager(), addCreditCardDialog, AddCreditCardDialog.class.getSimpleName());
        }
    }

    /**
     * Logs an event named AddMoney_ plus the keyword plus _Tapped, with no parameters.
     */
    private void trackTap(String keyword) {
        zetaAnalyticsManager.logEvent("AddMoney_" + keyword + "_Tapped", (Bundle) null);
    }

    @SuppressWarnings("WeakerAccess")
    @OnClick
    protected void onNetBankingHookClick() {
        trackTap("NB");
        // Uses ADD_CASH_REQUEST_CODE, so an OK result goes straight to finishWithResult.
        startActivityForResult(NetBankingSelectBankActivityV3.createIntent(getActivity(), canGoHomeOnFinishing, amountToAdd), ADD_CASH_REQUEST_CODE);
    }

    @SuppressWarnings("WeakerAccess")
    @OnClick
    protected void onUPIClick() {
        trackTap("UPI");
        // Its own request code, but the OK result is handled just like ADD_CASH, by finishing with
        // the returned data.
        startActivityForResult(UpiSelectIDAndAddMoneyActivity.createIntent(getActivity(), canGoHomeOnFinishing), PAY_USING_UPI_REQUEST_CODE);
    }


    @SuppressWarnings("WeakerAccess")
    @OnClick
    protected void onZetaCreditClicled() {
        trackTap("ZC");
        // Resolves a fixed deep link through the router; nothing starts when no intent is found.
        Uri uri = Uri.parse("sdp://zetletScreen?type=jsonString&value=%7B%22templateID%22%3A%22creditProjectParent_EN_UIVIEW%22%7D");
        Intent intent = deepLinkingResolver.resolveIntent(getContext(), uri);
        if(intent != null) {
            startActivity(intent);
        }

    }

    @SuppressWarnings("WeakerAccess")
    @OnClick
    protected void onImpsHookClick() {
        trackTap("IMPS");
        // Started without a request code, so this screen gets no result back from IMPS.
        ImpsAccountInfoActivity.start(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results move the flow forward. Any other result closes the host activity, but
        // only when finishActivity was requested and the screen is not in plugin mode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_CARD_REQUEST_CODE) {
                // After a card-add result the add-card dialog is shown again through its static
                // helper.
                AddCreditCardDialog.show2(getActivity().getSupportFragmentManager());
            } else if (requestCode == PAY_USING_CARD_REQUEST_CODE) {
                // Skipped when no card was selected before, since amount entry needs a card id.
                if (selectedCardId != null) {
                    startActivityForResult(AddMoneyEnterAmountActivityV3.createIntent(getActivity(), selectedCardId, canGoHomeOnFinishing, amountToAdd), ADD_CASH_REQUEST_CODE);
                }
            } else if (requestCode == PAY_USING_NET_BANKING_REQUEST_CODE) {
                startActivityForResult(NetBankingSelectBankActivityV3.createIntent(getActivity(), canGoHomeOnFinishing, amountToAdd), ADD_CASH_REQUEST_CODE);
            } else if (requestCode == ADD_CASH_REQUEST_CODE) {
                finishWithResult(true, data);
            } else if (requestCode == PAY_USING_UPI_REQUEST_CODE) {
                finishWithResult(true, data);
            }
        } else if (finishActivity && !isThroughPlugin()) {
            getActivity().finish();
        }
    }

    @Override
    public void onNewShadowCard(final Card card) {
        // Card updates are ignored when the card is null or the fragment is detached; the work is
        // posted to the UI thread because it rebuilds views.
        if (card != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Only shadow cards trigger a rebuild; other card types leave the strip unchanged.
                if (Card.CardType.SHADOW.equals(card.getCardType())) {
                    refreshCards();
                    // select the card right away if it is already enabled and usable
                    if (CardState.ENABLED.equals(card.cardState)
                            && tokenService.hasClientCipher(card.getCardId())) {
                        selectCard(card);
                    }
                }
            });
        }
    }

    @Override
    public void onAddCardResult(boolean cardAdded) {
        // Closes the parent dialog only when nothing else is left to offer: no card was added, the
        // wallet has no cards, and net banking is unavailable.
        if (!cardAdded
                && walletService.getCardItems().size() == 0
                && !isNetBankingEnabled
                && getParentFragment() != null) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    /**
     * In plugin mode, or when detached, the data goes to the parent dialog if it is a
     * SelectCashInstrumentDialogV3, and that dialog is then dismissed. Otherwise the activity
     * finishes, with RESULT_OK set only when resultOk is true.
     */
    public void finishWithResult(boolean resultOk, Intent data) {
        if (isThroughPlugin() || getActivity() == null) {
            if (getParentFragment() != null && getParentFragment() instanceof SelectCashInstrumentDialogV3) {
                SelectCashInstrumentDialogV3 fragment = (SelectCashInstrumentDialogV3) getParentFragment();
                fragment.setData(data);
                fragment.animateAndDismiss();
            }
            return;
        }

        if (resultOk) {
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        getActivity().finish();
    }

    private boolean isThroughPlugin() {
        // getBoolean defaults to false, so a missing argument means not through the plugin.
        return getArguments() != null && getArguments().getBoolean(ARG_IS_THROUGH_PLUGIN);
    }

    protected void confirmDeleteCard(final ConsizedShadowCardView cardView, final String cardId) {
        // Removal starts only from the confirm action; declining leaves the card in place.
        ConfirmDialogs.showConfirmation(getActivity(),
                getString(R.string.delete_card),
                getString(R.string.delete_card_prompt),
                getString(R.string.yes),
                getString(R.string.no),
                null,
                () ->removeCard(cardView, cardId),
                null,
                bindingViewModel.getColorModel().getPrimaryTop());

    }

    private void removeCard(ConsizedShadowCardView cardView, String cardId) {
        // The progress dialog cannot be cancelled, so the user waits for the delete future; both
        // outcomes dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.please_wait), getString(R.string.removing_card));
        progressDialog.setCancelable(false);
        FutureUtils.addCallback(walletService.deleteCard(cardId), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onCardRemoved(result);
            }

            @MainThread
            public void onCardRemoved(Void result) {
                progressDialog.dismiss();
                ToastUtils.showToast(getContext(), getString(R.string.card_removed));

                // The strip is rebuilt from the wallet after deletion, so the removed card's view
                // goes away, and the add-card dialog may open again if no cards remain.
                refreshCards();
            }

            @Override
            public void onFailure(Throwable t) {
                progressDialog.dismiss();
                ToastUtils.showToast(getContext(), getString(R.string.card_removal_failed));
                // On failure the existing views stay as they are, because refreshCards is not
                // called.
                Timber.e("Card removal failed: " + t);
            }
        });
    }
}
