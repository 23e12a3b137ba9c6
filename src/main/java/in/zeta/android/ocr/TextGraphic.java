package in.zeta.android.ocr;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;

import in.zeta.android.ocr.camera.GraphicOverlay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws one text block that matched the pattern. The activity uses contains to find the tapped
 * block.
 */
public class TextGraphic extends GraphicOverlay.Graphic {
    private static final int TEXT_COLOR = Color.WHITE;
    /**
     * Shared by all instances and created by the first constructor call, so the stroke color comes
     * from the first highlightColor passed.
     */
    private static Paint rectPaint;
    private static Paint textPaint;
    private final TextBlock textBlock;
    private final float HIGHLIGHT_STROKE_WIDTH = 6.0f;
    private int mId;
    private final Pattern textPattern;

    TextGraphic(GraphicOverlay overlay, TextBlock textBlock, int highlightColor, Pattern textPattern) {
        super(overlay);
        this.textBlock = textBlock;
        this.textPattern = textPattern;

        if (rectPaint == null) {
            rectPaint = new Paint();
            rectPaint.setColor(highlightColor);
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(HIGHLIGHT_STROKE_WIDTH);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(TEXT_COLOR);
            textPaint.setTextSize(54.0f);
        }

        postInvalidate();
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    /**
     * Checks whether a point is within the bounding box of this graphic. The provided point should be relative to this graphic's containing overlay.
     *
     * @param x An x parameter in the relative context of the canvas.
     * @param y A y parameter in the relative context of the canvas.
     * @return True if the provided point is contained within this graphic's bounding box.
     */
    @Override
    public boolean contains(float x, float y) {
        if (textBlock == null) {
            return false;
        }
        RectF rect = new RectF(textBlock.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        // Strict comparisons mean a point exactly on an edge is outside.
        return (rect.left < x && rect.right > x && rect.top < y && rect.bottom > y);
    }

    /**
     * Draws a frame around the text block and the texts of its elements when the block matches the pattern.
     */
    @Override
    public void draw(Canvas canvas) {
        if (textBlock == null) {
            return;
        }

        // Mapped through translateX and translateY the same way as in contains, so the drawn frame
        // and the tap area line up.
        RectF rect = new RectF(textBlock.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);

        Matcher textMatcher = textPattern.matcher(textBlock.getValue());
        // TextProcessor only adds graphics for matching blocks, so for those this check always
        // passes.
        if (textMatcher.find()) {
            canvas.drawRect(rect, rectPaint);
        }

        for (Text textElement : textBlock.getComponents()) {
            float left = translateX(textElement.getBoundingBox().left);
            // Tests the whole block's text, not the element's, so either every element is drawn or
            // none is.
            if (textPattern.matcher(textBlock.getValue()).find()) {
                float bottom = translateY(textElement.getBoundingBox().bottom);
                // Each element is drawn at its left edge, on its bottom line.
                canvas.drawText(textElement.getValue(), left, bottom, textPaint);
            }
        }
    }
}
