package in.zeta.apollo.widgets.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A Lottie animation view whose height follows its measured width and the given width/height
 * ratio. A null or zero ratio measures normally.
 */
public class AspectRatioLottieAnimationView extends LottieAnimationView {

    private Float aspectRatio;

    public AspectRatioLottieAnimationView(Context context) {
        super(context);
    }

    public AspectRatioLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio != null && aspectRatio != 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / aspectRatio));
        }
    }
}
