/*
 * Binds the help button, help text, camera preview and overlay fields of an OcrCaptureActivity to
 * views found by resource id in a source view, and clears those fields again on unbind.
 */
package in.zeta.android.ocr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.android.ocr.camera.CameraSourcePreview;
import in.zeta.android.ocr.camera.GraphicOverlay;

public final class OcrCaptureActivity_ViewBinding implements Unbinder {
    private OcrCaptureActivity target;

    public OcrCaptureActivity_ViewBinding(OcrCaptureActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
        // layout without these views fails here.
        target.helpButton = Utils.findRequiredViewAsType(source, R.id.ocr_help_button, "field 'helpButton'", ImageView.class);
        target.cameraSourcePreview = Utils.findRequiredViewAsType(source, R.id.ocr_preview, "field 'cameraSourcePreview'", CameraSourcePreview.class);
        target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.ocr_graphicOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
        target.helpTextView = Utils.findRequiredViewAsType(source, R.id.ocr_help_text, "field 'helpTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        OcrCaptureActivity target = this.target;
        if (target == null) {
            // Unbinding a second time throws, because the first call sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.helpButton = null;
        target.cameraSourcePreview = null;
        target.graphicOverlay = null;
        target.helpTextView = null;
    }
}
