/*
 * Bottom sheet behavior with a draggable flag. While the flag is false, the touch and nested
 * scroll hooks return false without calling the parent behavior, so user drags neither start nor
 * move the sheet. fromView finds this behavior from a sheet view so that callers can toggle the
 * flag.
 */
package in.zeta.android.ui.widgets;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * BottomSheetBehavior whose dragging can be switched off. While locked, the sheet ignores touch
 * drags and nested scrolls; setState still moves it.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Starts true, so the sheet behaves like a plain BottomSheetBehavior until setDraggable(false)
     * is called.
     */
    private boolean draggable = true;

    public LockableBottomSheetBehavior() {
        super();
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view must be a child of a CoordinatorLayout whose layout_behavior is this class.
     */
    public static LockableBottomSheetBehavior fromView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Both checks throw IllegalArgumentException rather than return null, so a caller gets
        // either a usable behavior or an exception.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof LockableBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with LockableBottomSheetBehavior");
        }
        return (LockableBottomSheetBehavior) behavior;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // The && short-circuits: when locked, the parent isn't consulted at all and the touch
        // isn't intercepted, so it goes on to the sheet's children.
        return draggable && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return draggable && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
            View directTargetChild, View target, int axes, int type) {
        // Refusing the nested scroll keeps a scrolling child inside the sheet from dragging it
        // while locked.
        return draggable && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild,
                target, axes, type);
    }
}
