/*
 * Locks a ViewPager to its page on demand: with swiping off, both touch hooks return false without
 * handing the event to ViewPager, so drags neither scroll pages nor get taken from child views,
 * while setCurrentItem still changes pages.
 */
package in.zeta.apollo.widgets.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; pages can then change only through
 * setCurrentItem.
 */
public class ZetaViewPager extends ViewPager {

    private boolean swipingEnabled = true;

    public ZetaViewPager(Context context) {
        super(context);
    }

    public ZetaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipingEnabled(boolean swipingEnabled) {
        this.swipingEnabled = swipingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while swiping is off ViewPager never sees the event and the
        // children keep the whole gesture.
        return swipingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onTouchEvent(event);
    }
}
