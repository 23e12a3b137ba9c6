/*
 * Animates a view's height by rewriting its LayoutParams on every frame, so the parent lays the
 * view out again and the views around it shift with it. The Builder collects the view and the two
 * heights. build() creates the animation with a 300 ms duration, which callers can still change
 * through the inherited setters.
 */
package in.zeta.android.commons.util.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Changes a view's layout height from a start to an end height, so the views around it move with
 * it. The end height is kept once the animation ends.
 */
public class ExpandCollapseAnimation extends Animation {

    private static final long DEFAULT_DURATION_MS = 300;

    private final View view;
    private final int startHeight;
    private final int endHeight;

    private ExpandCollapseAnimation(View view, int startHeight, int endHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        setDuration(DEFAULT_DURATION_MS);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The last frame sets the end height exactly, with no rounding. Earlier frames
        // interpolate: start 0, end 200 at time 0.25 gives 0 + round(50) = 50 pixels.
        params.height = interpolatedTime >= 1f
                ? endHeight
                : startHeight + Math.round((endHeight - startHeight) * interpolatedTime);
        view.setLayoutParams(params);
    }

    /**
     * Tells the framework that the view's bounds change as the animation runs.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }

    /**
     * A height that is never set stays 0. The view must be set before the animation runs, because
     * every frame reads its layout params.
     */
    public static class Builder {
        private View view;
        private int startHeight;
        private int endHeight;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setStartHeight(int startHeight) {
            this.startHeight = startHeight;
            return this;
        }

        public Builder setEndHeight(int endHeight) {
            this.endHeight = endHeight;
            return this;
        }

        public ExpandCollapseAnimation build() {
            return new ExpandCollapseAnimation(view, startHeight, endHeight);
        }
    }
}
