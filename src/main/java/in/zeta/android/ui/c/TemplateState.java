package in.zeta.android.ui.c;

import com.google.common.base.o;
import com.google.gson.m;

import in.apollo.android.zetlet.ScopedStorage;
import in.apollo.android.zetlet.TemplateInfo;

/**
 * Holds the template info, data, id and scoped storage handed to the constructor.
 */
public class TemplateState {

    private TemplateInfo templateWrapper;
    private m dataTemplate;
    private String templateId;
    /**
     * transient keeps the storage out of Java serialization and, by default, out of Gson output. A
     * deserialized instance has it as null.
     */
    private transient ScopedStorage kvStore;

    public TemplateState(final TemplateInfo templateWrapper, final m dataTemplate, final String templateId, final ScopedStorage kvStore) {
        this.templateWrapper = templateWrapper;
        this.dataTemplate = dataTemplate;
        this.templateId = templateId;
        this.kvStore = kvStore;
    }

    public m getDataTemplate() {
        return dataTemplate;
    }

    public String getSafeTemplateId() {
        return o.a(templateId);
    }

    public TemplateInfo getTemplateWrapper() {
        return templateWrapper;
    }

    public ScopedStorage getKvStore() {
        return kvStore;
    }
}
