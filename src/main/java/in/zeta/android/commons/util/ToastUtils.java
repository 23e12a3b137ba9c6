/*
 * Gathers small helpers that each act only on the view or context passed in, with no shared state.
 * Toasts from any thread are marshalled to the main thread through ExecutorProvider. Touch areas
 * are enlarged in a task posted to the parent, after layout, and their dp sizes go through
 * DimenUtil. The swipe listener keeps its start point between a touch's down and up events, and
 * the text bitmap is sized from the paint's font metrics.
 */
package in.zeta.android.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts and small view helpers.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int messageResId) {
        // The resource string is resolved on the calling thread, before any hop to the main
        // thread.
        show(context, context.getString(messageResId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int messageResId) {
        show(context, context.getString(messageResId), Toast.LENGTH_LONG);
    }

    /**
     * A toast must be made on the main thread, so a call from another thread is posted there.
     */
    private static void show(final Context context, final String message, final int duration) {
        // Looper.myLooper gives null on a thread without a looper, so such a thread also takes the
        // posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            // The toast appears only after the current main-thread work, and the context stays
            // referenced until the post runs.
            ExecutorProvider.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }

    /**
     * The field's text, "" when it has none.
     */
    public static String getText(EditText editText) {
        // The null check keeps callers such as EditTextValidator.isEmpty from ever receiving null.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public static String getTrimmedText(EditText editText) {
        // trim removes only leading and trailing characters up to the space character, so inner
        // spaces stay.
        return getText(editText).trim();
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * "visible", "invisible" or "gone", in any case; any other value leaves the view as it is.
     */
    public static void setVisibility(View view, String visibility) {
        // equalsIgnoreCase is false for a null argument, so a null visibility also leaves the view
        // unchanged.
        if ("visible".equalsIgnoreCase(visibility)) {
            view.setVisibility(View.VISIBLE);
        } else if ("invisible".equalsIgnoreCase(visibility)) {
            view.setVisibility(View.INVISIBLE);
        } else if ("gone".equalsIgnoreCase(visibility)) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Grows the area that takes the view's touches by the given dp on each side, through a
     * TouchDelegate on its parent, once the view has been laid out.
     */
    public static void expandTouchArea(final View view, final int leftDp, final int topDp,
                                       final int rightDp, final int bottomDp) {
        // The view must sit inside a parent that is a View, or this cast throws. A view with no
        // parent is left as it is.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting defers the measurement until after the pending layout pass, so getHitRect reads
        // laid-out bounds instead of zeros.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect area = new Rect();
                // The hit rect is in the parent's coordinates, as TouchDelegate expects. Example:
                // a 48px square at (100,100), grown by 8dp per side at density 2, becomes (84,84)
                // to (164,164).
                view.getHitRect(area);
                area.left -= (int) DimenUtil.dpToPx(view.getContext(), leftDp);
                area.top -= (int) DimenUtil.dpToPx(view.getContext(), topDp);
                area.right += (int) DimenUtil.dpToPx(view.getContext(), rightDp);
                area.bottom += (int) DimenUtil.dpToPx(view.getContext(), bottomDp);
                // A parent holds a single TouchDelegate, so expanding a sibling through the same
                // parent replaces this view's expanded area.
                parent.setTouchDelegate(new TouchDelegate(area, view));
            }
        });
    }

    /**
     * The activity the view's context wraps, or null when there is none.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // A view's context may be a wrapper, such as a theme wrapper, around the activity. The
        // walk ends with null at the first base context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        // These are the current display metrics of the resources, so the values swap when the
        // screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Accepts "#RRGGBB" or "#AARRGGBB", with or without the "#".
     */
    public static int parseColor(String color) {
        // Example: "FF0000" becomes "#FF0000", opaque red. Text that Color.parseColor cannot read
        // throws IllegalArgumentException, and a null color throws NullPointerException at
        // startsWith.
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    /**
     * A switch gets its thumb and track tinted, a text view its compound drawables, any other view
     * its background.
     */
    public static void tintView(View view, int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        // Only one branch applies, so a switch, which is also a TextView, gets its thumb and track
        // tinted but not its compound drawables.
        if (view instanceof SwitchCompat) {
            SwitchCompat switchView = (SwitchCompat) view;
            if (switchView.getThumbDrawable() != null) {
                // wrap lets tinting work on older platforms and may return a new drawable, which
                // is why the result is set back on the switch.
                Drawable thumb = DrawableCompat.wrap(switchView.getThumbDrawable());
                DrawableCompat.setTintList(thumb, tint);
                switchView.setThumbDrawable(thumb);
            }
            if (switchView.getTrackDrawable() != null) {
                Drawable track = DrawableCompat.wrap(switchView.getTrackDrawable());
                DrawableCompat.setTintList(track, tint);
                switchView.setTrackDrawable(track);
            }
        } else if (view instanceof TextView) {
            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
            // The array is ordered left, top, right, bottom, matching the order passed back to
            // setCompoundDrawables.
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawables[i] = DrawableCompat.wrap(drawables[i]);
                    DrawableCompat.setTint(drawables[i], color);
                }
            }
            ((TextView) view).setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        } else {
            // Views that do not support a background tint are left unchanged by this call.
            ViewCompat.setBackgroundTintList(view, tint);
        }
    }

    /**
     * Calls the listener when a touch ends at least minDistancePx away from where it started, in a
     * direction that is not ignored. While the touch lasts, the parent is kept from taking it.
     */
    public static View.OnTouchListener createSwipeListener(final ViewParent parent, final OnSwipeListener listener,
                                                           final boolean ignoreLeft, final boolean ignoreRight,
                                                           final boolean ignoreUp, final boolean ignoreDown,
                                                           final double minDistancePx) {
        return new View.OnTouchListener() {
            // The start point is stored per listener, so one listener instance should serve one
            // view at a time.
            private float startX;
            private float startY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every event returns true, so the view's own onTouchEvent never runs, and the
                // view gets no click or long-press handling while this listener is set.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so the distance stays
                        // correct even if the view moves under the finger.
                        startX = event.getRawX();
                        startY = event.getRawY();
                        if (parent != null) {
                            // This stops a scrolling parent from intercepting the gesture. It is
                            // released again on up or cancel.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        // Consuming the down event is what lets this listener receive the later up
                        // event.
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                        float dx = event.getRawX() - startX;
                        float dy = event.getRawY() - startY;
                        // The larger axis decides the direction, and a tie counts as horizontal.
                        // Example: dx = -120 and dy = 40 is a left swipe of 120px. It fires if
                        // minDistancePx is 120 or less and ignoreLeft is false.
                        boolean horizontal = Math.abs(dx) >= Math.abs(dy);
                        float distance = horizontal ? Math.abs(dx) : Math.abs(dy);
                        boolean ignored = horizontal ? (dx < 0 ? ignoreLeft : ignoreRight)
                                : (dy < 0 ? ignoreUp : ignoreDown);
                        if (distance >= minDistancePx && !ignored) {
                            listener.onSwipe();
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture releases the parent without ever calling the
                        // listener.
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                        return true;
                    default:
                        return true;
                }
            }
        };
    }

    /**
     * Draws the text on a transparent bitmap just large enough for it; the size is in sp.
     */
    public static Bitmap createTextBitmap(Context context, String text, int textSizeSp, int color, FontStyle style) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The sp conversion follows the user's font-scale setting as well as the screen density.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, metrics));
        paint.setColor(color);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, style.typefaceStyle));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The width is the text's advance width. The minimum of 1 keeps createBitmap from
        // rejecting a zero size, for example with empty text.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        // The ascent is negative, so the descent minus the ascent gives the full line height.
        // Example: an ascent of -30 and a descent of 8 give a height of 38.
        int height = Math.max(1, (int) Math.ceil(paint.descent() - paint.ascent()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing at a baseline of -ascent (30 in the example above) puts the top of the line at y
        // = 0 and the descent at the bottom edge.
        new Canvas(bitmap).drawText(text, 0, -paint.ascent(), paint);
        return bitmap;
    }

    /**
     * Called from onTouch on the thread that delivers touch events, with no direction or distance
     * passed.
     */
    public interface OnSwipeListener {
        void onSwipe();
    }

    /**
     * The weight of the brand font, drawn with the system sans-serif face.
     */
    public enum FontStyle {
        BRANDON_BOLD(Typeface.BOLD);

        /**
         * The Typeface style constant that createTextBitmap applies to the sans-serif face.
         */
        private final int typefaceStyle;

        FontStyle(int typefaceStyle) {
            this.typefaceStyle = typefaceStyle;
        }
    }
}
