/*
 * Carries one wallet card's id, type and JSON model into template rendering, together with the
 * key-value store handed to the renderer. The template id is left null by the constructor and must
 * be set before the card's template is looked up.
 */
package in.zeta.android.m;

import in.apollo.android.zetlet.ScopedStorage;

import com.google.gson.JsonObject;

public class CardInput {
    private String templateId;
    private final String cardId;
    private final String cardType;
    private final JsonObject data;

    private ScopedStorage kvStore;

    public CardInput(String cardId, String cardType, JsonObject data,
                     ScopedStorage kvStore) {
        this.cardId = cardId;
        this.cardType = cardType;
        this.data = data;
        this.kvStore = kvStore;
    }

    public String getCardId() {
        return cardId;
    }

    public JsonObject getData() {
        return data;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public ScopedStorage getKvStore() {
        return kvStore;
    }
}
