package in.zeta.android.ui.widgets.instruments;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.c.TemplateState;
import in.zeta.android.ui.event.UiEvents;
import in.zeta.android.ui.service.RenderablePaymentInstrumentManager;
import in.zeta.android.zetletstore.TemplateErrorReporter;

import javax.inject.Inject;

/**
 * Shows one payment instrument as its rendered zetlet card. The render comes from
 * RenderablePaymentInstrumentManager, which calls back whenever the instrument's data or template
 * changes.
 */
public class PaymentInstrumentZetletView extends FrameLayout
        implements RenderablePaymentInstrumentManager.PaymentInstrumentDataListener {

    /**
     * Tag of the element in the card template that holds the super PIN.
     */
    private static final String SUPER_PIN_TAG = "superPin";

    @Inject
    RenderablePaymentInstrumentManager paymentInstrumentZetletViewService;

    @Inject
    ZetletService zetletService;

    @Inject
    TemplateErrorReporter templateErrorLogger;

    private PaymentInstrumentWrapper paymentInstrumentWrapper;
    private PaymentInstrumentStateListener stateChangeListener;
    private ZetletView cardView;
    private String initialState;
    private boolean cardFocused;
    private Boolean lastKnownEnabled;

    public PaymentInstrumentZetletView(Context context) {
        super(context);
        ZetaApplication.getComponent(context).inject(this);
    }

    /**
     * Card templates draw rounded, elevated outlines, which need Lollipop or later.
     */
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setPaymentInstrumentStateChangeListener(PaymentInstrumentStateListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * Shows the instrument's cached render at once and listens for later renders of it.
     */
    public void setPaymentInstrumentWrapper(PaymentInstrumentWrapper paymentInstrumentWrapper) {
        if (this.paymentInstrumentWrapper != null) {
            paymentInstrumentZetletViewService.removeDataUpdateListener(this.paymentInstrumentWrapper.getTitle());
        }
        this.paymentInstrumentWrapper = paymentInstrumentWrapper;
        paymentInstrumentZetletViewService.addDataUpdateListener(paymentInstrumentWrapper.getTitle(), this);
        render(true);
    }

    /**
     * Asks for a fresh render; the result arrives through onDataUpdated.
     */
    public void refresh() {
        if (paymentInstrumentWrapper != null) {
            paymentInstrumentZetletViewService.refreshPaymentInstrument(paymentInstrumentWrapper, true);
        }
    }

    /**
     * Stops listening for renders and drops the card view. Call when the view is no longer shown.
     */
    public void release() {
        if (paymentInstrumentWrapper != null) {
            paymentInstrumentZetletViewService.removeDataUpdateListener(paymentInstrumentWrapper.getTitle());
        }
        removeAllViews();
        cardView = null;
    }

    /**
     * The hosting screen is shown again: listen for renders and bring the card up to date.
     */
    public void onHostStart() {
        if (paymentInstrumentWrapper != null) {
            paymentInstrumentZetletViewService.addDataUpdateListener(paymentInstrumentWrapper.getTitle(), this);
            render(false);
        }
    }

    /**
     * The hosting screen is hidden: renders made meanwhile are picked up by onHostStart.
     */
    public void onHostStop() {
        if (paymentInstrumentWrapper != null) {
            paymentInstrumentZetletViewService.removeDataUpdateListener(paymentInstrumentWrapper.getTitle());
        }
    }

    public boolean isCardFocused() {
        return cardFocused;
    }

    public View getPaymentInstrumentView() {
        return cardView;
    }

    /**
     * The super PIN element of the card, or the whole card when the template has no such element.
     */
    public View getSuperPinLayoutView() {
        View superPinView = cardView == null ? null : cardView.findViewWithTag(SUPER_PIN_TAG);
        return superPinView != null ? superPinView : cardView;
    }

    @Override
    public void onDataUpdated(boolean redraw) {
        post(() -> render(redraw));
    }

    /**
     * A redraw builds a new card view from the template; otherwise the existing card gets the new
     * data in its current state.
     */
    private void render(boolean redraw) {
        if (paymentInstrumentWrapper == null) {
            return;
        }
        TemplateState state = paymentInstrumentZetletViewService.getRenderablePaymentInstrument(paymentInstrumentWrapper.getTitle());
        if (state == null) {
            return;
        }
        TemplateInfo templateInfo = state.getTemplateWrapper();
        if (redraw || cardView == null) {
            removeAllViews();
            cardView = zetletService.createZetlet(getContext(), templateInfo.getTemplate());
            cardView.setKvStore(state.getKvStore());
            cardView.setExceptionHandler(e -> templateErrorLogger.reportTemplatingError(state.getSafeTemplateId(), e));
            cardView.setElementClickStateChangeListener(this::onCardStateChanged);
            addView(cardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            zetletService.loadTemplate(cardView, templateInfo.getDataTemplate(), state.getDataTemplate());
            initialState = cardView.getCurrentState();
            if (cardFocused) {
                cardFocused = false;
                UiEvents.superCardStateUpdatedEvent.post(false);
            }
        } else {
            zetletService.updateData(cardView, state.getDataTemplate());
        }
        notifyEnabledState();
    }

    /**
     * The card counts as focused while its template is in any state other than the one it was
     * drawn in. Every change is announced on UiEvents.superCardStateUpdatedEvent.
     */
    private void onCardStateChanged() {
        boolean focused = initialState != null && !initialState.equals(cardView.getCurrentState());
        if (focused != cardFocused) {
            cardFocused = focused;
            UiEvents.superCardStateUpdatedEvent.post(cardFocused);
        }
    }

    private void notifyEnabledState() {
        SuperCard superCard = paymentInstrumentWrapper.getSuperCard();
        if (superCard == null) {
            return;
        }
        boolean enabled = superCard.isEnabled();
        if (lastKnownEnabled != null && lastKnownEnabled != enabled && stateChangeListener != null) {
            stateChangeListener.onStateChanged(enabled);
        }
        lastKnownEnabled = enabled;
    }
}
