/*
 * Drawable wrapper that draws another drawable and punches a transparent hole in it shaped like a
 * path. Drawing happens in an offscreen layer, so clearing the path removes only the wrapped
 * content and not what lies beneath on the canvas. A null or empty path falls back to plain
 * drawing, and alpha and colour-filter calls go straight to the wrapped drawable.
 */
package app.pick.highlight;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClearMaskDrawable extends Drawable {

    public Drawable content;

    /**
     * Stored by reference, so edits to the same Path object show on later draws. Its coordinates
     * are in canvas space, and it starts as the 100-to-200 square.
     */
    public Path path;

    public Paint paint;

    public ClearMaskDrawable(Drawable content) {
        this.content = content;
        path = new Path();
        path.addRect(100, 100, 200, 200, Path.Direction.CW);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Opaque white, so the layer is composited back at full alpha.
        paint.setColor(0xFFFFFFFF);
    }

    public void setPath(Path path) {
        this.path = path;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Keeps the wrapped drawable sized to this one on every draw.
        content.setBounds(getBounds());
        if (path == null || path.isEmpty()) {
            content.draw(canvas);
            return;
        }

        int saveLevel = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        content.draw(canvas);

        // Cut the path out of the drawn content
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, paint);
        // The same paint is passed to saveLayer on the next draw, so a leftover CLEAR mode would
        // apply when that layer is composited.
        paint.setXfermode(null);

        canvas.restoreToCount(saveLevel);
    }

    @Override
    public int getOpacity() {
        int opacity = content.getOpacity();
        // Opaque content with a hole is no longer opaque, so it is reported as TRANSLUCENT.
        if (opacity == PixelFormat.OPAQUE && path != null && !path.isEmpty()) {
            return PixelFormat.TRANSLUCENT;
        }
        return opacity;
    }

    @Override
    public void setAlpha(int alpha) {
        content.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        content.setColorFilter(colorFilter);
    }
}
