/*
 * Shows the amount to add and lets the user pay it from a saved wallet card or through net
 * banking, closing with RESULT_OK once money has been added. onCreate binds the views, injects the
 * services, reads the intent extras in initViews and then builds one card view per wallet card in
 * populateCards. Tapping a card goes through payWithCard, which in the ZSA activation flow turns
 * away non-debit cards before it starts AddCashWebViewActivity. The card and net-banking screens
 * started here use MONEY_ADDED_REQUEST_CODE, and an OK result under that code finishes this screen
 * with success. Gatekeeper flags decide whether net banking is shown and whether issuer details
 * are fetched for each card.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.databinding.AddMoneyBinding;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.shadowcard.ShadowCard;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.ui.dialogs.AddCreditCardDialog;
import in.zeta.android.ui.widgets.shadowCard.ConsizedShadowCardView;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.Card;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class AddCashInstrumentsActivity extends BaseActivity<AddMoneyBinding>
        implements WalletManager.NewShadowCardListener, AddCreditCardDialog.AddCreditCardListener {

    /**
     * Extra key for the amount to add; initViews reads it as a long and falls back to -1 when it
     * is absent.
     */
    private final static String ARG_AMOUNT_IN_PS = "ARG_AMOUNT_IN_PS";

    /**
     * Public so that other screens can build intents with it; initViews reads it with a default of
     * true.
     */
    public final static String ARG_CAN_GO_HOME_ON_FINISHING = "ARG_CAN_GO_HOME_ON_FINISHING";

    private final static String ARG_FLOW = "ARG_FLOW";

    /**
     * Request codes for startActivityForResult; onActivityResult runs a separate step for each
     * one, but only when the result is RESULT_OK.
     */
    private final static int ADD_CARD_REQUEST_CODE = 1;

    private final static int PAY_USING_CARD_REQUEST_CODE = 2;

    private final static int PAY_USING_NET_BANKING_REQUEST_CODE = 3;

    private final static int MONEY_ADDED_REQUEST_CODE = 4;

    public final static String ARG_ZSA_ACTIVATION = "ARG_ZSA_ACTIVATION";

    @Inject
    protected GatekeeperManager gatekeeperService;

    @Inject
    protected ShadowCardService shadowCardService;

    @Inject
    protected WalletManager walletService;

    private Toolbar toolbar;
    private LinearLayout cardsContainer;
    private boolean canGoHomeOnSuccess;
    private boolean isZSAActivationFlow;
    private int flowToLaunch;
    private long amountInPs;
    /**
     * When this is non-blank, populateCards looks up the wallet card with this id and starts
     * paying with it right after the first card view is added.
     */
    private String cardIdToAutoSelect;
    /**
     * When set, populateCards pays with this card after the first card view is added and then
     * clears it, so the automatic payment runs only once.
     */
    private Card addedNewShadowCard = null;
    private TextView confirmAmountTV;
    /**
     * Card id used by the PAY_USING_CARD_REQUEST_CODE branch; while it is null, that branch starts
     * nothing.
     */
    private String selectedCard;
    private View netbankingOptionSeparator;
    private TextView cardSelectionTv;
    private RelativeLayout netBankingLayout;
    private TextView paymentOptionsTv;
    private HorizontalScrollView cardsScrollView;

    @Inject
    protected CurrencyRepository currencyService;

    /**
     * Builds the intent without starting it, so the caller can use startActivityForResult; the ZSA
     * activation flag is always false here.
     */
    public static Intent createIntent(Context context, long amountInPs, boolean canGoHomeOnSuccess) {
        Intent intent = new Intent(context, AddCashInstrumentsActivity.class);
        intent.putExtra(ARG_AMOUNT_IN_PS, amountInPs);
        intent.putExtra(ARG_ZSA_ACTIVATION, false);
        intent.putExtra(ARG_CAN_GO_HOME_ON_FINISHING, canGoHomeOnSuccess);
        return intent;
    }

    /**
     * Starts the screen directly with startActivity, so the caller gets no result back; the
     * go-home flag is always true here.
     */
    public static void launch(Context context, long amountInPs, boolean isZsaActivation) {
        Intent intent = new Intent(context, AddCashInstrumentsActivity.class);
        intent.putExtra(ARG_AMOUNT_IN_PS, amountInPs);
        intent.putExtra(ARG_ZSA_ACTIVATION, isZsaActivation);
        intent.putExtra(ARG_CAN_GO_HOME_ON_FINISHING, true);
        context.startActivity(intent);
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_funds_select_instrument);
        bindViews();
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);
        initViews();
        populateCards();
    }

    private void initViews() {
        setupToolbar();
        // Net banking shows when the flag is unknown. populateCards checks the same key with
        // the same default, so an unknown flag counts as on in both places.
        if (gatekeeperService.isEnabled("android_show_net_banking_options", true)) {
            netBankingLayout.setVisibility(View.VISIBLE);
            netbankingOptionSeparator.setVisibility(View.VISIBLE);
        } else {
            netBankingLayout.setVisibility(View.GONE);
            netbankingOptionSeparator.setVisibility(View.GONE);
        }
        // A missing extra gives -1, which is still passed to the formatter and shown as the
        // amount.
        amountInPs = getIntent().getLongExtra(ARG_AMOUNT_IN_PS, -1L);
        confirmAmountTV.setText(currencyService.getCurrentCurrencyUtil().formatAmount(amountInPs));
        // Passed on unchanged to AddCashWebViewActivity, where it chooses the source name and
        // which payment request is built.
        flowToLaunch = getIntent().getIntExtra(ARG_FLOW, -1);
        isZSAActivationFlow = getIntent().getBooleanExtra(ARG_ZSA_ACTIVATION, false);
        canGoHomeOnSuccess = getIntent().getBooleanExtra(ARG_CAN_GO_HOME_ON_FINISHING, true);
    }

    /**
     * Bound to the add-card layout by the generated view binding; populateCards also calls it when
     * there are no cards and net banking is off.
     */
    @OnClick
    protected void onShadowCardHookClick() {
        AddCreditCardDialog dialog = new AddCreditCardDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), AddCreditCardDialog.class.getSimpleName());
    }

    @OnClick
    protected void onNetBankingHookClick() {
        // An OK result from the bank screen returns under MONEY_ADDED_REQUEST_CODE and finishes
        // this screen with success.
        startActivityForResult(NetBankingSelectBankActivity.createIntent(
                this, amountInPs, canGoHomeOnSuccess), MONEY_ADDED_REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, so the user stays on this screen and can pick another
        // option.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_CARD_REQUEST_CODE) {
                AddCreditCardDialog.show2(getSupportFragmentManager());
            } else if (requestCode == PAY_USING_CARD_REQUEST_CODE) {
                if (selectedCard != null) {
                    startActivityForResult(AddCashWebViewActivity.createIntent(this, selectedCard,
                            canGoHomeOnSuccess, amountInPs, flowToLaunch, isZSAActivationFlow, MONEY_ADDED_REQUEST_CODE), MONEY_ADDED_REQUEST_CODE);
                }
            } else if (requestCode == PAY_USING_NET_BANKING_REQUEST_CODE) {
                startActivityForResult(NetBankingSelectBankActivity.createIntent(
                        this, amountInPs, canGoHomeOnSuccess), MONEY_ADDED_REQUEST_CODE);
            } else if (requestCode == MONEY_ADDED_REQUEST_CODE) {
                // Passes success up to whoever started this screen.
                finishWithResult(true);
            }
        }
    }

    /**
     * When hasResult is false no result is set, so the caller gets Android's default
     * RESULT_CANCELED.
     */
    private void finishWithResult(boolean hasResult) {
        if (hasResult) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the wallet only calls back while the screen is
        // visible.
        walletService.addNewShadowCardListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        walletService.removeNewShadowCardListener(this);
    }

    @Override
    public void onNewShadowCard(final Card card) {
        // Once the activity is finishing the callback is dropped; otherwise the card check is
        // posted to the main thread.
        if (!isFinishing()) {
            runOnUiThread(() -> {
                if (card != null && Card.CardType.SHADOW == card.getCardType()) {
                }
            });
        }
    }

    private void populateCards() {
        // Clearing the container first keeps a repeated call from adding duplicate card views.
        cardsContainer.removeAllViews();
        final List<Card> cards = walletService.getCardItems();
        for (final Card card : cards) {
            final ConsizedShadowCardView consizedShadowCardView = new ConsizedShadowCardView(this);
            consizedShadowCardView.setCard(card);
            // Each card gets its own async fetch. A non-null result fills in the issuer name and
            // card type, and a failure resets both names to null.
            if (gatekeeperService.isEnabled("android_enable_card_attrs_fetch", true)) {
                Futures.addCallback(shadowCardService.fetchShadowCard(card, false),
                        new FutureCallback<ShadowCard>() {
                            @Override
                            public void onSuccess(ShadowCard shadowCard) {
                                onShadowCardDetails(shadowCard);
                            }

                            public void onShadowCardDetails(ShadowCard shadowCard) {
                                if (shadowCard != null) {
                                    consizedShadowCardView.setCardName(shadowCard.issuerName
                                            , shadowCard.cardTypeDesc);
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                consizedShadowCardView.setCardName(null, null);
                            }
                        });
            }
            consizedShadowCardView.addListener(new ConsizedShadowCardView.CardClickListener() {
                @Override
                public void onCardClicked() {
                    if (consizedShadowCardView == null) {
                        Timber.d(new IllegalStateException("Card view is null"), "Couldn't proceed with instrument selection");
                    } else {
                        onCardSelected(consizedShadowCardView);
                    }
                }
            });
            cardsContainer.addView(consizedShadowCardView);

            // Example: with three cards and addedNewShadowCard set, only the first view is added
            // before payment starts and the method returns, which skips the visibility and text
            // updates below.
            if (addedNewShadowCard != null) {
                payWithCard(addedNewShadowCard);
                addedNewShadowCard = null;
                return;
            }

            if (!StringUtils.isBlank(cardIdToAutoSelect)) {
                // The card is looked up by id in the wallet and passed to payWithCard as returned.
                final Card pickedCard = walletService.getCardItem(cardIdToAutoSelect);
                payWithCard(pickedCard);
                return;
            }
        }
        // With an empty list the card header and scroll view are hidden and the generic
        // payment-options text is shown; otherwise the text reads as other options.
        cardSelectionTv.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        cardsScrollView.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        paymentOptionsTv.setText(getString(cards.isEmpty() ? R.string.add_funds_payment_options : R.string.add_funds_other_payment_options));
        // When there are no cards and net banking is off, no option is left to choose, so the
        // add-card dialog opens on its own.
        if (!gatekeeperService.isEnabled("android_show_net_banking_options", true) && cards.isEmpty()) {
            onShadowCardHookClick();
        }
    }

    private void onCardSelected(ConsizedShadowCardView card) {
        payWithCard(card.getCard());
    }

    /**
     * In the ZSA flow only a card whose cached cardTypeDesc equals "DEBIT", ignoring case, goes
     * on; for example "credit" shows a toast and stops. If no cached shadow card is found, the
     * payment goes ahead.
     */
    private void payWithCard(Card pickedCard) {
        if (this.isZSAActivationFlow) {
            ShadowCard shadowCard = shadowCardService.getShadowCard(pickedCard);
            if (shadowCard != null &&
                    !"DEBIT".equalsIgnoreCase(shadowCard.cardTypeDesc)) {
                Timber.d("Ignoring non-debit card for ZSA activation %s",
                        shadowCard.cardTypeDesc);
                ToastUtils.showToast(this,
                        getString(R.string.zsa_add_money_using_debit_card));
                return;
            }
        }
        startActivityForResult(AddCashWebViewActivity.createIntent(this, pickedCard.getCardId(),
                canGoHomeOnSuccess, amountInPs, flowToLaunch, isZSAActivationFlow, MONEY_ADDED_REQUEST_CODE), MONEY_ADDED_REQUEST_CODE);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, which enables the up
        // button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onAddCardResult(boolean newInstrumentAdded) {
        if (!newInstrumentAdded && walletService.getCardItems().size() == 0) {
            finishWithResult(false);
        }
    }

    /**
     * Each id must exist in activity_add_funds_select_instrument; findViewById returns null
     * otherwise, and initViews would then fail when it touches the view.
     */
    private void bindViews() {
        this.toolbar = findViewById(R.id.enter_amount_toolbar);
        this.cardsContainer = findViewById(R.id.cards_layout);
        this.confirmAmountTV = findViewById(R.id.tv_amount_to_add);
        this.netbankingOptionSeparator = findViewById(R.id.payment_option_separator_2);
        this.netBankingLayout = findViewById(R.id.net_banking_hook_layout);
        this.cardSelectionTv = findViewById(R.id.select_card_text);
        this.paymentOptionsTv = findViewById(R.id.other_payment_options_tv);
        this.cardsScrollView = findViewById(R.id.list_scroll_view);
    }
}
