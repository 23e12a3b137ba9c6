/*
 * Hosts a SurfaceView and starts a CameraSource on it once a start has been asked for and the
 * surface exists. It tries at start, when the surface is created, and on each layout. After the
 * camera starts, it gives the overlay the preview size and facing and clears old graphics. stop
 * and release pass through to the current source.
 */
package in.zeta.android.ocr.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import timber.log.Timber;

/**
 * Shows a CameraSource's preview in a SurfaceView and tells the overlay the preview size, so
 * graphics line up with the picture. The camera starts once the surface is ready.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    /**
     * Set by start and cleared after a successful camera start, so later layouts and surface
     * callbacks do not start it again.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        // A null source stops the previous one before it is dropped.
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            // Throws IOException when no camera has the requested facing. Called from start, the
            // exception reaches the caller; called from the callbacks below, it is logged.
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // The preview's width and height are passed crosswise, so the overlay's width is
                // the camera frame's height.
                overlay.setCameraInfo(cameraSource.getPreviewHeight(), cameraSource.getPreviewWidth(),
                        cameraSource.getCameraFacing());
                overlay.clear();
            }
            startRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException | SecurityException e) {
                Timber.e(e, "Could not start camera source.");
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only the flag changes; a running camera is not stopped here.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); ++i) {
            // Each child, the SurfaceView here, fills the whole view.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
        try {
            startIfReady();
        } catch (IOException | SecurityException e) {
            Timber.e(e, "Could not start camera source.");
        }
    }
}
