// Stand-in for uk.co.deanwild.materialshowcaseview.shape.Shape (a fork of MaterialShowcaseView that no
// registry serves). The type of the shapes ShowcaseHelper hands to the builder.
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws the outline of a target's bounds. */
public interface Shape {
    void draw(Canvas canvas, Paint paint, RectF bounds);
}
