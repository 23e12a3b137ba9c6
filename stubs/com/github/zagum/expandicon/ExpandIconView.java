// Stand-in for com.github.zagum.expandicon.ExpandIconView (Android-ExpandIcon, not served on Maven
// Central). Written from its caller BasePaymentUsingShadowCardActivity (through ButterKnife's
// castView): setState(int, boolean) and setFraction(float, boolean).
package com.github.zagum.expandicon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arrow made of two strokes that turns between pointing down (more), flat and pointing up
 * (less). The fraction runs from 0 (down) to 1 (up); the states are fixed fractions.
 */
public class ExpandIconView extends View {

    public static final int MORE = 0;
    public static final int LESS = 1;
    public static final int INTERMEDIATE = 2;

    private static final long ANIMATION_DURATION_MS = 150;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction;
    private ValueAnimator animator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setState(int state, boolean animate) {
        switch (state) {
            case MORE:
                setFraction(0f, animate);
                break;
            case LESS:
                setFraction(1f, animate);
                break;
            case INTERMEDIATE:
                setFraction(0.5f, animate);
                break;
            default:
                throw new IllegalArgumentException("Unknown state " + state);
        }
    }

    public void setFraction(float fraction, boolean animate) {
        if (fraction < 0f || fraction > 1f) {
            throw new IllegalArgumentException("Fraction must be within 0..1: " + fraction);
        }
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(this.fraction, fraction);
            animator.setDuration(ANIMATION_DURATION_MS);
            animator.addUpdateListener(animation -> updateFraction((float) animation.getAnimatedValue()));
            animator.start();
        } else {
            updateFraction(fraction);
        }
    }

    private void updateFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        paint.setStrokeWidth(size / 8f);
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float halfArm = size * 0.4f;
        // The tip lies a quarter below the middle at 0 and a quarter above at 1.
        float tipOffset = (0.5f - fraction) * size / 2f;
        canvas.drawLine(centerX - halfArm, centerY - tipOffset, centerX, centerY + tipOffset, paint);
        canvas.drawLine(centerX, centerY + tipOffset, centerX + halfArm, centerY - tipOffset, paint);
    }
}
