/*
 * Builds showcase overlays over one activity. Each public show method configures a fresh
 * MaterialShowcaseView.Builder with a placement for the prompt view, registers this object as
 * listener, sets the shared mask colour and shows it. Through the listener callbacks it remembers
 * the showcase last displayed and clears it when that same showcase is dismissed, so dismiss can
 * hide whatever is up. Only dismissals are passed on to the outer listener; display events stop
 * here.
 */
package in.zeta.android.education.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.model.Position;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.education.model.ActionType;
import in.zeta.android.education.model.HighlightType;
import in.zeta.android.ui.ViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that is used to highlight elements in a view for education purposes
 */
public class ShowcaseHelper implements IShowcaseListener {

    /**
     * ARGB value used as the overlay mask by every show method.
     */
    private static int MASK_COLOR = 0x4D000000;
    private IShowcaseListener showcaseListener;
    private FragmentActivity activity;

    /**
     * The showcase reported as displayed and not yet dismissed, or null.
     */
    private MaterialShowcaseView currentShowcaseView;

    public ShowcaseHelper(FragmentActivity activity, IShowcaseListener listener) {
        this.activity = activity;
        this.showcaseListener = listener;
    }

    public boolean showCentered(View view) {
        new MaterialShowcaseView.Builder(activity)
                .setListener(this)
                .setUserPrompt(view, Position.ABSOLUTE_CENTER)
                .setMaskColour(MASK_COLOR)
                .show();
        return true;
    }

    /**
     * Highlighting happens only when the target view exists and the list has entries; the method
     * always returns true. Example: highlights [ACTIVE, BORDER] with a non-null target make it
     * both a touchable active target and a bordered highlight.
     */
    public boolean showWithActions(View actionObjectView, ActionType actionType, View actionView, List<HighlightType> highlights) {

        MaterialShowcaseView.Builder showCaseViewBuilder = new MaterialShowcaseView.Builder(activity);
        showCaseViewBuilder.setListener(this);

        if(actionObjectView != null && highlights != null && !highlights.isEmpty()) {

            for(HighlightType type : highlights) {
                // Each entry is mapped back through its name. A kind with no case is ignored, and
                // a repeated kind sets the same builder options again.
                switch (HighlightType.fromString(type.getName())) {

                    case ACTIVE:
                        showCaseViewBuilder.setActiveTarget(actionObjectView)
                                .setActiveTargetShape(new RectangleShape(20, 20))
                                .setActiveTargetTouchable(true);
                        break;
                    case BORDER:
                        showCaseViewBuilder.setHighlightTarget(actionObjectView)
                                .setHighlightShape(new RectangleShape(20, 20));
                        break;
                    default:
                        break;
                }
            }
        }

        // The prompt is centred on the active target for any action type other than NO_ACTION,
        // null included, because equals on the constant returns false for null.
        if(!ActionType.NO_ACTION.equals(actionType)) {
            showCaseViewBuilder
                    .setSpotlightView(actionView, Position.CENTER_OF_ACTIVE_TARGET);
        }

        showCaseViewBuilder
                .setMaskColour(MASK_COLOR)
                .show();;

        return true;
    }


    /**
     * Returns false for an empty list before anything is shown. Each view is wrapped in its own
     * ViewFragment, so the tour receives them as fragments in list order with wrap-content layout.
     */
    public boolean showSequence(List<ZetletView> views, boolean dismissOnTouch) {
        MaterialShowcaseView.Builder showCaseViewBuilder = new MaterialShowcaseView.Builder(activity);
        if (views.isEmpty()) {
            return false;
        }
        List<Fragment> fragments = new ArrayList<>();
        for (View view : views) {
            ViewFragment viewFragment = new ViewFragment();
            viewFragment.setView(view);
            fragments.add(viewFragment);
        }
        showCaseViewBuilder.setTourView(fragments, activity, activity.getSupportFragmentManager(), createLayoutParams(), dismissOnTouch)
                .setListener(this)
                .setMaskColour(MASK_COLOR)
                .show();
        return true;
    }

    private static RelativeLayout.LayoutParams createLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Highlighting works as in showWithActions, except that the active target is not made
     * touchable. The prompt is always placed below the active target.
     */
    public boolean showBelow(View actionObjectView, List<HighlightType> highlights, View actionView) {

        MaterialShowcaseView.Builder showCaseViewBuilder = new MaterialShowcaseView.Builder(activity);

        if(actionObjectView != null && highlights != null && !highlights.isEmpty()) {

            for(HighlightType type : highlights) {
                switch (HighlightType.fromString(type.getName())) {

                    case ACTIVE:
                        showCaseViewBuilder.setActiveTarget(actionObjectView)
                                .setActiveTargetShape(new RectangleShape(20, 20));
                        break;
                    case BORDER:
                        showCaseViewBuilder.setHighlightTarget(actionObjectView)
                                .setHighlightShape(new RectangleShape(20, 20));
                        break;
                    default:
                        break;
                }
            }
        }

        showCaseViewBuilder
                .setUserPrompt(actionView, Position.BELOW_OF_ACTIVE_TARGET)
                .setListener(this)
                .setMaskColour(MASK_COLOR)
                .show();

        return true;
    }

    public void showAtTop(View view) {
        new MaterialShowcaseView.Builder(activity)
                .setUserPrompt(view, Position.ABSOLUTE_TOP)
                .setListener(this)
                .setMaskColour(MASK_COLOR)
                .show();
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
        // Replaces any earlier reference, so dismiss reaches only the latest displayed showcase.
        currentShowcaseView = showcaseView;
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView showcaseView, boolean userClick) {
        // The comparison keeps a late dismissal of an older showcase from clearing the reference
        // to a newer one.
        if(showcaseView.equals(currentShowcaseView)) {
            currentShowcaseView = null;
        }
        if (showcaseListener != null) {
            showcaseListener.onShowcaseDismissed(showcaseView, userClick);
        }
    }

    public void dismiss() {
        // Does nothing when no showcase is on record.
        if (currentShowcaseView != null) {
            currentShowcaseView.hide();
        }
    }
}
