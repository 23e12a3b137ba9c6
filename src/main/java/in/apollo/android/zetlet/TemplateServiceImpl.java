/*
 * Resolves templates by id and element context and tracks which collections hold each template.
 * For each template id, a key-value store keeps a comma-separated list of collection ids. The list
 * is sorted so that ids later in the injected versioned list come first, and its first entry is
 * the primary collection. Template bodies are stored per id and collection in TemplateStore, and
 * reads go through a 1000-entry TemplateCache. A lookup builds the key base_elementId_elementType,
 * loads that root template, then appends a suffix taken from its mappings. Adds and removes notify
 * the shared subject and listeners only when they touch the primary collection.
 */
package in.apollo.android.zetlet;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import in.apollo.android.zetlet.db.TemplateStore;
import in.apollo.android.zetlet.interfaces.ElementDataSource;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Named;

import timber.log.Timber;

public class TemplateServiceImpl implements TemplateService {

    private static final String KEY_DID_CLEAR_TEMPLATE_VERSIONS_V2   = "didClearTemplateVersionsV2";
    private static final String STORE_NAME                           = "templatesStore";
    private static final String WILD_CARD_ENTRY                      = "*";
    private static final String WILD_CARD_MAPPING                    = "default";
    private static final int CACHE_SIZE                              = 1000;
    private static final String TEMPLATE_ID_SEPARATOR                = "_";
    private static final Gson gson = new Gson();
    private final TemplateStore templatesTable;
    private final TemplateCache templateCache;
    private final ThreadPoolService threadPoolService;
    private final ElementDataSource templateContextProvider;
    private final JsonKVStore store;

    /**
     * When true, getTemplate, getTemplateWithContext and getCachedTemplate read JSON files from
     * Downloads and skip the store, the cache and context resolution.
     */
    private boolean fetchTemplatesFromFile = false;

    /**
     * Copy-on-write lets notifyTemplateChanged iterate while listeners are added from another
     * thread, without a ConcurrentModificationException.
     */
    private List<TemplateUpdateListener> templateUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<String> sortedTemplateCollectionVersionedList;

    /**
     * Sorts by descending index in the versioned list. With list [A, B, C], compare(A, C) = 2 - 0
     * = 2, so C sorts before A. Ids not in the list have index -1 and sort last.
     */
    private final Comparator<String> COLLECTION_ID_DESCENDING_SORT_COMPARATOR =
            new Comparator<String>() {
                public int compare(final String firstCollectionId, final String secondCollectionId) {
                    return sortedTemplateCollectionVersionedList.indexOf(secondCollectionId) -
                            sortedTemplateCollectionVersionedList.indexOf(firstCollectionId);
                }
            };

    public TemplateServiceImpl(final Context context,
                               final SQLiteDatabase db, final ThreadPoolService threadPoolService,
                               final boolean loadTemplateFromFile,
                               final ElementDataSource elementDataSource,
                               @Named("sortedTemplateCollectionVersionedList") final List<String> sortedTemplateCollectionVersionedList) {
        this.templatesTable = new TemplateStore(db);
        this.threadPoolService = threadPoolService;
        this.templateContextProvider = elementDataSource;
        this.templateCache = new TemplateCache(CACHE_SIZE);
        this.fetchTemplatesFromFile = loadTemplateFromFile;
        this.sortedTemplateCollectionVersionedList = sortedTemplateCollectionVersionedList;
        this.store = new JsonKVStore(context, STORE_NAME);
    }

    @Override
    public List<String> getTemplateIds() {
        // Returns the injected list itself, so TemplateCollectionsSync subscribes in the same
        // versioned order.
        return sortedTemplateCollectionVersionedList;
    }

