/*
 * Rounds the corners of images loaded through Glide. transform draws the source bitmap through a
 * shader into a bitmap of the same size, taken from Glide's pool when one is free, as a rounded
 * rectangle. The corner radius is fixed at construction from a dp value, and getId folds that
 * radius into the cache key.
 */
package com.dradera.jzyl.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class JZYLGlideRoundImage extends BitmapTransformation {

    /**
     * The radius is in pixels; each instance keeps its own.
     */
    public float radius = 0f;

    public JZYLGlideRoundImage(Context context) {
        this(context, 4);
    }

    public JZYLGlideRoundImage(Context context, int dp) {
        super(context);
        // Converts dp to pixels with the system display density, e.g. a density of 3.0 with the
        // default 4 dp gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toRoundedBitmap(pool, toTransform);
    }

    /**
     * 缓存相关
     */
    @Override
    public String getId() {
        // Adding the rounded radius keeps results for different radii apart in Glide's cache; a
        // 12.0 px radius gives the class name followed by 12.
        return JZYLGlideRoundImage.class.getName() + Math.round(radius);
    }


    public Bitmap toRoundedBitmap(BitmapPool bitmapPool, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }
        // The result always has the source bitmap's size; outWidth and outHeight passed to
        // transform do not affect it.
        Bitmap result = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            // When the pool holds no bitmap of this size and config, a new one is allocated.
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle matches the source bounds, so the shader maps the source pixels one to one
        // and only the rounded corners cut pixels away.
        RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

}
