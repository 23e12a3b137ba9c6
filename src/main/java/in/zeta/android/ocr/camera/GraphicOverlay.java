/*
 * Holds a set of graphics that draw themselves in camera-frame coordinates. On every draw it
 * rescales them by the view size over the preview size given through setCameraInfo. Graphics read
 * the overlay's scale factors and facing, so the front camera's picture is mirrored horizontally.
 * add, clear and setCameraInfo may come from other threads, so a shared lock guards the set and
 * the camera info, and each change posts a redraw.
 */
package in.zeta.android.ocr.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view drawn over the camera preview that holds graphics placed in camera-frame coordinates.
 * It scales them to the view using the preview size and facing set by CameraSourcePreview.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    private final Object lock = new Object();
    private int previewWidth;
    /**
     * Recomputed in onDraw; stays 1 until a preview size is known.
     */
    private float widthScaleFactor = 1.0f;
    private int previewHeight;
    private float heightScaleFactor = 1.0f;
    private int facing = CameraSource.CAMERA_FACING_BACK;
    /**
     * A HashSet's order is not fixed, so the draw order is not fixed either, nor which of two
     * overlapping graphics is found first.
     */
    private final Set<T> graphics = new HashSet<>();

    /**
     * Base class for something drawn on the overlay; translateX/translateY map frame coordinates
     * to view coordinates.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public abstract boolean contains(float x, float y);

        /**
         * Uses the factors from the latest draw. A 1080-pixel-wide view over a preview width of
         * 768 gives 1.40625, so x 100 maps to 140.625.
         */
        public float scaleX(float horizontal) {
            return horizontal * overlay.widthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        public float translateX(float x) {
            // Front camera frames are mirrored, so x is measured from the right edge.
            if (overlay.facing == CameraSource.CAMERA_FACING_FRONT) {
                return overlay.getWidth() - scaleX(x);
            }
            return scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    /**
     * The graphic under the given raw screen position, or null.
     */
    public T getGraphicAtLocation(float rawX, float rawY) {
        synchronized (lock) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            for (T graphic : graphics) {
                // Raw screen coordinates become coordinates within this view before contains sees
                // them.
                if (graphic.contains(rawX - location[0], rawY - location[1])) {
                    return graphic;
                }
            }
            return null;
        }
    }

    void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // A zero size, as before setCameraInfo, keeps the previous factors instead of infinite
            // ones.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) getWidth() / (float) previewWidth;
                heightScaleFactor = (float) getHeight() / (float) previewHeight;
            }
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
