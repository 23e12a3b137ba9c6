/*
 * Drives a spotlight card view through a fetch, render, show and dismiss cycle. loadSpotlight's
 * callback feeds showItem, which hides the view on a null card or a render failure. A shown card
 * wires its close button to onDismiss and an element action to mark-read plus hide. onDismiss
 * marks the card read on the background pool, then either loads the next card or hides, counting
 * reloads in the shared spotlightItemCount. The view's parent is the tap-outside backdrop and is
 * shown and hidden along with the card.
 */
package in.zeta.apollo.communication.spotlight.ui.presenter;

import android.view.View;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import timber.log.Timber;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.communication.spotlight.SpotlightManager;
import in.zeta.apollo.communication.spotlight.model.SpotlightCard;
import in.zeta.apollo.communication.spotlight.ui.view.SpotlightView;

import javax.inject.Inject;
import javax.inject.Named;

public class SpotlightPresenter {
    /**
     * Caps reloads after dismissal. With the count starting at 0, dismissals one to five each load
     * another card. The sixth resets the count to 0 and hides, so one chain shows at most six
     * cards.
     */
    private static final int LIMIT_SPOTLIGHT_ITEMS = 5;

    /**
     * Set on the card itself so taps on the card are consumed and do not fall through to the
     * parent, whose click listener dismisses.
     */
    private static final View.OnClickListener NOOP_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // do nothing.
        }
    };
    /**
     * Returning true consumes long presses on the backdrop, so no further long-click handling
     * runs.
     */
    private static final View.OnLongClickListener NOOP_LONGCLICK_LISTENER = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    };
    private final SpotlightManager socialService;

    private final TemplateService templateService;
    private int spotlightItemCount = 0;

    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;

    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;

    @Inject
    ZetletService zetletService;


    @Inject
    public SpotlightPresenter(SpotlightManager socialService, TemplateService templateService) {
        this.socialService = socialService;
        this.templateService = templateService;
    }

    public void loadSpotlight(final SpotlightView spotlightView) {
        // A null result reaches showItem, which treats it as no more cards and hides the view.
        ListenableFuture<SpotlightCard> itemFuture = socialService.fetchSpotlightItem();

        FutureUtils.addCallback(itemFuture, new FutureCallback<SpotlightCard>() {
            @Override
            public void onSuccess(SpotlightCard item) {
                handleItem(item);
            }

            public void handleItem(SpotlightCard item) {
                showItem(item, spotlightView);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Error in getting unread spotlight item");
                hideSpotlight(spotlightView);
            }
        });
    }

    private void showItem(SpotlightCard item, SpotlightView spotlightView) {
        if (item == null) {
            Timber.d("No more spotlight items to show");
            hideSpotlight(spotlightView);
            return;
        }

        try {
            spotlightView.render(templateService, zetletService, zetaAnalyticsManager, item);
        } catch (TemplateRenderException | NullPointerException e) {
            Timber.w(e, "Could not render spotlight");
            hideSpotlight(spotlightView);
            return;
        }

        // Display tracking and visibility come only after a successful render, so a card that
        // failed to render is never tracked as displayed.
        showView(spotlightView);
        spotlightView.setListener(new SpotlightView.SpotlightListener() {
            @Override
            public void onClose() {
                onDismiss(spotlightView);
            }

            @Override
            public void onAction() {
                // Mark-read runs on the background pool, while hiding is posted to the view at
                // once, whatever the mark-read result.
                threadPoolService.execute(socialService::markAsRead);
                hideSpotlight(spotlightView);
            }
        });

    }

    /**
     * Runs on the caller's thread: hide the card, drop the backdrop's dismiss listener so repeat
     * taps do nothing, and track the dismissal. The markAsRead result is then handed to
     * ExecutorProvider's executor, which chooses between hiding and fetching the next card.
     */
    private void onDismiss(SpotlightView spotlightView) {
        hideView(spotlightView);
        ((View) spotlightView.getParent()).setOnClickListener(null);
        if (spotlightView.getModel() != null && spotlightView.getModel().getData() != null) {
                socialService.trackEvent(spotlightView.getModel().getData(), "dismiss");
        }
        threadPoolService.execute(() -> {
            boolean isMarked = socialService.markAsRead();
            ExecutorProvider.getExecutor().execute(() -> {
                if (!isMarked) {
                    Timber.e("Error in dismissing spotlight");
                    hideSpotlight(spotlightView);
                }
                else if (spotlightItemCount < LIMIT_SPOTLIGHT_ITEMS) {
                    ++spotlightItemCount;
                    loadSpotlight(spotlightView);
                } else {
                    spotlightItemCount=0;
                    hideSpotlight(spotlightView);
                }
            });

        });
    }

    private void hideView(SpotlightView spotlightView) {
        spotlightView.setVisibility(View.GONE);
    }


    /**
     * Work is posted to the view's queue, so this may be called from future callbacks. Clearing
     * the listener means a later close or action on the old card notifies nobody.
     */
    public void hideSpotlight(final SpotlightView spotlightView) {
        spotlightView.post(new Runnable() {
            @Override
            public void run() {
                spotlightView.setVisibility(View.GONE);
                ((View)spotlightView.getParent()).setVisibility(View.GONE);
                spotlightView.setListener(null);
            }
        });
    }

    private void showView(SpotlightView spotlightView) {
        // The display event is tracked only when the card model and its data are both present.
        if (spotlightView.getModel() != null && spotlightView.getModel().getData() != null) {
            socialService.trackEvent(spotlightView.getModel().getData(), "display");
        }

        // The parent is the backdrop: it becomes visible with the card, and a click on it
        // dismisses the card.
        View rootView = (View) spotlightView.getParent();
        spotlightView.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(spotlightView);
            }
        });

        spotlightView.setOnClickListener(NOOP_CLICK_LISTENER);
        rootView.setOnLongClickListener(NOOP_LONGCLICK_LISTENER);
    }
}
