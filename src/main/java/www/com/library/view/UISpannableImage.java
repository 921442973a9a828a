/*
 * Inline image span whose vertical placement comes either from a Gravity value or from a text
 * alignment mode, depending on which constructor or reset method was last used. The reset methods
 * store the context, resource id and mode, and clear mDrawable. getDrawable then loads the
 * resource at its intrinsic size. draw translates the canvas so the image sits at the chosen
 * position, draws it, and restores the canvas.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;

public class UISpannableImage extends DynamicDrawableSpan {

    public Context mContext;
    public int mResourceId;
    public Drawable mDrawable;

    public int mGravity;
    public int mTextAlignment;
    /**true - 考虑使用mGravity对InnerImage进行垂直方向上的对齐*/
    public boolean mUseGravity;

    /**
     * Gravity mode; mTextAlignment is set to baseline, so a gravity with no vertical bits ends up
     * baseline-aligned in draw.
     */
    public UISpannableImage(Context context, int res, int gravity) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        resetWithGravity(context, res, gravity);
    }

    /**
     * Alignment mode: true aligns to the baseline and false to the bottom of the line; the same
     * value is also passed to the base span.
     */
    public UISpannableImage(Context context, int res, boolean alignTextCenterVertical) {
        super(alignTextCenterVertical?DynamicDrawableSpan.ALIGN_BASELINE:DynamicDrawableSpan.ALIGN_BOTTOM);
        resetWithTextAlignment(context, res,  alignTextCenterVertical?DynamicDrawableSpan.ALIGN_BASELINE:DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // By default the image's bottom edge sits on the line's bottom.
        int transY = bottom - drawable.getBounds().bottom;

        if(mUseGravity && Gravity.isVertical(mGravity)){
            // Only the exact values CENTER_VERTICAL, BOTTOM and TOP match; combined gravities keep
            // the bottom default. The centre case falls into BOTTOM's break and keeps its value,
            // e.g. top 0, bottom 40 and an image 20 high give transY 10.
            switch (mGravity){
                case Gravity.CENTER_VERTICAL:
                    transY = top + ((bottom - top) - drawable.getBounds().height())/2;
                case Gravity.BOTTOM:
                    break;
                case Gravity.TOP:
                    transY = top;
                    break;
            }
        }else if(mTextAlignment == DynamicDrawableSpan.ALIGN_BASELINE){
            // 对齐到文字基线
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Raising the image by the font descent moves its bottom from the line bottom up
            // toward the baseline.
            transY -= fm.descent;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = mDrawable;
        // Nothing here stores the loaded drawable, so while mDrawable is null each call loads the
        // resource again. A failed load is printed and null is returned.
        if(drawable == null){
            drawable = null;
            try {
                drawable = mContext.getResources().getDrawable(mResourceId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return drawable;
    }

    public void resetWithGravity(Context context, int res, int gravity){
        mContext = context;
        mResourceId = res;
        mDrawable = null;
        mUseGravity = true;
        mGravity = gravity;

        mTextAlignment = ALIGN_BASELINE;
    }

    public void resetWithTextAlignment(Context context, int res, int textAlignment){
        mContext = context;
        mResourceId = res;
        mDrawable = null;
        mUseGravity = false;

        // mGravity is ignored by draw while mUseGravity is false.
        mGravity = Gravity.CENTER_VERTICAL;
        mTextAlignment = textAlignment;
    }
}
