/*
 * Defines the abstract base for rendered elements, with a static factory, create, that maps an
 * ElementSpec type string to a concrete subclass. Each subclass builds its View and layoutParams
 * in its constructor. Callers then call bind, which runs the subclass's bindData and then settles
 * the view's visibility from the data. Shared helpers turn dimension strings into pixel or special
 * layout sizes, attach tap and long-press handlers from an "actions" entry, and apply rounded
 * corners.
 */
package in.apollo.android.zetlet.elements;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ClickZetletHandler;
import in.apollo.android.zetlet.ElementDefinitions;
import in.apollo.android.zetlet.ElementDefinitions.ElementSpec;
import in.apollo.android.zetlet.ElementDefinitions.ElementStyle;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.LongPressZetletHandler;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.ZetletAction;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.StringUtils;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public abstract class BaseElement<V extends View> {

    /**
     * Shared Gson instance that this class and its subclasses use to parse "style" objects into
     * ElementStyle.
     */
    public static final Gson gson = new Gson();
    /**
     * Same values as Android's ViewGroup.LayoutParams.MATCH_PARENT (-1) and WRAP_CONTENT (-2), so
     * parseDimension results can go straight into layout params.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private static final String KEY_ANIMATION_TYPE = "animationType";

    /**
     * Set by each subclass constructor and returned by getLayoutParams so the parent can size and
     * place the view.
     */
    protected RelativeLayout.LayoutParams layoutParams;
    protected Fragment fragment;
    protected boolean attachToFragment = false;

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Returns null when child is null, its type is blank or the type matches no case, so callers
     * must check. Types are upper-cased with Locale.ROOT before matching, so "image" and "Image"
     * both hit ImageElement.TYPE. Only the two segment types receive fragment and
     * attachToFragment.
     */
    public static BaseElement create(Context context, ElementSpec child, Fragment fragment, boolean attachToFragment) throws TemplateRenderException {
        BaseElement element = null;

        if (child != null && !StringUtils.isBlank(child.getType())) {

            switch (child.getType().toUpperCase(Locale.ROOT)) {
                case "TEXT":
                    element = new TextElement(context, child);
                    break;
                case ImageElement.TYPE:
                    // An image spec becomes a LottieElement only if it has extras, the device runs
                    // Jelly Bean or later and the extras hold a non-blank "animationType".
                    // Otherwise it becomes a plain ImageElement. The cast assumes that extras
                    // value is a String.
                    if (child.getExtras() == null) {
                        element = new ImageElement(context, child);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                                && !StringUtils.isBlank((String) child.getExtras().get(KEY_ANIMATION_TYPE))) {
                            element = new LottieElement(context, child);
                        } else {
                            element = new ImageElement(context, child);
                        }
                    }
                    break;
                // GIF specs reuse ImageElement; its loadSource takes the GIF path when the bound
                // data has a "gif" key.
                case ImageElement.TYPE_GIF:
                    element = new ImageElement(context, child);
                    break;
                case "LINE":
                    element = new LineElement(context, child);
                    break;
                case ButtonElement.TYPE:
                    element = new ButtonElement(context, child);
                    break;
                case CompositeElement.TYPE:
                    element = new CompositeElement(context, child);
                    break;

                case "SWIPE":
                    element = new SwipeElement(context, child);
                    break;

                case "SEGMENT":
                    element = new in.apollo.android.zetlet.elements.SegmentElement(context, child, fragment, attachToFragment);
                    break;

                case "SEGMENTTRANSPARENTTAB":
                    element = new SegmentTabElement(context, child, fragment, attachToFragment);
                    break;

                case "LIST":
                    element = new ListElement(context, child);
                    break;

                default:
                    break;
            }
        }
        return element;
    }

    public abstract View getView();

    public abstract void bindData(ElementSpec element, JsonObject data) throws TemplateRenderException;

    /**
     * bindData runs first, so the visibility set here overrides any visibility bindData applied.
     * data.layout.visibility is used only when the spec's extras declare a "visibility" key, and
     * any value that ElementDefinitions.getVisibility does not map to GONE makes the view VISIBLE.
     * Otherwise a "style" object in the data supplies the visibility. With neither, the view keeps
     * whatever bindData left.
     */
    public void bind(ElementSpec element, JsonObject data) throws TemplateRenderException {
        bindData(element, data);
        View view = getView();
        if(element.getExtras() != null && element.getExtras().containsKey("visibility") && data.has("layout")
                && data.getAsJsonObject("layout").has("visibility")){
            if (ElementDefinitions.getVisibility(data.getAsJsonObject("layout").get("visibility").getAsString()) == View.GONE) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else{
            // Apply default visibility from style
            if(data.has("style")){
                ElementStyle style = gson.fromJson(data.get("style"), ElementStyle.class);
                view.setVisibility(style.getVisibility());
            }
        }

    }

    /**
     * Returns WRAP_CONTENT for null, blank or "WRAP_CONTENT" and MATCH_PARENT for "MATCH_PARENT".
     * Any other value is parsed as whole dp and converted to pixels, e.g. "48" on a density-2
     * screen gives 96. A non-integer such as "12.5" or "50%" logs a warning and falls back to
     * WRAP_CONTENT.
     */
    public static int parseDimension(Context context, String dimen) {
        int result = WRAP_CONTENT;
        if (!StringUtils.isBlank(dimen) && !dimen.equals("WRAP_CONTENT")) {

            if (dimen.equals("MATCH_PARENT")) {
                result = MATCH_PARENT;
            } else {
                try {
                    result = (int) DimenUtil.dpToPx(context.getResources(), Integer.parseInt(dimen));
                } catch (NumberFormatException e) {
                    Timber.w(e, "Unsupported dimension %s", dimen);
                }
            }
        }
        return result;
    }


    /**
     * Does nothing without a view or an "actions" key. Type matching ignores case. Each handler
     * receives the whole data and spec, not the single action, and several actions of one type
     * simply replace the listener each time.
     */
    protected void addActions(ElementSpec element, JsonObject data) {
        if (getView() != null && data.has("actions")) {
            List<ZetletAction> actions = ElementUtils.parseActions(data);
            for (ZetletAction action : actions) {
                if ("tap".equalsIgnoreCase(action.getType())) {
                    getView().setOnClickListener(new ClickZetletHandler(data,
                            element, getView().getContext(), false));
                }
                if ("longPress".equalsIgnoreCase(action.getType())) {
                    getView().setOnLongClickListener(new LongPressZetletHandler(data, element, getView()
                            .getContext(), false));
                }
            }
        }
    }

    /**
     * Applies Rounded Corners only for Lollipop runtime or above, as ViewOutlineProvider
     * wont work for the older versions
     */
    void applyCornerRadius(Context context, View viewToBeApplied, ElementSpec element) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A missing spec or a radius of zero or less leaves the view untouched.
            if (element == null || element.getStyle().getCornerRadius() <= 0) {
                return;
            }
            // The dp radius is rounded before conversion, e.g. 4.6 becomes 5 dp, which is 10 px at
            // density 2. That pixel value is also used as the elevation.
            int radiusInPixels = (int) DimenUtil.dpToPx(context.getResources(),
                    Math.round(element.getStyle().getCornerRadius()));
            viewToBeApplied.setOutlineProvider(ElementUtils.getOutlineProvider(viewToBeApplied,
                    element));
            ViewCompat.setElevation(viewToBeApplied, radiusInPixels);
        }
    }
}
