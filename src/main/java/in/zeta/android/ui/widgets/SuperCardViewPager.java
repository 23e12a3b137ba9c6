package in.zeta.android.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the super cards on the home screen. Swiping between cards can be turned off, for
 * example while a card is focused.
 */
public class SuperCardViewPager extends ViewPager {

    private boolean swipingEnabled = true;

    public SuperCardViewPager(Context context) {
        super(context);
    }

    public SuperCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipingEnabled(boolean swipingEnabled) {
        this.swipingEnabled = swipingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onTouchEvent(event);
    }
}
