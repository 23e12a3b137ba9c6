/*
 * Turns a map of numbered template requests into a map of futures holding the rendered text,
 * sorted by position. Each request's template and JSON model go to the injected
 * UnderscoreTemplatingEngine. When the template or the model's JSON text is blank, nothing is
 * rendered and the JSON text is returned as an already completed future.
 */
package in.apollo.android.templating_engine;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.android.commons.util.StringUtils;

import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class TemplateRenderer {

    private final UnderscoreTemplatingEngine underscoreTemplatingEngine;
    private final Gson gson;

    @Inject
    public TemplateRenderer(Gson gson, UnderscoreTemplatingEngine underscoreTemplatingEngine) {
        this.gson = gson;
        this.underscoreTemplatingEngine = underscoreTemplatingEngine;
    }

    /**
     * Rendering is not awaited here, since each future completes on the engine's side. The TreeMap
     * lets callers read the results in ascending position order, so keys 3, 1, 2 come back as 1,
     * 2, 3.
     */
    public TreeMap<Integer, ListenableFuture<String>> renderAll(
            Map<Integer, TemplateRequest> renderRequestMap) {

        TreeMap<Integer, ListenableFuture<String>> renderedResponse = new TreeMap<>();
        for (Map.Entry<Integer, TemplateRequest> entry : renderRequestMap.entrySet()) {
            Integer position = entry.getKey();
            TemplateRequest templateInfo = entry.getValue();
            String template = templateInfo.getTemplate();
            JsonObject model = templateInfo.getModel();
            String json = gson.toJson(model);
            // Example: an empty template with model {"a":1} yields a completed future of {"a":1},
            // which is the model's text and not a render.
            if (StringUtils.isBlank(json) || StringUtils.isBlank(template)) {
                renderedResponse.put(position, Futures.immediateFuture(Strings.nullToEmpty(json)));
            } else {
                renderedResponse.put(position, underscoreTemplatingEngine.render(template, model));
            }
        }

        return renderedResponse;
    }

    /**
     * Holds ids and a ScopedStorage next to the template and model, but renderAll reads only the
     * template and the model.
     */
    public static class TemplateRequest {
        private final String templateId;
        private final String cardId;
        private final String template;
        private final JsonObject model;
        private final ScopedStorage store;

        public TemplateRequest(String templateId, String cardId,
                String template, JsonObject model,
                ScopedStorage store) {
            this.templateId = templateId;
            this.cardId = cardId;
            this.template = template;
            this.model = model;
            this.store = store;
        }

        public String getTemplate() {
            return template;
        }

        public JsonObject getModel() {
            return model;
        }
    }
}
