/*
 * Glide transformation that clips each loaded image to a rounded rectangle of the source's size.
 * transform passes the pool and the source to roundBitmap. roundBitmap reuses a matching ARGB_8888
 * bitmap from the pool or creates one, then draws the source through a clamped, anti-aliased
 * shader so the corners end up transparent. getId joins the class name with the rounded radius,
 * giving Glide a separate cache key for each radius.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class GlideRoundImage extends BitmapTransformation {
    public float radius;
    public GlideRoundImage(Context context) {
        this(context,4);
    }
    public GlideRoundImage(Context context, int px) {
        // the value is scaled by the screen density
        super(context);
        // A px of 4 on a density-3.0 screen gives a radius of 12 pixels.
        this.radius = Resources.getSystem().getDisplayMetrics().density * px;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                               int outHeight) {
        return roundBitmap(pool,toTransform);
    }

    @Override
    public String getId() {
        return GlideRoundImage.class.getName() + Math.round(radius);
    }

    public Bitmap roundBitmap(BitmapPool pool, Bitmap src) {
        // A null source yields null instead of a bitmap.
        if (src == null)
            return null;
        Bitmap result = pool.get(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(src, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, src.getWidth(), src.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
