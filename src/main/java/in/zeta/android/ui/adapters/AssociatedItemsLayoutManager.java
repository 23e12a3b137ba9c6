package in.zeta.android.ui.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list layout for the associated items (cards). Besides laying out, it tells which
 * attached item views sit above or below a given adapter position, so they can be moved out of
 * the way when that item expands.
 */
public class AssociatedItemsLayoutManager extends LinearLayoutManager {

    public AssociatedItemsLayoutManager(Context context) {
        super(context);
    }

    /**
     * Attached views with an adapter position lower than position.
     */
    public List<View> getViewsAbove(int position) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) < position) {
                views.add(child);
            }
        }
        return views;
    }

    /**
     * Attached views with an adapter position higher than position.
     */
    public List<View> getViewsBelow(int position) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) > position) {
                views.add(child);
            }
        }
        return views;
    }
}
