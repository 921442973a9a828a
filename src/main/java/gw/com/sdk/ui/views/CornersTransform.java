/*
 * Rounds the corners of images loaded through Glide. Glide calls transform with its bitmap pool,
 * and transform hands the source to roundBitmap. roundBitmap takes an ARGB_8888 bitmap of the
 * source's size from the pool, or creates one if the pool has none, and paints the source into a
 * rounded rectangle through a clamped shader, so the corners stay transparent. getId adds the
 * rounded radius to the class name, which gives each radius its own cache key.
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

public class CornersTransform extends BitmapTransformation {
    public float radius;

    public CornersTransform(Context context) {
        this(context, 4);
    }

    public CornersTransform(Context context, int px) {
        // the value is scaled by the screen density
        super(context);
        // The system display metrics scale the value, so the default 4 on a density-2.0 screen
        // gives an 8-pixel radius, and getId then appends "8".
        radius = Resources.getSystem().getDisplayMetrics().density * px;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
            int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        return CornersTransform.class.getName() + Math.round(radius);
    }

    public Bitmap roundBitmap(BitmapPool pool, Bitmap src) {
        if (src == null) {
            return null;
        }
        Bitmap result = pool.get(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(
                new BitmapShader(src, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, src.getWidth(), src.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
