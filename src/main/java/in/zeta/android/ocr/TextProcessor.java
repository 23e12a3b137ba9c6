/*
 * Turns each frame of detected text blocks into overlay highlights and a list of pattern matches
 * for a listener. Every block whose text contains a match gets a TextGraphic on the overlay, and
 * its text is appended to one joined string. The pattern is then run over that joined string, and
 * the matches go to the listener set through setDetectionCompletedListener. If no listener is set,
 * the matches are dropped.
 */
package in.zeta.android.ocr;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;

import in.zeta.android.ocr.camera.GraphicOverlay;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextProcessor implements Detector.Processor<TextBlock> {
    private GraphicOverlay<TextGraphic> mGraphicOverlay;
    private Pattern compiledTextPattern;
    private int highlightColor;
    private DetectionListener detectionCompletedListener;

    TextProcessor(GraphicOverlay<TextGraphic> mGraphicOverlay, Pattern compiledTextPattern, int highlightColor) {
        this.mGraphicOverlay = mGraphicOverlay;
        this.highlightColor = highlightColor;
        this.compiledTextPattern = compiledTextPattern;
    }

    /**
     * Called by the detector with the text blocks of a frame. Highlights the blocks that match the pattern and reports every match found in their joined text.
     */
    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detectionResults) {
        // Clearing first leaves only the current frame's highlights on screen.
        mGraphicOverlay.clear();

        SparseArray<TextBlock> items = detectionResults.getDetectedItems();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); ++i) {
            TextBlock item = items.valueAt(i);
            Matcher textMatcher = compiledTextPattern.matcher(item.getValue());
            if (textMatcher.find()) {
                // Block texts are joined with no separator, so one match can span two blocks: with
                // pattern \d+, the blocks "ab12" and "34cd" join to "ab1234cd" and give the single
                // match "1234".
                builder.append(item.getValue());
                TextGraphic textGraphic = new TextGraphic(mGraphicOverlay, item, highlightColor, compiledTextPattern);
                mGraphicOverlay.add(textGraphic);
            }
        }

        ArrayList<String> list = new ArrayList<>();
        Matcher matcher = compiledTextPattern.matcher(builder);
        // Each find starts after the end of the previous match, so the list holds matches that do
        // not overlap.
        while (matcher.find()) {
            list.add(builder.substring(matcher.start(), matcher.end()));
        }
        // A frame with no match does not call the listener.
        if (list.size() == 0 || detectionCompletedListener == null) {
            return;
        }

        detectionCompletedListener.onDetectionCompleted(list);
    }

    public void setDetectionCompletedListener(DetectionListener detectionCompletedListener) {
        this.detectionCompletedListener = detectionCompletedListener;
    }

    public interface DetectionListener {
        void onDetectionCompleted(ArrayList<String> results);
    }

    /**
     * Clears the overlay.
     */
    @Override
    public void release() {
        mGraphicOverlay.clear();
    }
}