    @Override
    public void addTemplateToCollection(final String templateId, final JsonElement template, final String primaryCollectionId) {
        ArrayList<String> existingCollectionIds = new ArrayList<>(getCollectionIds(templateId));
        // A duplicate collection id leaves the stored id list unchanged, but the template body
        // below is still overwritten.
        if (!existingCollectionIds.contains(primaryCollectionId)) {
            existingCollectionIds.add(primaryCollectionId);
            saveCollectionIds(templateId, existingCollectionIds);
        }
        templatesTable.saveTemplate(templateId, template, primaryCollectionId);
        // The primary id is read after the save. If the new collection sorts first, it becomes
        // primary and triggers a notify. A write to a non-primary collection is stored without
        // notifying.
        if (primaryCollectionId.equalsIgnoreCase(getPrimaryCollectionId(templateId))) {
            notifyTemplateChanged(templateId);
        }
    }

    @Override
    public void removeTemplateFromCollection(final String templateId, final String primaryCollectionId) {
        ArrayList<String> existingCollectionIds = new ArrayList<>(getCollectionIds(templateId));
        // The primary is captured before removal, so deleting from the primary collection still
        // notifies even though the primary changes afterwards.
        String primaryExistingCollectionId = getPrimaryCollectionId(templateId);
        if (existingCollectionIds.contains(primaryCollectionId)) {
            existingCollectionIds.remove(primaryCollectionId);
            saveCollectionIds(templateId, existingCollectionIds);
        }
        templatesTable.deleteTemplate(templateId, primaryCollectionId);
        if (primaryCollectionId.equalsIgnoreCase(primaryExistingCollectionId)) {
            notifyTemplateChanged(templateId);
        }
    }

    /**
     * Runs in this order: refresh the cache, emit on the shared subject, then call each registered
     * listener, skipping null entries.
     */
    private void notifyTemplateChanged(String templateId) {
        refreshTemplateCache(templateId);
        templateChangeObservable.onNext(templateId);
        for (TemplateUpdateListener updateListener : templateUpdateListeners) {
            if (updateListener != null) {
                updateListener.onTemplateChanged(templateId);
            }
        }
    }

    /**
     * Keeps the text before the first "_": "card_v2" gives "card". An id without "_" is returned
     * whole.
     */
    private String getTemplateBaseId(String rootTemplateId) {

        return rootTemplateId.contains(TEMPLATE_ID_SEPARATOR)
                ? rootTemplateId.split(TEMPLATE_ID_SEPARATOR)[0]
                : rootTemplateId;
    }

    /**
     * Only records a true flag under the V2 key in the key-value store; it deletes no templates
     * and no collection ids.
     */
    @Override
    public void clearTemplateVersions() {
        store.putBoolean(KEY_DID_CLEAR_TEMPLATE_VERSIONS_V2, true);
    }

    @Override
    public TemplateInfo getTemplate(String templateId) {
        if (fetchTemplatesFromFile) {
            return loadTemplateFromFile(templateId);
        }

        // Takes the element context from the injected ElementDataSource at the time of the call.
        JsonObject contextData = templateContextProvider.getJson();
        String elementId = templateContextProvider.getId();
        String elementType = templateContextProvider.getType();

        return resolveTemplate(templateId, contextData, elementId, elementType);
    }

    @Override
    public TemplateInfo getTemplateWithContext(String rootTemplateId, JsonObject contextData, String elementId, String elementType) {
        return fetchTemplatesFromFile ? loadTemplateFromFile(rootTemplateId) : resolveTemplate(rootTemplateId, contextData, elementId, elementType);
    }

    private TemplateInfo resolveTemplate(String rootTemplateId, JsonObject contextData, String elementId, String elementType) {
        String templateId = buildTemplateKey(rootTemplateId, contextData, elementId, elementType);
        // Null means no root template exists for the prefix key.
        return templateId == null ? null : getCachedTemplate(templateId);
    }

    @Override
    public String getTemplateIdForContext(String rootTemplateId) {
        JsonObject contextData = templateContextProvider.getJson();
        String elementId = templateContextProvider.getId();
        String elementType = templateContextProvider.getType();

        return buildTemplateKey(rootTemplateId, contextData, elementId, elementType);
    }

