/*
 * Opens the first device camera with the chosen facing, picks the supported preview size and fps
 * range nearest the request, and hands NV21 preview frames to a detector on a separate thread. The
 * camera fills only buffers given back to it, so two buffers circulate. The preview callback parks
 * the newest frame in the FrameProcessor and returns any older unprocessed one at once. The
 * processing thread returns each buffer after the detector has seen the frame or it was skipped
 * for rate. start must come before frames flow, and stop ends the thread before closing the
 * camera.
 */
package in.zeta.android.ocr.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import timber.log.Timber;

/**
 * Runs the device camera and feeds its preview frames to a detector on a background thread, at
 * most at the requested frame rate; frames that arrive while one is being detected are dropped.
 */
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Guards camera, processingThread and frameProcessor across start, stop, release and zoom. The
     * processing thread never takes this lock, so stop can join it while holding the lock.
     */
    private final Object cameraLock = new Object();
    private final Context context;
    private final Detector<?> detector;
    /**
     * Defaults for a Builder that sets nothing: back camera, 1024 x 768 preview, 30 fps.
     */
    private int facing = CAMERA_FACING_BACK;
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    private float requestedFps = 30.0f;
    /**
     * Null keeps the camera's own focus mode; a mode the camera does not list is ignored as well.
     */
    private String focusMode;

    private Camera camera;
    /**
     * The size openCamera actually chose, which frames and the overlay use; 0 until the first
     * start.
     */
    private int previewWidth;
    private int previewHeight;
    private Thread processingThread;
    /**
     * The preview callback installed by openCamera reads this field, so it must be set before
     * startPreview.
     */
    private FrameProcessor frameProcessor;

    /**
     * Builds a CameraSource for a detector, e.g.
     * new CameraSource.Builder(context, detector).setFacing(0).setRequestedFps(2.0f).build().
     */
    public static class Builder {
        /**
         * Setters write straight into this one instance and build returns it as is, so each
         * Builder yields a single CameraSource.
         */
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String focusMode) {
            cameraSource.focusMode = focusMode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /**
     * Opens the camera, shows its preview on the holder's surface and starts detection.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            // Already running: a second start does nothing and keeps the first surface.
            if (camera != null) {
                return this;
            }
            camera = openCamera();
            camera.setPreviewDisplay(surfaceHolder);
            // The processor exists and its thread runs before startPreview, so the first preview
            // callback already has somewhere to put its frame.
            frameProcessor = new FrameProcessor();
            processingThread = new Thread(frameProcessor);
            frameProcessor.setActive(true);
            processingThread.start();
            camera.startPreview();
        }
        return this;
    }

    /**
     * Stops the preview and detection and closes the camera; start may be called again.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (frameProcessor != null) {
                // Wakes the thread if it is waiting, so its loop sees active false and returns.
                frameProcessor.setActive(false);
            }
            if (processingThread != null) {
                try {
                    // Waiting here means the detector gets no frame after stop returns.
                    processingThread.join();
                } catch (InterruptedException e) {
                    Timber.d("Frame processing thread interrupted on release.");
                    // Sets the interrupt flag again, since catching the exception cleared it.
                    Thread.currentThread().interrupt();
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                // Detaches the callback so the camera no longer feeds the old processor.
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Stops the camera and releases the detector.
     */
    public void release() {
        synchronized (cameraLock) {
            // The lock is reentrant, so stop can take it again.
            stop();
            detector.release();
        }
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * Changes the zoom by a pinch scale factor (above 1 zooms in) and returns the new zoom level.
     */
    public int zoom(float scale) {
        synchronized (cameraLock) {
            if (camera == null) {
                return 0;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return 0;
            }
            int maxZoom = parameters.getMaxZoom();
            // Worked example with maxZoom 30 and current level 4: currentZoom is 5. Scale 1.2
            // gives 5 + 1.2 * 3 = 8.6, which rounds to 9 and becomes level 8. Scale 0.5 gives 2.5,
            // which rounds to 3 and becomes level 2.
            int currentZoom = parameters.getZoom() + 1;
            float newZoom = scale > 1 ? currentZoom + scale * (maxZoom / 10f) : currentZoom * scale;
            int zoom = Math.round(newZoom) - 1;
            // Clamped to 0..maxZoom, the range setZoom accepts.
            zoom = Math.max(0, Math.min(zoom, maxZoom));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
            return zoom;
        }
    }

    private Camera openCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Takes the first camera whose facing matches.
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera openedCamera = Camera.open(cameraId);
        Camera.Parameters parameters = openedCamera.getParameters();

        // The chosen size may differ from the requested one; the fields keep the real size.
        Camera.Size previewSize = selectPreviewSize(parameters.getSupportedPreviewSizes());
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
        parameters.setPreviewSize(previewWidth, previewHeight);
        parameters.setPreviewFormat(ImageFormat.NV21);
        // Without a list of ranges the camera keeps its own fps range.
        int[] fpsRange = selectFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        if (focusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        openedCamera.setParameters(parameters);

        // NV21 uses 12 bits per pixel, so 1024 x 768 needs 786432 * 12 / 8 = 1179648 bytes, plus
        // one.
        int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        openedCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera previewCamera) {
                frameProcessor.setNextFrame(data, previewCamera);
            }
        });
        // Two buffers let the camera fill one while the other is parked or with the detector.
        // While both are held the camera has no buffer and skips frames.
        openedCamera.addCallbackBuffer(new byte[bufferSize]);
        openedCamera.addCallbackBuffer(new byte[bufferSize]);
        return openedCamera;
    }

    /**
     * The supported size closest to the requested one.
     */
    private Camera.Size selectPreviewSize(List<Camera.Size> sizes) {
        Camera.Size selected = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Scores by the sum of the width and height gaps, and on a tie the earlier size wins.
            // Against 1024 x 768, 1280 x 720 scores 256 + 48 = 304 and 800 x 600 scores 224 + 168
            // = 392.
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (diff < minDiff) {
                selected = size;
                minDiff = diff;
            }
        }
        return selected;
    }

    /**
     * The supported fps range (in fps * 1000) closest to the requested frame rate.
     */
    private int[] selectFpsRange(List<int[]> ranges) {
        if (ranges == null) {
            return null;
        }
        // Ranges are in thousandths of fps, so 30 fps becomes 30000. Then [15000, 30000] scores
        // 15000 and [30000, 30000] scores 0.
        int desired = (int) (requestedFps * 1000.0f);
        int[] selected = null;
        int minDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < minDiff) {
                selected = range;
                minDiff = diff;
            }
        }
        return selected;
    }

    /**
     * Hands the latest preview frame to the detector, no more often than requestedFps.
     */
    private class FrameProcessor implements Runnable {
        private final Object lock = new Object();
        /**
         * Timestamps count from when this processor was made, which is at each start.
         */
        private final long startTimeMillis = System.currentTimeMillis();
        private boolean active = true;
        private byte[] pendingData;
        private Camera pendingCamera;
        /**
         * Counts every frame the camera delivered, so skipped or dropped frames leave gaps in the
         * ids.
         */
        private int pendingFrameId = 0;
        private long lastDetectionMillis = 0;

        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        void setNextFrame(byte[] data, Camera previewCamera) {
            synchronized (lock) {
                // An older frame the thread has not taken yet is dropped, and its buffer goes back
                // to the camera so it can keep filling.
                if (pendingData != null && pendingCamera != null) {
                    pendingCamera.addCallbackBuffer(pendingData);
                }
                pendingData = data;
                pendingCamera = previewCamera;
                pendingFrameId++;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                Camera frameCamera;
                int frameId;
                synchronized (lock) {
                    // Sleeps until a frame arrives or setActive changes; an interrupt ends the
                    // thread.
                    while (active && pendingData == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = pendingData;
                    frameCamera = pendingCamera;
                    frameId = pendingFrameId;
                    // Clearing this hands the buffer to this thread, so setNextFrame cannot return
                    // it to the camera while the detector reads it.
                    pendingData = null;
                }
                // Detection runs outside the lock, so the camera callback can park the next frame
                // meanwhile.
                long now = System.currentTimeMillis();
                try {
                    // Frames that come sooner than 1000 / requestedFps ms after the last detection
                    // are skipped. At 2 fps only one frame per 500 ms reaches the detector.
                    if (now - lastDetectionMillis >= (long) (1000 / requestedFps)) {
                        lastDetectionMillis = now;
                        Frame frame = new Frame.Builder()
                                .setImageData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21)
                                .setId(frameId)
                                .setTimestampMillis(now - startTimeMillis)
                                .build();
                        detector.receiveFrame(frame);
                    }
                } catch (Throwable t) {
                    // A failing detector loses only this frame; the loop keeps running.
                    Timber.e(t, "Exception thrown from receiver.");
                } finally {
                    // The buffer goes back to the camera it came from, whether the frame was
                    // detected, skipped or failed.
                    frameCamera.addCallbackBuffer(data);
                }
            }
        }
    }
}
