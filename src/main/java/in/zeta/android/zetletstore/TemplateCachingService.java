/*
 * Caches compiled template data in a JSON key-value store named templateCache and rebuilds those
 * entries when templates or app data change. cacheTemplate resolves a template against the element
 * data source's context, merged with any extra context. It renders the template's data script
 * through ZetletService asynchronously, parses the rendered string into a JsonObject with Gson,
 * and stores it together with the extra data and a BridgeStore. The store key is the resolved
 * template ID, plus ":qualifier" when there is a qualifier. onTemplateChanged refreshes the
 * entries for one template ID and onChanged refreshes all of them. Each refresh re-caches the
 * entry and emits its TemplateIdentifier on the subject that getCacheUpdates exposes.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.interfaces.ElementDataSource;
import in.apollo.android.zetlet.model.TemplateIdentifier;
import in.apollo.android.zetlet.model.TemplateUpdateData;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TemplateCachingService implements AppData.AppDataListener, TemplateService.TemplateUpdateListener {

    private static final String STORE_NAME = "templateCache";
    /**
     * Keys have the form templateId or templateId:qualifier, and both listCachedTemplateIds and
     * refreshTemplatesFor split on this separator; for example, the key home:p1 gives template ID
     * home and qualifier p1.
     */
    private static final String KEY_SEPARATOR = ":";

    private final Context context;
    private final TemplateService templateService;
    private final ZetletService zetletService;
    private final Gson gson;
    private final ElementDataSource templateContextProvider;
    private final JsonKVStore store;
    /**
     * A BehaviorSubject replays the latest identifier to each new subscriber, and nothing in this
     * class completes or errors it.
     */
    private final io.reactivex.subjects.Subject<TemplateIdentifier> cacheUpdateObservable = io.reactivex.subjects.BehaviorSubject.create();

    @Inject
    public TemplateCachingService(
            Context context,
            TemplateService templateService,
            ZetletService zetletService,
            AppData appDataProvider,
            ElementDataSource elementDataSource,
            Gson gson) {

        this.context = context;
        this.templateService = templateService;
        this.zetletService = zetletService;
        this.gson = gson;
        this.templateContextProvider = elementDataSource;
        this.store = new JsonKVStore(context, STORE_NAME);
    }

    /**
     * Caches with no extra resolution context, so the template is resolved against the base
     * context alone.
     */
    public void cacheTemplate(TemplateIdentifier templateIdentifier, JsonObject extraDataForRestTemplate) {
        cacheTemplate(templateIdentifier, extraDataForRestTemplate, null);
    }

    /**
     * @param additionalContextForTemplateResolution optional context whose values override the base context when
     *                                               resolving the template.
     */
    public void cacheTemplate(
            TemplateIdentifier templateIdentifier,
            JsonObject extraDataForRestTemplate,
            JsonObject additionalContextForTemplateResolution) {
        // The template is looked up with the merged context and the data source's ID and type;
        // buildCacheKey repeats this lookup when the compiled data is stored.
        TemplateInfo templateInfo = templateService.getTemplateWithContext(templateIdentifier.getTemplateId(),
                mergeContext(additionalContextForTemplateResolution),
                templateContextProvider.getId(),
                templateContextProvider.getType());

        // With no resolved template, nothing is rendered or stored, and the earlier entry under
        // this key, if any, stays.
        if (templateInfo == null) {
            Timber.d("Unable to cache templatedData for template Id " + templateIdentifier.getTemplateId() + ". No template found");
            return;
        }

        // A blank data script also stops here before rendering, so no callback is registered.
        if (StringUtils.isBlank(templateInfo.getDataTemplate())) {
            Timber.d("Unable to cache templatedData for template Id " + templateIdentifier.getTemplateId() + ". Empty Template Js");
            return;
        }

        // This BridgeStore is created before compiling so that the same instance is saved with the
        // compiled data.
        final ScopedStorage contextualKvStore = new BridgeStore(gson, context);
        // This method returns before the store is written, so reading the entry right after
        // cacheTemplate may still return the old value.
        FutureUtils.addCallback(compileTemplateData(templateInfo.getDataTemplate(), extraDataForRestTemplate),
                new FutureCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        onDataCompiled(result);
                    }

                    public void onDataCompiled(JsonObject result) {
                        // Gson returns null for empty input, and such a result is logged and not
                        // stored.
                        if (result == null) {
                            Timber.e("Couldn't compile the data template for template Id", templateIdentifier.getTemplateId());
                            return;
                        }
                        // The key is computed again at store time with a second template lookup,
                        // so it uses the template ID as resolved when compiling finishes.
                        store.putJson(
                                buildCacheKey(templateIdentifier, additionalContextForTemplateResolution),
                                new TemplateUpdateData(result, extraDataForRestTemplate, contextualKvStore));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Render and parse failures are only logged, and any earlier cached value
                        // under the key is left in place.
                        Timber.d(t, "Couldn't compile the data template for template Id", templateIdentifier.getTemplateId());
                    }
                });
    }

    // Overrides values in base context with values in additionalContextForTemplateResolution
    private JsonObject mergeContext(JsonObject additionalContextForTemplateResolution) {
        JsonObject context;

        // Each entry is added onto the base JSON with JsonObject.add, which replaces an existing
        // key; for example, base {ifi:1, corpid:2} merged with {ifi:5} gives {ifi:5, corpid:2}.
        if (additionalContextForTemplateResolution == null) {
            context = templateContextProvider.getJson();
        } else {
            context = templateContextProvider.getJson();

            for (Map.Entry<String, JsonElement> entry : additionalContextForTemplateResolution.entrySet()) {
                context.add(entry.getKey(), entry.getValue());
            }
        }
        return context;
    }

    /**
     * Returns the template-ID part of every key, with repeats when one template is cached under
     * several qualifiers; for example, keys home:a and home:b give [home, home].
     */
    private List<String> listCachedTemplateIds() {
        List<String> templateIds = new ArrayList<>();

        for (String key : store.getKeySet()) {
            if (key.contains(KEY_SEPARATOR)) {
                templateIds.add(key.split(KEY_SEPARATOR)[0]);
            } else {
                templateIds.add(key);
            }
        }

        return templateIds;
    }

    private String buildCacheKey(final TemplateIdentifier templateIdentifier, JsonObject
            additionalContextForTemplateResolution) {

        TemplateInfo templateInfo = templateService.getTemplateWithContext(templateIdentifier.getTemplateId(),
                mergeContext(additionalContextForTemplateResolution),
                templateContextProvider.getId(),
                templateContextProvider.getType());
        // If the template no longer resolves, the requested ID is used, so the key still names the
        // template that was asked for.
        String fullyResolvedTemplateId = templateInfo == null ? templateIdentifier.getTemplateId() : templateInfo.getTemplateID();
        StringBuilder keyBuilder = new StringBuilder(fullyResolvedTemplateId);

        // A blank qualifier adds nothing, so template home with qualifier p1 gives home:p1, while
        // a blank qualifier gives just home.
        if (!StringUtils.isBlank(templateIdentifier.getQualifier())) {
            keyBuilder.append(KEY_SEPARATOR).append(templateIdentifier.getQualifier());
        }

        return keyBuilder.toString();
    }

    /**
     * Scans every key, rebuilds the TemplateIdentifier of each entry whose ID part matches, and
     * re-caches that entry with the extra data saved in it.
     */
    private void refreshTemplatesFor(String updatedTemplateId) {
        for (String storeKey : store.getKeySet()) {
            String templateId, pi;

            if (storeKey.contains(KEY_SEPARATOR)) {
                String[] components = storeKey.split(KEY_SEPARATOR);
                templateId = components[0];
                // String.split drops trailing empty parts, so the key home: gives a single
                // component and a null qualifier.
                pi = components.length > 1 ? components[1] : null;
            } else {
                templateId = storeKey;
                pi = null;
            }

            if (templateId.equals(updatedTemplateId)) {
                TemplateUpdateData d = store.getJson(storeKey, TemplateUpdateData.class);
                TemplateIdentifier identifier = new TemplateIdentifier(templateId, pi);
                // This uses the two-argument overload, so no additional resolution context is
                // applied when rebuilding, and a missing stored entry passes null extra data.
                cacheTemplate(identifier, d == null ? null : d.getExtraDataForTemplateUpdateRetemplating());
                // The identifier is emitted at once, while the re-cache it just started may not
                // have stored its result yet.
                cacheUpdateObservable.onNext(identifier);
            }
        }
    }

    /**
     * Renders the data script with the extra data as its context and then maps the rendered string
     * to a JsonObject; a Gson parse exception makes the future fail, which onFailure handles.
     */
    private ListenableFuture<JsonObject> compileTemplateData(String template, JsonObject renderingContext) {
        return FutureUtils.transform(zetletService.renderTemplate(template, renderingContext), new Function<String, JsonObject>() {
            @Override
            public JsonObject apply(String input) {
                return parseJson(input);
            }

            public JsonObject parseJson(String input) {
                return gson.fromJson(input, JsonObject.class);
            }
        });
    }

    @Override
    public void onTemplateChanged(String templateId) {
        // Matching uses the ID part of each key, which is the resolved template ID, so a change
        // reported under any other ID refreshes nothing.
        if (listCachedTemplateIds().contains(templateId)) {
            refreshTemplatesFor(templateId);
        }
    }

    @Override
    public void onKeyChanged(String key) {
    }

    @Override
    public void onChanged() {
        // IDs repeat once per qualifier, for example home:a and home:b list home twice. Each pass
        // already covers both entries, so both are re-cached twice and four identifiers are
        // emitted.
        for (String templateId : listCachedTemplateIds()) {
            refreshTemplatesFor(templateId);
        }
    }

    /**
     * Typed as an Observable so that callers can subscribe but cannot push values into the
     * subject.
     */
    public io.reactivex.Observable<TemplateIdentifier> getCacheUpdates() {
        return cacheUpdateObservable;
    }
}
