// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (a fork of
// MaterialShowcaseView, with Position, prompt views and a fragment tour, that no registry serves).
// Written from its caller ShowcaseHelper and the IShowcaseListener implementers.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.deanwild.materialshowcaseview.model.Position;
import uk.co.deanwild.materialshowcaseview.shape.Shape;

/**
 * A full-screen overlay laid over an activity: the mask colour dims the screen except for the active
 * target (and any spotlight view), the highlight target gets an outline, and prompt views stand at
 * their positions. A tour shows its fragments one after another, a tap moving to the next.
 *
 * <p>A tap on a touchable active target closes it as a user click and passes the click on to the
 * target; at the end of a tour that allows it, a tap closes it as a user click. hide() closes it
 * without one.
 */
public class MaterialShowcaseView extends FrameLayout {

    private final Activity activity;
    private IShowcaseListener listener;
    private View activeTarget;
    private Shape activeTargetShape;
    private boolean activeTargetTouchable;
    private View highlightTarget;
    private Shape highlightShape;
    private int maskColour = 0xB0000000;
    private final Map<View, Position> prompts = new LinkedHashMap<>();
    private final Map<View, Position> spotlightViews = new LinkedHashMap<>();

    private List<Fragment> tourFragments;
    private FragmentManager tourFragmentManager;
    private boolean dismissOnTouch;
    private FrameLayout tourContainer;
    private int tourPage;

    private boolean shown;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(4f);
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public Builder setActiveTarget(View target) {
            showcaseView.activeTarget = target;
            return this;
        }

        public Builder setActiveTargetShape(Shape shape) {
            showcaseView.activeTargetShape = shape;
            return this;
        }

        public Builder setActiveTargetTouchable(boolean touchable) {
            showcaseView.activeTargetTouchable = touchable;
            return this;
        }

        public Builder setHighlightTarget(View target) {
            showcaseView.highlightTarget = target;
            return this;
        }

        public Builder setHighlightShape(Shape shape) {
            showcaseView.highlightShape = shape;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.maskColour = maskColour;
            return this;
        }

        /** A view shown over the mask at the given position. */
        public Builder setUserPrompt(View prompt, Position position) {
            showcaseView.prompts.put(prompt, position);
            return this;
        }

        /** A view shown at the given position with the mask cleared behind it. */
        public Builder setSpotlightView(View view, Position position) {
            showcaseView.spotlightViews.put(view, position);
            return this;
        }

        /** Fragments shown one after another, each tap moving on; {@code params} size their frame. */
        public Builder setTourView(List<Fragment> fragments, Context context, FragmentManager fragmentManager,
                RelativeLayout.LayoutParams params, boolean dismissOnTouch) {
            showcaseView.tourFragments = fragments;
            showcaseView.tourFragmentManager = fragmentManager;
            showcaseView.dismissOnTouch = dismissOnTouch;
            showcaseView.tourContainer = new FrameLayout(context);
            showcaseView.tourContainer.setId(View.generateViewId());
            showcaseView.tourContainer.setLayoutParams(
                    new FrameLayout.LayoutParams(params.width, params.height, Gravity.CENTER));
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show();
            return showcaseView;
        }
    }

    private void show() {
        for (View prompt : prompts.keySet()) {
            addView(prompt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        for (View view : spotlightViews.keySet()) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (tourContainer != null) {
            addView(tourContainer);
        }
        ((ViewGroup) activity.getWindow().getDecorView())
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shown = true;
        if (tourContainer != null && !tourFragments.isEmpty()) {
            showTourPage(0);
        }
        if (listener != null) {
            listener.onShowcaseDisplayed(this);
        }
    }

    private void showTourPage(int page) {
        tourPage = page;
        tourFragmentManager.beginTransaction()
                .replace(tourContainer.getId(), tourFragments.get(page))
                .commitAllowingStateLoss();
    }

    public void hide() {
        dismiss(false);
    }

    private void dismiss(boolean userClicked) {
        if (!shown) {
            return;
        }
        shown = false;
        if (tourContainer != null && !tourFragments.isEmpty()) {
            tourFragmentManager.beginTransaction().remove(tourFragments.get(tourPage))
                    .commitAllowingStateLoss();
        }
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onShowcaseDismissed(this, userClicked);
        }
    }

    /** The view's bounds in this overlay's coordinates. */
    private RectF boundsOf(View view) {
        int[] overlay = new int[2];
        int[] target = new int[2];
        getLocationInWindow(overlay);
        view.getLocationInWindow(target);
        float left = target[0] - overlay[0];
        float top = target[1] - overlay[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<View, Position> entry : prompts.entrySet()) {
            place(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<View, Position> entry : spotlightViews.entrySet()) {
            place(entry.getKey(), entry.getValue());
        }
    }

    private void place(View view, Position position) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        float centerX = getWidth() / 2f;
        float y;
        RectF target = activeTarget != null ? boundsOf(activeTarget) : null;
        switch (position) {
            case ABSOLUTE_TOP:
                y = getPaddingTop();
                break;
            case BELOW_OF_ACTIVE_TARGET:
                y = target != null ? target.bottom : (getHeight() - height) / 2f;
                break;
            case CENTER_OF_ACTIVE_TARGET:
                if (target != null) {
                    centerX = target.centerX();
                    y = target.centerY() - height / 2f;
                } else {
                    y = (getHeight() - height) / 2f;
                }
                break;
            case ABSOLUTE_CENTER:
            default:
                y = (getHeight() - height) / 2f;
                break;
        }
        int x = Math.round(Math.max(0, Math.min(getWidth() - width, centerX - width / 2f)));
        int top = Math.round(Math.max(0, Math.min(getHeight() - height, y)));
        view.layout(x, top, x + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(maskColour);
        if (activeTarget != null) {
            RectF bounds = boundsOf(activeTarget);
            if (activeTargetShape != null) {
                activeTargetShape.draw(canvas, clearPaint, bounds);
            } else {
                canvas.drawRect(bounds, clearPaint);
            }
        }
        for (View view : spotlightViews.keySet()) {
            canvas.drawRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), clearPaint);
        }
        canvas.restoreToCount(layer);
        if (highlightTarget != null) {
            RectF bounds = boundsOf(highlightTarget);
            if (highlightShape != null) {
                highlightShape.draw(canvas, outlinePaint, bounds);
            } else {
                canvas.drawRect(bounds, outlinePaint);
            }
        }
    }

    /** Touches that no prompt took end here: the overlay lets none through to the screen below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (tourContainer != null && !tourFragments.isEmpty()) {
            if (tourPage < tourFragments.size() - 1) {
                showTourPage(tourPage + 1);
            } else if (dismissOnTouch) {
                dismiss(true);
            }
        } else if (activeTarget != null && activeTargetTouchable
                && boundsOf(activeTarget).contains(event.getX(), event.getY())) {
            dismiss(true);
            activeTarget.performClick();
        }
        return true;
    }
}
