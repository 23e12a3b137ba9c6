package in.zeta.android.education.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import i.a.b.a.a.a_2;
import i.a.b.a.b.c_2;
import i.a.b.a.d_2;
import i.a.b.a.f_2;

import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.education.model.ActionType;
import in.zeta.android.education.model.HighlightType;
import in.zeta.android.ui.ViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that is used to highlight elements in a view for education purposes
 */
public class ShowcaseHelper implements d_2 {

    /**
     * Read as an Android ARGB int, alpha 0x4D is 77/255, so this is black at about 30% opacity.
     */
    private static int MASK_COLOR = 0x4D000000;
    private i.a.b.a.d_2 showcaseListener;
    private FragmentActivity activity;

    /**
     * Holds the last view passed to the single-argument callback. It is cleared only when that
     * same view reports back, and dismiss() acts on it.
     */
    private f_2 currentShowcaseView;

    public ShowcaseHelper(FragmentActivity activity, d_2 listener) {
        this.activity = activity;
        this.showcaseListener = listener;
    }

    public boolean showCentered(View view) {
        new f_2.a_2(activity)
                .a(this)
                .a(view, a_2.ABSOLUTE_CENTER)
                .a(MASK_COLOR)
                .b();
        return true;
    }

    /**
     * Highlights are added only when there is a target view and a non-empty list. Entries other
     * than ACTIVE and BORDER are ignored.
     */
    public boolean showWithActions(View actionObjectView, ActionType actionType, View actionView, List<HighlightType> highlights) {

        f_2.a_2 showCaseViewBuilder = new f_2.a_2(activity);
        showCaseViewBuilder.a(this);

        if(actionObjectView != null && highlights != null && !highlights.isEmpty()) {

            for(HighlightType type : highlights) {
                // Each entry is mapped back through its name before the switch.
                switch (HighlightType.fromString(type.getName())) {

                    case ACTIVE:
                        showCaseViewBuilder.a(actionObjectView)
                                .a(new c_2(20, 20))
                                .a(true);
                        break;
                    case BORDER:
                        showCaseViewBuilder.b(actionObjectView)
                                .b(new c_2(20, 20));
                        break;
                    default:
                        break;
                }
            }
        }

        // This is false for NO_ACTION only, so a null actionType still attaches actionView.
        if(!ActionType.NO_ACTION.equals(actionType)) {
            showCaseViewBuilder
                    .b(actionView, a_2.CENTER_OF_ACTIVE_TARGET);
        }

        showCaseViewBuilder
                .a(MASK_COLOR)
                .b();;

        return true;
    }


    /**
     * Each view gets its own ViewFragment, kept in list order. An empty list returns false before
     * anything is shown.
     */
    public boolean showSequence(List<ZetletView> views, boolean dismissOnTouch) {
        f_2.a_2 showCaseViewBuilder = new f_2.a_2(activity);
        if (views.isEmpty()) {
            return false;
        }
        List<Fragment> fragments = new ArrayList<>();
        for (View view : views) {
            ViewFragment viewFragment = new ViewFragment();
            viewFragment.setView(view);
            fragments.add(viewFragment);
        }
        showCaseViewBuilder.a(fragments, activity, activity.getSupportFragmentManager(), createLayoutParams(), dismissOnTouch)
                .a(this)
                .a(MASK_COLOR)
                .b();
        return true;
    }

    private static RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        return layoutParams;
    }

    /**
     * Unlike showWithActions, actionView is always attached here, below the target. The highlight
     * rules are the same.
     */
    public boolean showBelow(View actionObjectView, List<HighlightType> highlights, View actionView) {

        f_2.a_2 showCaseViewBuilder = new f_2.a_2(activity);

        if(actionObjectView != null && highlights != null && !highlights.isEmpty()) {

            for(HighlightType type : highlights) {
                switch (HighlightType.fromString(type.getName())) {

                    case ACTIVE:
                        showCaseViewBuilder.a(actionObjectView)
                                .a(new c_2(20, 20));
                        break;
                    case BORDER:
                        showCaseViewBuilder.b(actionObjectView)
                                .b(new c_2(20, 20));
                        break;
                    default:
                        break;
                }
            }
        }

        showCaseViewBuilder
                .a(actionView, a_2.BELOW_OF_ACTIVE_TARGET)
                .a(this)
                .a(MASK_COLOR)
                .b();

        return true;
    }

    public void showAtTop(View view) {
        new f_2.a_2(activity)
                .a(view, a_2.ABSOLUTE_TOP)
                .a(this)
                .a(MASK_COLOR)
                .b();
    }

    @Override
    public void a(f_2 showcaseView) {
        currentShowcaseView = showcaseView;
    }

    @Override
    public void a(f_2 showcaseView, boolean userClick) {
        // The equality check keeps a late callback from an earlier view from clearing a newer one.
        // The outer listener is optional.
        if(showcaseView.equals(currentShowcaseView)) {
            currentShowcaseView = null;
        }
        if (showcaseListener != null) {
            showcaseListener.a(showcaseView, userClick);
        }
    }

    public void dismiss() {
        // Does nothing when no view is currently stored.
        if (currentShowcaseView != null) {
            currentShowcaseView.b();
        }
    }
}
