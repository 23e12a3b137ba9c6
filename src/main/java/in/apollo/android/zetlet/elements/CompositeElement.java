/*
 * Renders a composite element that embeds a nested ZetletView, built from a cached template found
 * by the spec's template id. If no template is cached or creation returns null, an empty
 * ZetletView is used instead. bindData passes a data object to the nested view through updateData
 * and then applies the "visibility" value. That happens either directly or, when
 * "animateVertically" is true, through a height animation measured against the parent ZetletView.
 * During such an animation the view's R.id.zetlet_is_animating tag is true.
 */
package in.apollo.android.zetlet.elements;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.ElementDefinitions.ElementSpec;
import in.apollo.android.zetlet.R;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.animation.ExpandCollapseAnimation;

import java.util.Map;

import javax.inject.Inject;

public class CompositeElement extends BaseElement {
    public static final String TYPE = "COMPOSITE";
    private ZetletView view;

    /**
     * Both injected fields are set by injectCompositeElement in the constructor and are null until
     * then.
     */
    @Inject
    TemplateService templateService;

    @Inject
    ZetletService zetletService;

    public CompositeElement (Context context, ElementSpec child) throws TemplateRenderException {

        String templateId = child.getTemplateId();
        ((ZetletComponentProvider)ServiceLocator.get()).zetletComponent().injectCompositeElement(this);

        // The injection call just above must come first, or templateService is still null here.
        TemplateInfo template = templateService.getCachedTemplate(templateId);
        if(template != null){
            view = zetletService.createZetlet(context, template.getTemplate(), fragment, attachToFragment);
        }

        // Reached with a null view when no template is cached or createZetlet returned null, so
        // the element always ends up with a view.
        if(view == null){
            view = new ZetletView(context, null, fragment, attachToFragment);
        }
        this.layoutParams = new RelativeLayout.LayoutParams(parseDimension(context, child.getWidth()), parseDimension(context, child.getHeight()));
        view.setLayoutParams(layoutParams);

        super.applyCornerRadius(context, view, child);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Makes a shallow copy: values are shared with the source, which itself is left unchanged.
     * Only the top-level "visibility" and "animateVertically" keys are dropped, so the nested view
     * does not see this element's own visibility controls.
     */
    private static JsonObject copyWithoutVisibility(JsonObject source) {
        if (source == null) {
            return null;
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : source.getAsJsonObject().entrySet()) {
            result.add(entry.getKey(), entry.getValue());
        }
        result.remove("visibility");
        result.remove("animateVertically");
        return result;
    }

    @Override
    public void bindData(ElementSpec elementSpec, JsonObject data) throws TemplateRenderException {
        if(view != null && data != null){

            super.addActions(elementSpec, data);
            JsonObject templateData;
            // Nested data is chosen in order: a "templateData" object, then a
            // "compositeElementData" object, else the whole data minus the visibility keys. A
            // present but non-object value under either key falls through to the next choice.
            if (data.has("templateData") && data.get("templateData").isJsonObject()) {
                templateData = data.get("templateData").getAsJsonObject();
            } else if (data.has("compositeElementData") && data.get("compositeElementData").isJsonObject()) {
                templateData = data.get("compositeElementData").getAsJsonObject();
            } else {
               templateData = copyWithoutVisibility(data);
            }

            if(templateData != null){
                view.updateData(templateData);

                String visibility = null;
                // Missing or blank visibility leaves the view's visibility as it is.
                if(data.has("visibility") && data.get("visibility") != null
                        && !StringUtils.isBlank(data.get("visibility").getAsString())){

                    visibility = data.get("visibility").getAsString();
                    // Unless "animateVertically" is true, the visibility is applied at once with
                    // no animation.
                    if(!data.has("animateVertically")|| data.get("animateVertically")== null
                            || !data.get("animateVertically").getAsBoolean()) {
                        ToastUtils.setVisibility(view, visibility);
                    }else {

                        // Measures the view at most as wide as the parent and with unbounded
                        // height, to get the natural height the animation runs to or from. This
                        // assumes the parent is a ZetletView.
                        view.measure(View.MeasureSpec.makeMeasureSpec(((ZetletView)view.getParent()).getWidth(),View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));

                        // For exactly "visible", the parent is tagged with its current height plus
                        // the measured height, e.g. 300 + 120 = 420, the height it reaches once
                        // the view has expanded.
                        Animation animation = null;

                        //Applying the end height of the view for animation only when the view it visible
                        if("visible".equals(visibility)) {
                            ((ZetletView) view.getParent()).setTag(R.id.zetlet_anim_full_height, ((ZetletView) view.getParent()).getHeight() + view.getMeasuredHeight());
                        }

                        // Values are lower-cased here, but the "visible" check above is
                        // case-sensitive, so "Visible" expands without setting the parent tag.
                        // "invisible" and "gone" collapse from the measured height to 0 and set
                        // the final visibility only in onAnimationEnd, keeping the view shown
                        // while it shrinks. Any other value expands from 0.
                        switch (visibility.toLowerCase()){
                            case "invisible":
                                animation = new ExpandCollapseAnimation.Builder()
                                        .setView(view)
                                        .setStartHeight(view.getMeasuredHeight())
                                        .setEndHeight(0)
                                        .build();

                                // The animating tag is true from start to end, marking the view as
                                // mid-animation.
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        view.setTag(R.id.zetlet_is_animating,true);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        view.setTag(R.id.zetlet_is_animating,false);
                                        view.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                break;
                            case "gone":
                                animation =  new ExpandCollapseAnimation.Builder()
                                        .setView(view)
                                        .setStartHeight(view.getMeasuredHeight())
                                        .setEndHeight(0)
                                        .build();

                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        view.setTag(R.id.zetlet_is_animating,true);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        view.setTag(R.id.zetlet_is_animating,false);

                                        view.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                break;
                            default:
                                // Made visible before the animation is built, so the expansion
                                // from height 0 is drawn.
                                view.setVisibility(View.VISIBLE);
                                animation =     new ExpandCollapseAnimation.Builder()
                                        .setView(view)
                                        .setStartHeight(0)
                                        .setEndHeight(view.getMeasuredHeight())
                                        .build();
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        view.setTag(R.id.zetlet_is_animating,true);
                                        view.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        view.setTag(R.id.zetlet_is_animating,false);
                                        view.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                break;
                        }
                        // Attached with setAnimation rather than started, so it plays when the
                        // view is next drawn.
                        view.setAnimation(animation);
                    }
                }
            }
        }
    }
}
