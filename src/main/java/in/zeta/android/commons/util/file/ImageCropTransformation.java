/*
 * A Glide transformation that draws the source image into a bitmap of the same size, clipped to a
 * rounded rectangle inset by the margin. The corner radius and margin are given in dp and
 * converted to pixels once, in the constructor. getId includes both pixel values, so Glide caches
 * results with different settings separately.
 */
package in.zeta.android.commons.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the image's corners by radiusDp, leaving a transparent margin of marginDp around it.
 */
public class ImageCropTransformation extends BitmapTransformation {

    private final float radius;
    private final float margin;

    public ImageCropTransformation(Context context, int radiusDp, int marginDp) {
        super(context);
        // The conversion uses the display density at construction time. For example, 8 dp at
        // density 2.0 becomes 16 px.
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                context.getResources().getDisplayMetrics());
        this.margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is not translated, so the image keeps its position. Pixels under the margin
        // band are cut away rather than scaled inward.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 100x80 bitmap with a 10 px margin, the rectangle spans 10..90 by 10..70, and
        // everything outside it stays undrawn.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin),
                radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The key changes with radius and margin, so two instances with different settings never
        // share cached bitmaps.
        return ImageCropTransformation.class.getName() + "(radius=" + radius + ", margin=" + margin + ")";
    }
}
