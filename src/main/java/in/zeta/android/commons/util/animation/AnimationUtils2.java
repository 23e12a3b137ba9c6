package in.zeta.android.commons.util.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class AnimationUtils2 {

    public static final Interpolator EASE_IN_OUT_INTERPOLATOR = new FastOutSlowInInterpolator();

    private AnimationUtils2() {
    }

    /**
     * Fades the view to the alpha after startDelay; a null view is ignored.
     */
    public static void animateAlpha(View view, float alpha, long startDelay, long duration, Interpolator interpolator) {
        if (view == null) {
            return;
        }
        view.animate()
                .alpha(alpha)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .start();
    }

    /**
     * Grows or shrinks the view's clip bounds, anchored at the top left of clipRect, from the
     * rect's size to toWidth by toHeight.
     */
    public static void animateClipBounds(final Rect clipRect, final int toWidth, final int toHeight, final View view,
                                         long duration, Interpolator interpolator) {
        final int fromWidth = clipRect.width();
        final int fromHeight = clipRect.height();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                clipRect.right = clipRect.left + Math.round(fromWidth + (toWidth - fromWidth) * fraction);
                clipRect.bottom = clipRect.top + Math.round(fromHeight + (toHeight - fromHeight) * fraction);
                view.setClipBounds(clipRect);
            }
        });
        animator.start();
    }

    /**
     * Moves the view across the width of its track, from the left edge to the right, over and
     * over, to show that the track can be swiped.
     */
    public static void animateSwipeHint(View view, View track, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f,
                Math.max(0, track.getWidth() - view.getWidth()));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public static void resetTranslation(View view) {
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    /**
     * Makes the view visible and plays the animation resource on it.
     */
    public static Animation startEnterAnimation(View view, int animationResId, long duration) {
        view.setVisibility(View.VISIBLE);
        return start(view, animationResId, duration);
    }

    /**
     * Plays the animation resource on the view; the view's visibility is left to the animation or
     * the caller.
     */
    public static Animation startExitAnimation(View view, int animationResId, long duration) {
        return start(view, animationResId, duration);
    }

    private static Animation start(View view, int animationResId, long duration) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationResId);
        animation.setDuration(duration);
        view.startAnimation(animation);
        return animation;
    }
}
