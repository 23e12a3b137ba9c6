/*
 * Pairs a card's template with a future that will complete with the card's rendered JSON model.
 * getTemplateId yields an empty string rather than null when either the template or its id is
 * missing.
 */
package in.zeta.android.m;

import in.apollo.android.zetlet.TemplateInfo;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;

public class PendingCard {
    private final TemplateInfo templateWrapper;
    private final ListenableFuture<JsonObject> model;

    public PendingCard(TemplateInfo templateWrapper, ListenableFuture<JsonObject> model) {
        this.templateWrapper = templateWrapper;
        this.model = model;
    }

    public TemplateInfo getTemplate() {
        return templateWrapper;
    }

    public String getTemplateId() {
        return templateWrapper == null
                ? ""
                : com.google.common.base.Strings.nullToEmpty(templateWrapper.getTemplateID());
    }

    public ListenableFuture<JsonObject> getModelFuture() {
        return model;
    }
}
