// Stand-in for com.amulyakhare.textdrawable.TextDrawable (not served on Maven Central). Written from
// its caller LetterTileProvider: builder().beginConfig().fontSize().useFont().bold().width()
// .height().toUpperCase().endConfig().buildRound(text, color).
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/** A filled circle with a short text centred on it, in white. */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        this.text = builder.toUpperCase ? text.toUpperCase() : text;
        this.width = builder.width;
        this.height = builder.height;
        this.fontSize = builder.fontSize;
        getPaint().setColor(color);
        // Text is always white in this stub; the library's builder also offers a text colour
        // option, which defaults to white.
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(bounds.width(), bounds.height()) / 2f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        private int width = -1;
        private int height = -1;
        private int fontSize = -1;
        private Typeface font = Typeface.DEFAULT;
        private boolean bold;
        private boolean toUpperCase;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