    /**
     * Example: root "card_v1", element "42" of type "bank" gives the prefix "card_42_bank", and
     * the root template is loaded under that key. If its ordering is [Network] and the context has
     * network "visa", the mapping key is "visa". A mapping "visa"→"gold" then yields
     * "card_42_bank_gold". Without a match, a "*" entry's value is used as a second key into
     * mappings, and that entry's value is appended. If "*" is blank or "default", or nothing
     * matches, the prefix itself is returned.
     */
    private String buildTemplateKey(String rootTemplateId, JsonObject contextData, String elementId, String elementType) {
        StringBuilder resultTemplateId = buildKeyPrefix(rootTemplateId, elementId, elementType);

        // The root template is stored under the bare prefix, so a missing root gives no key at
        // all.
        final TemplateInfo rootTemplate = loadTemplate(resultTemplateId.toString());
        if (rootTemplate == null) {
            resultTemplateId = null; //can't find template with root id
        } else {
            // Templates without both an ordering and mappings resolve to the prefix itself.
            if (rootTemplate.getFieldOrdering() != null && rootTemplate.getMappings() != null) {

                String mappingKey = buildMappingKey(contextData, rootTemplate).toString();

                if (rootTemplate.getMappings().containsKey(mappingKey))
                    resultTemplateId.append(TEMPLATE_ID_SEPARATOR).append(rootTemplate.getMappings().get(mappingKey));
                else if (rootTemplate.getMappings().containsKey(WILD_CARD_ENTRY)) {
                    final String wildCardMapping = rootTemplate.getMappings().get(WILD_CARD_ENTRY);
                    if (!StringUtils.isBlank(wildCardMapping) && !WILD_CARD_MAPPING.equalsIgnoreCase(wildCardMapping)) {
                        resultTemplateId.append(TEMPLATE_ID_SEPARATOR).append(rootTemplate.getMappings().get(wildCardMapping));
                    }
                }

            }
        }

        return resultTemplateId != null ? resultTemplateId.toString() : null;
    }

    /**
     * Field names are lowercased before the context lookup. A missing field contributes the text
     * "null", so ordering [Network, Tier] with only tier "gold" in the context gives "null_gold".
     * The flag places "_" before every field except the first.
     */
    private StringBuilder buildMappingKey(JsonObject contextData, TemplateInfo rootTemplate) {
        StringBuilder mappingKey = new StringBuilder();
        boolean firstField = false;
        for (String field : rootTemplate.getFieldOrdering()) {
            if (firstField)
                mappingKey.append("_");
            else firstField = true;
            JsonElement fieldValue = contextData.get(field.toLowerCase());
            mappingKey.append(fieldValue == null ? null : fieldValue.getAsString());
        }
        return mappingKey;
    }

    /**
     * Each part is appended with String.valueOf semantics, so a null elementId or elementType
     * appears as "null" in the key.
     */
    private StringBuilder buildKeyPrefix(String rootTemplateId, String elementId, String elementType) {
        StringBuilder resultTemplateId = new StringBuilder();
        resultTemplateId.append(getTemplateBaseId(rootTemplateId));
        resultTemplateId
                .append(TEMPLATE_ID_SEPARATOR)
                .append(elementId)
                .append(TEMPLATE_ID_SEPARATOR)
                .append(elementType);
        return resultTemplateId;
    }

    @Override
    public TemplateInfo getCachedTemplate(String cachedTemplateId) {
        return fetchTemplatesFromFile ? loadTemplateFromFile(cachedTemplateId) : loadTemplate(cachedTemplateId);
    }

