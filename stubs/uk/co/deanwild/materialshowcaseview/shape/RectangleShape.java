// Stand-in for uk.co.deanwild.materialshowcaseview.shape.RectangleShape (a fork of
// MaterialShowcaseView that no registry serves). Written from its caller ShowcaseHelper, which makes
// it as new RectangleShape(20, 20).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A rectangle over the target's bounds, its corners rounded by the two radii (px). */
public class RectangleShape implements Shape {

    private final int cornerRadiusX;
    private final int cornerRadiusY;

    public RectangleShape(int cornerRadiusX, int cornerRadiusY) {
        this.cornerRadiusX = cornerRadiusX;
        this.cornerRadiusY = cornerRadiusY;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF bounds) {
        canvas.drawRoundRect(bounds, cornerRadiusX, cornerRadiusY, paint);
    }
}
