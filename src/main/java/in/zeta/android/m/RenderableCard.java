/*
 * Describes a card that is ready to show: its template, JSON model, identity string, expandability
 * and type, plus a key-value store. Identity in collections rests solely on the uniquing id.
 */
package in.zeta.android.m;

import in.apollo.android.zetlet.ScopedStorage;
import in.apollo.android.zetlet.TemplateInfo;

import com.google.gson.JsonObject;

import java.util.Objects;

public class RenderableCard {
    private final TemplateInfo templateWrapper;
    private final JsonObject model;
    private final String uniquingId;
    private final boolean isExpandable;
    private final String type;
    /**
     * Marked transient, so Java serialization, and Gson with its default settings, leave the store
     * out.
     */
    private transient ScopedStorage kvStore;

    public RenderableCard(TemplateInfo templateWrapper, JsonObject model, String uniquingId,
                          boolean isExpandable, String type, ScopedStorage kvStore) {
        this.templateWrapper = templateWrapper;
        this.model = model;
        this.uniquingId = uniquingId;
        this.isExpandable = isExpandable;
        this.type = type;
        this.kvStore = kvStore;
    }

    public String getUniquingId() {
        return uniquingId;
    }

    public TemplateInfo getTemplate() {
        return templateWrapper;
    }

    /**
     * Returns an empty string rather than null when the template or its id is absent, so callers
     * can compare ids directly.
     */
    public String getTemplateId() {
        return templateWrapper == null ? "" : com.google.common.base.Strings.nullToEmpty(templateWrapper.getTemplateID());
    }

    public JsonObject getModel() {
        return model;
    }

    public boolean isExpandable() {
        return isExpandable;
    }

    public String getType() {
        return type;
    }

    /**
     * Equality ignores template, model and type. Two cards with the same uniquing id are equal,
     * and two cards with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RenderableCard that = (RenderableCard) o;
        return Objects.equals(uniquingId, that.uniquingId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uniquingId);
    }

    @Override
    public String toString() {
        // When the template is missing, the text shows templateId=null instead of calling into the
        // template.
        return templateWrapper != null ? "RenderableCard{" +
                "templateId=" + templateWrapper.getTemplateID()+
                ", uniquingId='" + uniquingId + '\'' +
                ", type='" + type + '\'' +
                '}' : "RenderableCard{" +
                "templateId=" + null +
                ", uniquingId='" + uniquingId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
