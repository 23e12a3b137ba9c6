/*
 * Keeps a rendered TemplateState for each payment instrument, keyed by the wrapper's title, and
 * tells that instrument's listener when the state changes. A render merges app data, any extra
 * data from setExtraData and the serialized wrapper into one JSON input. It renders the template's
 * data template through ZetletService, parses the result with Gson and wraps it in a
 * TemplateState. Super card config changes and whole app data changes go through a five-second
 * debounce. Template changes, instrument data changes and wallet key changes render at once on the
 * thread pool.
 */
package in.zeta.android.ui.service;

import android.content.Context;
import android.os.Bundle;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.JsonUtils;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.c.TemplateState;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

public class RenderablePaymentInstrumentManager implements AppData.AppDataListener, TemplateService.TemplateUpdateListener,
        SuperCardConfigService.Listener, PaymentInstrumentManager.PaymentInstrumentDataChangeListener {
    /**
     * Delay in seconds before a debounced refresh renders. Immediate requests use zero instead.
     */
    private static final int PAYMENT_INSTRUMENT_REFRESH_DEBOUNCE_SECONDS = 5;
    /**
     * Keys whose onKeyChanged event forces an immediate full redraw. The static block at the end
     * of the class fills it once.
     */
    private static final List<String> SELECTIVE_APP_DATA_REFRESH_KEYS;
    /**
     * Latest state for each instrument, keyed by title. getRenderablePaymentInstrument finds a
     * state only when the id it is given equals that title.
     */
    private final Map<String, TemplateState> renderablePaymentInstrumentCache = new ConcurrentHashMap<>();
    /**
     * Looked up by title after a render that changed something.
     */
    private final Map<String, PaymentInstrumentDataListener> renderablePaymentInstrumentDataUpdateListeners =
            new ConcurrentHashMap<>();
    /**
     * Template ids seen by a render or by the initial cache build. onTemplateChanged ignores any
     * id outside this set.
     */
    private final Set<String> paymentInstrumentTemplateIds = new CopyOnWriteArraySet<>();
    /**
     * Extra JSON merged into the template input, keyed by title. While an entry exists, that
     * instrument's render results are not written to UiConfigStore.
     */
    private final Map<String, JsonObject> paymentInstrumentExtraDataMap = new ConcurrentHashMap<>();
    private final AppData appDataProvider;
    private final PaymentInstrumentManager paymentInstrumentService;
    private final UiConfigStore uiConfigService;
    private final TemplateService templateService;
    @Named("bgpool")
    private final ThreadPoolService threadPoolService;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    private final Gson gson;
    private Context context;
    private final ZetletService zetletService;
    /**
     * True when no debounced refresh is pending. It is volatile because the pool thread resets it
     * outside the lock.
     */
    private volatile boolean enablePaymentInstrumentViewRefresh = true;

    @Inject
    public RenderablePaymentInstrumentManager(
            SuperCardConfigService superCardConfigService, AppData appDataProvider,
            PaymentInstrumentManager paymentInstrumentService, TemplateService templateService,
            UiConfigStore uiConfigService,
            @Named("bgpool") ThreadPoolService threadPoolService,
            ZetaAnalyticsManager zetaAnalyticsManager, Gson gson, Context context, ZetletService zetletService
    ) {
        this.appDataProvider = appDataProvider;
        this.paymentInstrumentService = paymentInstrumentService;
        this.uiConfigService = uiConfigService;
        this.templateService = templateService;
        this.threadPoolService = threadPoolService;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.gson = gson;
        this.context = context;
        this.zetletService = zetletService;
        // Registers with all four change sources first. It then fills the cache from stored render
        // data, so lookups can succeed before any render finishes, and last it schedules an
        // immediate render without redraw.
        superCardConfigService.addListener(this);
        templateService.addTemplateUpdateListener(this);
        paymentInstrumentService.addPaymentInstrumentDataChangeListener(this);
        appDataProvider.addListener(this, false);
        buildRenderableCache();
        refreshPaymentInstrumentViews(false, true);
    }

    /**
     * Seeds the cache without rendering. For each wrapper that has a template id and a known
     * template, it reuses the JSON an earlier render stored in UiConfigStore under the title. A
     * wrapper with no known template or no stored JSON gets no entry, but a non-null template id
     * is still recorded, so template updates reach it.
     */
    private void buildRenderableCache() {
        for (final PaymentInstrumentWrapper paymentInstrument : this.paymentInstrumentService
                .getPaymentInstrumentWrappers()) {
            final String templateId = this.paymentInstrumentService.getTemplateId(paymentInstrument);
            if (templateId != null) {
                this.paymentInstrumentTemplateIds.add(templateId);
                final TemplateInfo templateInfo = this.templateService.getTemplate(templateId);
                if (templateInfo != null) {
                    final JsonObject cachedData = this.uiConfigService
                            .getJsonObject(paymentInstrument.getTitle());
                    if (cachedData != null) {
                        this.paymentInstrumentTemplateIds.add(templateId);
                        ScopedStorage kvStoreForPaymentInstrument =
                                new BridgeStore(this.gson, context);
                        TemplateState state =
                                new TemplateState(templateInfo, cachedData, templateId, kvStoreForPaymentInstrument);
                        this.renderablePaymentInstrumentCache.put(paymentInstrument.getTitle(), state);
                    }
                }
            }
        }
    }

    /**
     * Guards the debounce flag. renderPaymentInstruments locks on the instance instead, so the two
     * locks never block each other.
     */
    private final Object lock = new Object();

    // Debounced refresh: further requests are dropped until the scheduled render has run, unless immediate.
    private void refreshPaymentInstrumentViews(final boolean reDraw, final boolean immediate) {
        synchronized (lock) {
            // Example: a non-immediate request at 0 s clears the flag and schedules a render for 5
            // s. A request at 2 s is dropped. At 5 s the render runs and sets the flag back to
            // true. An immediate request always schedules, even while one is pending.
            if (enablePaymentInstrumentViewRefresh || immediate) {
                enablePaymentInstrumentViewRefresh = false;
                // The collection is read when the request is accepted, not when the task runs, so
                // the render at 5 s uses the wrappers read at 0 s.
                final Collection<PaymentInstrumentWrapper> collection =
                        this.paymentInstrumentService.getPaymentInstrumentWrappers();
                // The flag is reset once renderPaymentInstruments returns. The renders it starts
                // complete through futures, which may still be pending at that point.
                threadPoolService.schedule(() -> {
                    renderPaymentInstruments(collection, reDraw);
                    enablePaymentInstrumentViewRefresh = true;
                }, immediate ? 0 : PAYMENT_INSTRUMENT_REFRESH_DEBOUNCE_SECONDS, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Synchronized on the instance, so batches from the debounce, template changes and data
     * changes do not loop at the same time. Each refresh only starts its future here.
     */
    private synchronized void renderPaymentInstruments(Collection<PaymentInstrumentWrapper> collection, boolean redraw) {
        for (PaymentInstrumentWrapper wrapper : collection)
            refreshPaymentInstrument(wrapper, redraw);
    }

    /**
     * Re-renders one instrument and updates the cache in three cases: a redraw is requested, the
     * template id changed, or the rendered data differs from what UiConfigStore held before this
     * call. A TemplateRenderException thrown while building the render is logged and sent to
     * analytics. A failure inside the future is only logged.
     */
    public void refreshPaymentInstrument(final PaymentInstrumentWrapper paymentInstrument, final boolean reDrawTemplateRootView) {
        try {
            // Checked only when no redraw was asked for, because a redraw already notifies the
            // listener.
            final boolean didTemplateIdChange = !reDrawTemplateRootView
                    ? isRenderStale(paymentInstrument, renderablePaymentInstrumentCache.get(paymentInstrument.getTitle()))
                    : false;
            // Read before buildRenderable runs, because that render may overwrite the same
            // UiConfigStore entry. This snapshot is the baseline for dataChanged.
            final JsonObject cachedTemplatedData = this.uiConfigService
                    .getJsonObject(paymentInstrument.getTitle());
            final ListenableFuture<TemplateState> renderable = this.buildRenderable(paymentInstrument);
            FutureUtils.addCallback(renderable, new FutureCallback<TemplateState>() {
                @Override
                public void onSuccess(final TemplateState state) {
                    this.onRendered(state);
                }

                public void onRendered(final TemplateState state) {
                    boolean dataChanged = false;
                    if (state == null) {
                        Timber.e("Unable to render template for Payment Instrument id " + paymentInstrument.getTitle());
                    } else {
                        // If nothing was stored before, equals against null is false, so the first
                        // render always counts as changed.
                        dataChanged = !state.getDataTemplate().equals(cachedTemplatedData);
                        if (reDrawTemplateRootView || didTemplateIdChange || dataChanged) {
                            RenderablePaymentInstrumentManager.this.renderablePaymentInstrumentCache
                                    .put(paymentInstrument.getTitle(), state);
                            final PaymentInstrumentDataListener paymentInstrumentUpdateListener =
                                    RenderablePaymentInstrumentManager.this.renderablePaymentInstrumentDataUpdateListeners.get(paymentInstrument.getTitle());
                            if (paymentInstrumentUpdateListener != null) {
                                // The listener gets true for a requested redraw or a template id
                                // change. It gets false when only the data differs.
                                paymentInstrumentUpdateListener.onDataUpdated(reDrawTemplateRootView | didTemplateIdChange);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(final Throwable t) {
                    Timber.d(t, "Unable to render template for Payment Instrument id " + paymentInstrument.getTitle());
                }
            });
        } catch (TemplateRenderException e) {
            reportTemplatingError(paymentInstrument, e);
            Timber.d(e, "Unable to render template for Payment Instrument id " + paymentInstrument.getTitle());
        }
    }

    /**
     * Stale means no state is cached yet, or the cached state's template id differs from the
     * instrument's current one.
     */
    private boolean isRenderStale(PaymentInstrumentWrapper paymentInstrument, TemplateState state) {
        return (state == null || !state.getSafeTemplateId().equals(paymentInstrumentService.getTemplateId(paymentInstrument)));
    }

    /**
     * Logs a Templating_Error event with the title and the exception text cut to 100 characters. A
     * 250-character text is sent as characters 0 to 99, and a 60-character text is sent whole.
     */
    private void reportTemplatingError(PaymentInstrumentWrapper paymentWrapper, TemplateRenderException e) {
        final String exceptionString = e.toString();
        final String errorMsg = exceptionString.length() > 100 ? exceptionString.substring(0, 100) : exceptionString;
        Bundle bundle = new Bundle();
        bundle.putString("PaymentIntrumentId", paymentWrapper.getTitle());
        bundle.putString("error", errorMsg);
        this.zetaAnalyticsManager.logEvent("Templating_Error", bundle);
    }

    /**
     * Throws at once when the instrument has no template id or the template service does not know
     * that id. The id is recorded before the template lookup, so a later update to a template that
     * was missing still triggers a refresh.
     */
    private ListenableFuture<TemplateState> buildRenderable(final PaymentInstrumentWrapper paymentInstrument)
            throws TemplateRenderException {
        final String paymentInstrumentTemplateId = this.paymentInstrumentService.getTemplateId(paymentInstrument);
        if (paymentInstrumentTemplateId == null) {
            throw new TemplateRenderException("Null Template Id");
        }
        this.paymentInstrumentTemplateIds.add(paymentInstrumentTemplateId);
        TemplateInfo templateWrapper = this.templateService
                .getTemplate(paymentInstrumentTemplateId);
        if (templateWrapper == null) {
            throw new TemplateRenderException("Template having templateID " + paymentInstrumentTemplateId + " not found");
        }
        final JsonObject additionalPaymentInstrumentData = this.paymentInstrumentExtraDataMap
                .get(paymentInstrument.getTitle());
        // A new BridgeStore is made for each render and goes into the resulting TemplateState.
        final ScopedStorage kvStoreForPaymentInstrument = new BridgeStore(this.gson, context);
        return FutureUtils.transform(fetchRenderData(templateWrapper.getDataTemplate(), buildTemplateData(paymentInstrument, additionalPaymentInstrumentData)),
                new Function<JsonObject, TemplateState>() {
                    @Override
                    public TemplateState apply(final JsonObject renderData) {
                        return toTemplateState(renderData);
                    }

                    public TemplateState toTemplateState(final JsonObject renderData) {
                        TemplateState templateState;
                        // A null render result gives a null state. The callback in
                        // refreshPaymentInstrument logs it and leaves the cache unchanged.
                        if (renderData == null) {
                            Timber.e("Unable to bind template with data having templateID " + paymentInstrumentTemplateId);
                            templateState = null;
                        } else {
                            // Stores only renders made without extra data (null or empty). The
                            // stored JSON, used at startup and as the change baseline, then comes
                            // from base data alone.
                            if (additionalPaymentInstrumentData == null || additionalPaymentInstrumentData.size() == 0) {
                                RenderablePaymentInstrumentManager.this.uiConfigService
                                        .putJsonObject(paymentInstrument.getTitle(), renderData);
                            }
                            templateState = new TemplateState(templateWrapper, renderData,
                                    paymentInstrumentTemplateId, kvStoreForPaymentInstrument);
                        }
                        return templateState;
                    }
                });
    }

    /**
     * Passes the result of JsonUtils.deepCopy on the input to ZetletService, then parses the
     * returned string into a JsonObject with Gson. Gson returns null for a null string, which
     * toTemplateState treats as a failed bind.
     */
    private ListenableFuture<JsonObject> fetchRenderData(String templateId, JsonObject deepCopy) {
        return FutureUtils.transform(this.zetletService.renderTemplate(templateId, JsonUtils.deepCopy(deepCopy)),
                new Function<String, JsonObject>() {
                    @Override
                    public JsonObject apply(String renderedTemplate) {
                        return parseRenderData(renderedTemplate);
                    }

                    public JsonObject parseRenderData(String result) {
                        return RenderablePaymentInstrumentManager.this.gson.fromJson(result, JsonObject.class);
                    }
                });
    }

    /**
     * Adds the extra entries first and the two fixed keys last. JsonObject.add replaces an
     * existing key, so an extra entry named isAuthRequiredForSecuredData or
     * paymentInstrumentWrapper is overwritten. The entries go into the object returned by
     * AppData.getData.
     */
    private JsonObject buildTemplateData(final PaymentInstrumentWrapper paymentInstrument, final JsonObject additionalPaymentInstrumentData) {
        final JsonObject data = appDataProvider.getData();
        if (additionalPaymentInstrumentData != null) {
            for (final Map.Entry<String, JsonElement> entry : additionalPaymentInstrumentData.entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
        data.add("isAuthRequiredForSecuredData", new JsonPrimitive(true));
        data.add("paymentInstrumentWrapper", this.gson.toJsonTree(paymentInstrument));
        return data;
    }

    /**
     * An unknown id is ignored without logging.
     */
    public void refreshPaymentInstrumentById(final String paymentInstrumentId, final boolean reDrawTemplateRootView) {
        final PaymentInstrumentWrapper paymentInstrument = paymentInstrumentService
                .getWrapperById(paymentInstrumentId);
        if (paymentInstrument != null) {
            refreshPaymentInstrument(paymentInstrument, reDrawTemplateRootView);
        }
    }

    public TemplateState getRenderablePaymentInstrument(final String paymentInstrumentId) {
        return this.renderablePaymentInstrumentCache.get(paymentInstrumentId);
    }

    /**
     * Registering a second listener for the same id replaces the first.
     */
    public void addDataUpdateListener(final String paymentInstrumentId, final PaymentInstrumentDataListener listener) {
        this.renderablePaymentInstrumentDataUpdateListeners.put(paymentInstrumentId, listener);
    }

    public void removeDataUpdateListener(final String paymentInstrumentId) {
        this.renderablePaymentInstrumentDataUpdateListeners.remove(paymentInstrumentId);
    }

    /**
     * Acts only on recorded template ids. It re-renders every wrapper that uses the template, with
     * redraw, on the pool and outside the debounce.
     */
    @Override
    public void onTemplateChanged(final String templateId) {
        if (this.paymentInstrumentTemplateIds.contains(templateId)) {
            final List<PaymentInstrumentWrapper> wrappers = paymentInstrumentService
                    .getWrappersByTemplate(templateId);
            this.threadPoolService
                    .execute(() -> RenderablePaymentInstrumentManager.this.renderPaymentInstruments(wrappers, true));
        }
    }

    /**
     * Unknown ids are skipped. The rest re-render at once without redraw, so their listeners fire
     * only on a template id change or a data change.
     */
    @Override
    public void onPaymentInstrumentDataChanged(final Set<String> paymentInstrumentIds) {
        final List<PaymentInstrumentWrapper> wrappers = new ArrayList<>();
        for (String paymentInstrumentId : paymentInstrumentIds) {
            PaymentInstrumentWrapper wrapper = this.paymentInstrumentService
                    .getWrapperById(paymentInstrumentId);
            if (wrapper != null) {
                wrappers.add(wrapper);
            }
        }
        this.threadPoolService
                .execute(() -> RenderablePaymentInstrumentManager.this.renderPaymentInstruments(wrappers, false));
    }

    @Override
    public void onSuperCardConfigsChanged() {
        this.refreshPaymentInstrumentViews(false, false);
    }

    /**
     * Takes effect on the next render of that instrument and does not start one itself.
     */
    public void setExtraData(final String paymentInstrumentId, final JsonObject extraData) {
        this.paymentInstrumentExtraDataMap.put(paymentInstrumentId, extraData);
    }

    public void removeExtraData(final String paymentInstrumentId) {
        this.paymentInstrumentExtraDataMap.remove(paymentInstrumentId);
    }

    public JsonObject getExtraData(final String paymentInstrumentId) {
        return this.paymentInstrumentExtraDataMap.get(paymentInstrumentId);
    }

    @Override
    public void onChanged() {
        this.refreshPaymentInstrumentViews(false, false);
    }

    @Override
    public void onKeyChanged(final String key) {
        // Only keys in SELECTIVE_APP_DATA_REFRESH_KEYS force an immediate full redraw, and that
        // redraw ignores the debounce flag.
        if (SELECTIVE_APP_DATA_REFRESH_KEYS.contains(key)) {
            this.refreshPaymentInstrumentViews(true, true);
        }
    }

    static {
        final List<String> selectiveAppDataRefreshKeys = new ArrayList<>();
        selectiveAppDataRefreshKeys.add("wallet");
        SELECTIVE_APP_DATA_REFRESH_KEYS = Collections.unmodifiableList(selectiveAppDataRefreshKeys);
    }

    /**
     * Receives true when the root view should be rebuilt, meaning a redraw was requested or the
     * template id changed. Receives false when only the rendered data changed.
     */
    public interface PaymentInstrumentDataListener {
        void onDataUpdated(boolean redraw);
    }
}
