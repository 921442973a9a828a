/*
 * Draws a rounded-rectangle cut-out around one anchor view and treats a press inside that
 * rectangle as a click. setView stores the rectangle from the anchor's size and the given offset,
 * then passes a rounded path to a ClearMaskDrawable that replaced the layout's background in init.
 * onLayout repeats this path update. onTouchEvent tests ACTION_DOWN against the same stored
 * bounds.
 */
package gw.com.sdk.ui.views.highlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pick.highlight.ClearMaskDrawable;

import www.com.library.app.Logger;
import www.com.library.view.BtnClickListener;

/**
 * 自定义流程布局
 */
public class CustomLayout extends FrameLayout {

    public View anchorView;

    /**
     * Edges of the highlighted rectangle in pixels. setView writes all four, and both the touch
     * test and the path read them. They stay 0 until setView runs, so no press counts as a hit
     * before then.
     */
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public Context context;

    public BtnClickListener clickListener;

    public CustomLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    public ClearMaskDrawable clipDrawable;

    @SuppressLint("NewApi")
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The drawable wraps the background the layout already had. Making it the background lets
        // updateClipPath change what is drawn just by handing it a new path.
        clipDrawable = new ClearMaskDrawable(getBackground());
        setBackground(clipDrawable);
    }

    /**
     * The hole path is rebuilt here and in setView, so new bounds from setView show without
     * waiting for a layout pass.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateClipPath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // 判断触摸事件是否在指定区域内
            if (x >= left && x <= right && y >= top && y <= bottom) {
                if (clickListener != null) {
                    clickListener.onBtnClick(0);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClickListener(BtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setView(View anchorView, int x, int y) {
        this.anchorView = anchorView;
        left = x;
        top = y;
        // The far edges come from the anchor's current measured size. An anchor that has not been
        // laid out yet has width and height 0, which gives a zero-size rectangle at (x, y).
        right = x + anchorView.getWidth();
        bottom = y + anchorView.getHeight();
        Logger.e("CustomLayout left == " + left + ", " + right + ", " + top + ", " + bottom);
        updateClipPath();
        invalidate();

    }

    @SuppressLint("NewApi")
    private void updateClipPath() {
        Path path = null;
        // Without an anchor, no path is built and the drawable keeps whatever path it had before.
        // Corner radii are 5dp converted to pixels on each call.
        if (anchorView != null) {
            path = new Path();
            path.addRoundRect(left, top, right, bottom, dpToPx(context, 5), dpToPx(context, 5), Path.Direction.CW);
        }
        if (path != null)
            clipDrawable.setPath(path);

    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 5dp at density 2.75 gives
     * 13.75 + 0.5 = 14.25, which becomes 14.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
