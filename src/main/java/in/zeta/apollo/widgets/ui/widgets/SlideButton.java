/*
 * A seek bar used as a slide-to-confirm control. A drag starts only when the touch lands on the
 * thumb. On release, progress above 70% of max snaps to max and reports the slide end, and
 * anything less resets to 0. When enabled from XML, a looping animator moves the progress between
 * 0 and a small value while idle, and the shouldAnimate flag, changed by touches and read on
 * window attach and detach, decides whether that loop runs.
 */
package in.zeta.apollo.widgets.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import in.zeta.apollo.widgets.R;

public class SlideButton extends AppCompatSeekBar {

	/**
	 * When set, the end of a slide reports this view through onSlideViewSelected instead of
	 * onSlideCompleted.
	 */
	private View currentView;

	/**
	 * Default maximum progress value
	 */
	public static final float MAX_PROGRESS_VALUE_DEFAULT = 100f;

	private final Object THUMB_ANIM_LOCK = new Object();

	/**
	 * No initializer, so a thumb stored by setThumb while the base constructor runs is not reset;
	 * onTouchEvent reads its bounds on every ACTION_DOWN.
	 */
	private Drawable thumb;
	private ValueAnimator thumbAnimator;
	private boolean shouldAnimate;
	private boolean animateThumb;

	private Listener listener;

	/**
	 * Skips initAttributes, so animateThumb stays false and thumbAnimator stays null; every use of
	 * the animator checks animateThumb first.
	 */
	public SlideButton(Context context) {
		super(context);
	}

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SlideButton);

		animateThumb = attributes.getBoolean(R.styleable.SlideButton_animate_thumb, false);

		final int toValue = attributes.getInt(R.styleable.SlideButton_animate_thumb_val, 5);
		final int duration = attributes.getInt(R.styleable.SlideButton_animate_thumb_duration, 500);

		attributes.recycle();

		if (animateThumb) {
			// With the defaults, progress climbs from 0 to 5 over 500 ms, speeding up, then
			// restarts from 0 forever.
			thumbAnimator = ValueAnimator.ofInt(0, toValue);
			thumbAnimator.setDuration(duration);
			thumbAnimator.setRepeatMode(ValueAnimator.RESTART);
			thumbAnimator.setRepeatCount(ValueAnimator.INFINITE);
			thumbAnimator.setInterpolator(new AccelerateInterpolator());
			thumbAnimator.addUpdateListener(
					animation -> setProgress((Integer) animation.getAnimatedValue()));
			startThumbAnimation();
		}
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		this.thumb = thumb;
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Returning false on ACTION_DOWN means the rest of this gesture is not delivered to
			// the view, so a touch off the thumb never drags it.
			if (!thumb.getBounds().contains((int) event.getX(), (int) event.getY())) {
				if (listener != null) {
					listener.onProgressChanged(getProgress());
				}
				return false;
			}
			stopThumbAnimation();
			if (getProgress() == getMax()) {
				if (listener != null) {
					listener.onProgressChanged(getProgress());
				}
				return false;
			}
			else {
				super.onTouchEvent(event);
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The base seek bar ends its drag as on a cancel, so the release point does not move
			// the progress that the last move set.
			MotionEvent release = MotionEvent.obtain(event);
			release.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(release);
			release.recycle();
			// Threshold example: with max 100, progress 71 completes the slide, while 70 falls
			// back to 0.
			if (getProgress() > getMax() * .7f) {
				// Pausing first stops animator updates from overwriting the max progress set next.
				stopThumbAnimation();
				setProgress(getMax());
				triggerSlideEnd();
			}
			else {
				startThumbAnimation();
				setProgress(0);
			}
		}
		else {
			super.onTouchEvent(event);
		}

		if (listener != null) {
			listener.onProgressChanged(getProgress());
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The isStarted check keeps a running loop from restarting; after a detach has cancelled
		// it, isStarted is false and the loop starts again.
		if (animateThumb && shouldAnimate && !thumbAnimator.isStarted()) {
			thumbAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animateThumb && shouldAnimate) {
			thumbAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}

	private void startThumbAnimation() {
		if (animateThumb && !shouldAnimate) {
			synchronized (THUMB_ANIM_LOCK) {
				shouldAnimate = true;
				thumbAnimator.start();
			}
		}
	}

	private void stopThumbAnimation() {
		if (animateThumb && shouldAnimate) {
			synchronized (THUMB_ANIM_LOCK) {
				shouldAnimate = false;
				thumbAnimator.pause();
			}
		}
	}

	private void triggerSlideEnd() {
		if (listener != null) {
			if(currentView == null)
				listener.onSlideCompleted();
			else
				listener.onSlideViewSelected(currentView);
		}
	}

	public void setSlideButtonListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike setSlideButtonListener, this also sets currentView, which setSlideButtonListener
	 * leaves unchanged.
	 */
	public void setListenerWithView(Listener listener, View currentView) {
		this.listener = listener;
		this.currentView = currentView;
	}

	public interface Listener {

		void onProgressChanged(int progress);

		void onSlideViewSelected(View currentView);

		void onSlideCompleted();
	}
}
