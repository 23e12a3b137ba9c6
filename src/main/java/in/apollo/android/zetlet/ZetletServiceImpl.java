/*
 * Implements ZetletService with Gson and an Underscore templating engine. Element JSON is parsed
 * into ElementDefinitions to build a ZetletView. Templates are rendered asynchronously and the
 * rendered string is parsed as the view's layout JSON. Render and update failures go to the
 * exception handler of the view's peek root view.
 */
package in.apollo.android.zetlet;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.templating_engine.UnderscoreTemplatingEngine;
import in.zeta.android.commons.util.FutureUtils;

import java.util.List;

public class ZetletServiceImpl implements ZetletService {

    private final Gson gson;
    private final UnderscoreTemplatingEngine underscoreTemplatingEngine;

    public ZetletServiceImpl(Gson gson, UnderscoreTemplatingEngine underscoreTemplatingEngine) {
        this.gson = gson;
        this.underscoreTemplatingEngine = underscoreTemplatingEngine;
    }

    /**
     * Throws a message-less NullPointerException at the first null entry.
     */
    private void requireNonNull(List<Object> objects) throws NullPointerException {
        for (int i=0; i < objects.size(); ++i) {
            if (objects.get(i) == null) {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public ZetletView createZetlet(Context context, JsonObject data, Fragment zetletFragment, boolean isListener) throws NullPointerException {
        // Only the context and data are required; the fragment may be null.
        requireNonNull(Lists.newArrayList(context, data));
        ElementDefinitions elementDefinitions = gson.fromJson(data, ElementDefinitions.class);
        ZetletView zetletView = null;
        // Any exception while building the view is swallowed and null is returned, so callers must
        // check for null.
        try {
            zetletView = new ZetletView(context, elementDefinitions, zetletFragment, isListener);
        } catch (Exception e) {
        }
        return zetletView;
    }

    @Override
    public ZetletView createZetlet(Context context, JsonObject data) throws NullPointerException {
        return createZetlet(context, data, null, false);
    }

    @Override
    public void loadTemplate(ZetletView zetletView, String dataTemplate, JsonObject data) {
        loadTemplate(zetletView, dataTemplate, data, null);
    }

    @Override
    public void loadTemplate(final ZetletView zetletView, final String dataTemplate, final JsonObject data, final String state) {
        // The data object is not checked and may be null.
        requireNonNull(Lists.newArrayList(zetletView, dataTemplate));

        ListenableFuture<String> future = underscoreTemplatingEngine.render(dataTemplate, data);
        FutureUtils.addCallback(future, new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                applyTemplate((String) result);
            }

            // The raw data and template are stored on the view before the rendered layout is
            // applied in the given state; a null state comes from the three-argument overload.
            public void applyTemplate(String layoutTemplate) {
                try {
                    zetletView.setData(data);
                    zetletView.setDataTemplate(dataTemplate);
                    // The rendered template must be a JSON object that describes the layout.
                    zetletView.setDataWithState(gson.fromJson(layoutTemplate, JsonObject.class), state);
                } catch (TemplateRenderException tre) {
                    handleError(zetletView, tre);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(zetletView, t);
            }
        });
    }

    @Override
    public void updateData(ZetletView zetletView, JsonObject data) {
        try {
            // The null check sits inside the try block, so null data reaches handleError instead
            // of the caller.
            requireNonNull(Lists.newArrayList(zetletView, data));
            zetletView.updateData(data);
        }
        catch (Exception e) {
            handleError(zetletView, e);
        }
    }

    @Override
    public ListenableFuture<String> renderTemplate(String template, JsonObject data) {
        return underscoreTemplatingEngine.render(template, data);
    }

    /**
     * Errors are sent to the root view's exception handler and dropped when none is set.
     */
    private void handleError(ZetletView zetletView, Throwable e) {
        ZetletView peekTemplateRootView = zetletView.getPeekTemplateRootView();
        if (peekTemplateRootView.getExceptionHandler() != null) {
            peekTemplateRootView.getExceptionHandler().handleException(e);
        }
    }
}
