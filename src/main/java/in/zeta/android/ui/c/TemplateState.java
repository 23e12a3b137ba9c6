/*
 * Carries a template's info, data and id together with a scoped key-value store.
 */
package in.zeta.android.ui.c;

import com.google.common.base.Strings;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ScopedStorage;
import in.apollo.android.zetlet.TemplateInfo;

public class TemplateState {

    private TemplateInfo templateWrapper;
    private JsonObject dataTemplate;
    private String templateId;
    /**
     * transient keeps the store out of Java serialization and, by default, out of Gson output.
     */
    private transient ScopedStorage kvStore;

    public TemplateState(final TemplateInfo templateWrapper, final JsonObject dataTemplate, final String templateId, final ScopedStorage kvStore) {
        this.templateWrapper = templateWrapper;
        this.dataTemplate = dataTemplate;
        this.templateId = templateId;
        this.kvStore = kvStore;
    }

    public JsonObject getDataTemplate() {
        return dataTemplate;
    }

    /**
     * Returns an empty string in place of a null id, so callers can use string methods on it
     * without a null check.
     */
    public String getSafeTemplateId() {
        return Strings.nullToEmpty(templateId);
    }

    public TemplateInfo getTemplateWrapper() {
        return templateWrapper;
    }

    public ScopedStorage getKvStore() {
        return kvStore;
    }
}
