/*
 * Gives a view a rounded-rectangle outline with a set corner radius and offset, and turns on
 * clipping to it. The Builder collects the radius and offsets, and build() creates a provider that
 * copies them.
 */
package in.apollo.android.zetlet;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    private final Builder builder;
    private int cornerRadius;
    private int offsetX;
    private int offsetY;

    /**
     * Values are copied here, so builder setters called after build() don't change an existing
     * provider.
     */
    private RoundedOutlineProvider(Builder builder) {
        this.builder = builder;
        this.cornerRadius = this.builder.getCornerRadius();
        this.offsetX = this.builder.getOffsetX();
        this.offsetY = this.builder.getOffsetY();
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        // A null view gives a 0x0 rectangle; a 100x50 view with offsets 4 and 2 gives the
        // rectangle (4, 2, 104, 52).
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        rect.set(0, 0, width, height);
        rect.offset(this.offsetX, this.offsetY);
        if (outline != null) {
            outline.setRoundRect(rect, (float) this.cornerRadius);
        }
        if (view != null) {
            // Turned on each time the outline is queried, so the view's content is clipped to the
            // rounded shape.
            view.setClipToOutline(true);
        }

    }

    /**
     * Every field defaults to 0, giving square corners and no offset unless set.
     */
    public static final class Builder {
        private int cornerRadius;
        private int offsetX;
        private int offsetY;

        public final int getCornerRadius() {
            return this.cornerRadius;
        }

        public final int getOffsetX() {
            return this.offsetX;
        }

        public final int getOffsetY() {
            return this.offsetY;
        }

        public final Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public final Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public final Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public final RoundedOutlineProvider build() {
            return new RoundedOutlineProvider(this);
        }
    }
}