    /**
     * Reads the cache first. On a miss, it loads only from the primary collection, and it returns
     * null when the id is in no collection. Store misses are logged and not cached, so a later
     * call queries the store again.
     */
    private TemplateInfo loadTemplate(String templateID) {
        TemplateInfo templateInfo = null;
        if (templateCache.get(templateID) != null)
            templateInfo = templateCache.get(templateID);
        else {
            String collectionID = getPrimaryCollectionId(templateID);
            if (collectionID == null) {
                return null;
            } else {
                templateInfo = templatesTable.loadTemplate(templateID, collectionID);
            }
            if (templateInfo == null) {
                Timber.e(String.format("Template not found for templateId: %s", templateID));
            } else {
                templateCache.put(templateID, templateInfo);
            }
        }
        return templateInfo;
    }

    public TemplateInfo loadTemplateFromFile(final String cachedTemplateId) {
        JsonParser parser = new JsonParser();
        JsonObject assetTemplate;
        String templateString = null;
        // Reads Downloads/presentation+<id>.json.
        try (FileReader fileReader = new FileReader(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/presentation+" + cachedTemplateId + ".json")) {
            JsonElement parsedTemplate = parser.parse(new JsonReader(fileReader));
            // A null parse result is turned into FileNotFoundException so it takes the same path
            // as a missing file.
            if (parsedTemplate == null)
                throw new FileNotFoundException("Moving to next file from data template"); //handled by the catch below
            assetTemplate = (JsonObject) parsedTemplate;
            templateString = gson.toJson(assetTemplate);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a missing or unreadable file, templateString stays null and Gson's fromJson
        // returns null, so the result has a null template. Its data template is always "{}", and
        // its ordering and mappings are null.
        return new TemplateInfo(cachedTemplateId, gson.fromJson(templateString, JsonObject.class), gson.toJson(new JsonObject()), null, null, null, null);
    }

    /**
     * A stale entry is reloaded on the thread pool through getTemplate, which resolves the id with
     * the element context current when the task runs.
     */
    private void refreshTemplateCache(String templateId) {
        if (templateCache.isStale(templateId)) {
            threadPoolService.execute(() -> getTemplate(templateId));
        }
    }

    @Override
    public void addTemplateUpdateListener(TemplateUpdateListener updateListener) {
        templateUpdateListeners.add(updateListener);
    }

    private String getPrimaryCollectionId(String templateID) {
        List<String> collectionIds = getCollectionIds(templateID);
        // The first entry is the primary because saveCollectionIds stores the list sorted.
        return collectionIds.size() > 0 ? collectionIds.get(0) : null;
    }

    /**
     * Sorts the caller's list in place. Ids [v1, v2] with versioned list [v1, v2] give "v2,v1".
     * The trailing comma is cut off, so the list must not be empty; saveCollectionIds ensures
     * this.
     */
    private String joinCollectionIds(final List<String> collectionIds) {
        Collections.sort(collectionIds, COLLECTION_ID_DESCENDING_SORT_COMPARATOR);
        StringBuilder csv = new StringBuilder();
        for (String s : collectionIds) {
            csv.append(s + ",");
        }
        String commaSeparatedCollectionIds = csv.substring(0, csv.length() - 1);
        return commaSeparatedCollectionIds;
    }

    private List<String> getCollectionIds(final String kvStoreKey) {
        String collectionIds = store.getString(kvStoreKey);
        ArrayList<String> collectionIdsList = new ArrayList<>();
        // An absent or blank value yields an empty list rather than a list with one empty id.
        if (!StringUtils.isBlank(collectionIds))
            Collections.addAll(collectionIdsList, collectionIds.split(","));
        return collectionIdsList;
    }

    private void saveCollectionIds(final String kvStoreKey, final List<String> collectionIds) {
        // An emptied list removes the key, so the template has no primary collection afterwards.
        if (collectionIds.isEmpty()) {
            store.remove(kvStoreKey);
        } else {
            String collectionIdsString = joinCollectionIds(collectionIds);
            store.putString(kvStoreKey, collectionIdsString);
        }
    }


}
