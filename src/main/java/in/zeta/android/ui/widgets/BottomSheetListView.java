/*
 * A ListView for use inside a bottom sheet that takes every touch for itself and, in onTouchEvent,
 * asks its parent not to intercept while isAtEdge reports true.
 */
package in.zeta.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {

    public BottomSheetListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Always true, so child rows never get touches directly and every event goes to this list's
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Keep the parent from intercepting the gesture while the list handles it
        if (isAtEdge(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(motionEvent);
    }

    /**
     * False for a null list or one with no children; otherwise true unless the first visible item
     * is position 0 with its top at 0.
     */
    public boolean isAtEdge(final AbsListView list) {
        boolean isAtEdge = false;

        if (list != null && list.getChildCount() > 0) {
            boolean atTop = !(list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0);
            boolean atBottom = atTop && (list.getLastVisiblePosition() == list.getChildCount());

            isAtEdge = atTop || atBottom;
        }

        return isAtEdge;
    }
}
