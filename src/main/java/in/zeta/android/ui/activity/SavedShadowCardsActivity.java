/*
 * Lists the cards held by the ShadowCardManager. Each card is drawn as a zetlet view built from
 * its template, then filled with the card's model once that model's future completes. onCreate
 * sets up the views, injects dependencies, registers the activity as a listener and draws once.
 * Every update notice repeats the fetch and redraw, and onDestroy unregisters. Results are posted
 * through runOnUiThread before any view is touched, whatever thread the futures complete on.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.m.PendingCard;
import in.zeta.android.m.ShadowCardManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * The debit and credit cards the user saved for adding money (sdp://savedCards), each drawn from
 * its shadow card template. The list is redrawn whenever the wallet brings new cards.
 */
public class SavedShadowCardsActivity extends BaseActivity implements ShadowCardManager.ShadowCardListener {
    private static final String DEEPLINKING_AUTHORITY = "savedCards";

    @Inject
    WalletManager walletService;
    @Inject
    ShadowCardManager shadowCardItemsService;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    ZetletService zetletService;
    @Inject
    TemplateErrorReporter templateErrorLogger;

    private LinearLayout cardsContainer;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_shadow_cards);
        // Must come before addShadowCardListener and showCards below, which use the injected
        // manager. The layout is set first so the findViewById calls can find its views.
        ZetaApplication.getComponent(this).inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the bar after setSupportActionBar, so these two lines
        // must keep this order. The up arrow itself is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cardsContainer = findViewById(R.id.saved_cards_container);
        emptyView = findViewById(R.id.saved_cards_empty_tv);
        // Registered before the first draw, so an update arriving meanwhile still triggers a
        // redraw.
        shadowCardItemsService.addShadowCardListener(this);
        showCards();
    }

    @Override
    public void onShadowCardsUpdated() {
        // showCards is posted to the UI thread because the thread this notice arrives on is not
        // fixed here.
        runOnUiThread(this::showCards);
    }

    private void showCards() {
        // A failed fetch is only logged; the list and the empty view keep whatever they showed
        // before.
        FutureUtils.addCallback(shadowCardItemsService.getShadowCardsFuture(), new FutureCallback<List<PendingCard>>() {
            @Override
            public void onSuccess(List<PendingCard> cards) {
                runOnUiThread(() -> renderCards(cards));
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Couldn't load saved cards");
            }
        });
    }

    private void renderCards(List<PendingCard> cards) {
        // Results can arrive after the user has left, so drawing is skipped once the activity is
        // finishing.
        if (isFinishing()) {
            return;
        }
        // Clearing first makes each redraw replace the list instead of appending to it.
        cardsContainer.removeAllViews();
        // Visibility follows the size of the list, not the number of views added below.
        emptyView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        for (PendingCard card : cards) {
            final ZetletView cardView = zetletService.createZetlet(this, card.getTemplate().getTemplate());
            // A template that yields no view is skipped, and that card's model is never fetched.
            if (cardView == null) {
                continue;
            }
            // Errors raised while the template renders are reported under this card's template ID.
            cardView.setExceptionHandler(e -> templateErrorLogger.reportTemplatingError(card.getTemplateId(), e));
            cardsContainer.addView(cardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The view is added empty and filled when its model arrives, so cards can fill in any
            // order. A failed model leaves its view in the list unfilled.
            FutureUtils.addCallback(card.getModelFuture(), new FutureCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    runOnUiThread(() -> {
                        // Catching here keeps a model that doesn't fit its template from throwing
                        // on the UI thread.
                        try {
                            cardView.setData(model);
                        } catch (Exception e) {
                            Timber.w(e, "Couldn't draw saved card %s", card.getTemplateId());
                        }
                    });
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Timber.w(throwable, "Couldn't build saved card %s", card.getTemplateId());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        shadowCardItemsService.removeShadowCardListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the authority is compared, so any scheme with authority savedCards matches. A URI with
     * no authority gives false.
     */
    public static boolean canHandle(Context context, Uri uri) {
        return DEEPLINKING_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * The link's path and query are not read; every matching link opens the same screen.
     */
    public static Intent createIntent(Context context, Uri uri) {
        return new Intent(context, SavedShadowCardsActivity.class);
    }
}
