/*
 * Draws a drawable resource inside a line of text, placed either by a vertical Gravity or by a
 * DynamicDrawableSpan align mode. The gravity constructor turns vertical on. The boolean
 * constructor turns it off, so only alignMode steers placement. draw fetches the drawable via
 * getDrawable and translates the canvas to its position.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;

public class ResourceDrawableSpan extends DynamicDrawableSpan {
    public Context              context;
    public int                  resId;
    public Drawable             drawable;

    public boolean vertical;
    public int     gravity;
    public int     alignMode;

    public void configureWithGravity(Context context, int resId, int gravity) {
        this.context = context;
        this.resId = resId;
        drawable = null;

        vertical = true;
        this.gravity = gravity;
        alignMode = DynamicDrawableSpan.ALIGN_BASELINE;
    }
    public ResourceDrawableSpan(Context context, int resId, int gravity) {
        super(ALIGN_BASELINE);
        configureWithGravity(context, resId, gravity);
    }
    public void configureBaseline(Context context, int resId, int alignMode) {
        this.context = context;
        this.resId = resId;
        drawable = null;

        vertical = false;
        gravity = Gravity.CENTER_VERTICAL;
        this.alignMode = alignMode;
    }
    public ResourceDrawableSpan(Context context, int resId, boolean isImage) {
        // isImage true aligns to the baseline and false to the line bottom. The same mode goes
        // both to super and to alignMode.
        super(isImage ? ALIGN_BASELINE : ALIGN_BOTTOM);
        configureBaseline(context, resId, isImage ? ALIGN_BASELINE : ALIGN_BOTTOM);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // The default is bottom alignment: with bottom 40 and a drawable 24 tall with bounds top
        // 0, transY is 16.
        int transY = bottom - b.getBounds().bottom;

        // Vertical gravity places the drawable within the line; otherwise the align mode applies.
        if (vertical && Gravity.isVertical(gravity)) {
            switch (gravity) {
                case Gravity.CENTER_VERTICAL:
                    // Centres within the line: top 0, bottom 40 and height 24 give 0 + (40 - 24) /
                    // 2 = 8.
                    transY = top + ((bottom - top) - b.getBounds().height()) / 2;
                    break;
                case Gravity.BOTTOM:
                    // BOTTOM keeps the default transY computed above.
                    break;
                case Gravity.TOP:
                    transY = top;
                    break;
            }
        } else if (alignMode == DynamicDrawableSpan.ALIGN_BASELINE) {
            // Moves the drawable up by the paint's descent, lifting its bottom from the line
            // bottom toward the baseline.
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
    // The loaded drawable is not stored, so it is loaded again on every call.
    @Override
    public Drawable getDrawable() {
        Drawable drawable = this.drawable;
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resId);
                // Bounds are set to the intrinsic size, which the height and bottom arithmetic in
                // draw measures. If loading throws, the trace is printed and null is returned.
                drawable.setBounds(0, 0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }
}
