/*
 * Carries templated JSON data, extra JSON used when re-templating an update, and a scoped
 * key-value store. Of these three, only the extra data has a getter here.
 */
package in.apollo.android.zetlet.model;

import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ScopedStorage;

public class TemplateUpdateData {
    private final JsonObject templatedData;
    /**
     * The transient modifier keeps the store out of Gson serialization by default, so only the two
     * JSON objects are written.
     */
    private final transient ScopedStorage contextualKvStore;
    private JsonObject extraDataForTemplateUpdateRetemplating;

    public TemplateUpdateData(JsonObject templatedData, JsonObject extraDataForTemplateUpdateRetemplating, ScopedStorage contextualKvStore) {
        this.templatedData = templatedData;
        this.extraDataForTemplateUpdateRetemplating = extraDataForTemplateUpdateRetemplating;
        this.contextualKvStore = contextualKvStore;
    }

    public JsonObject getExtraDataForTemplateUpdateRetemplating() {
        return extraDataForTemplateUpdateRetemplating;
    }

}
