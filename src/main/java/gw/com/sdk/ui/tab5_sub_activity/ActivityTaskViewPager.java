/*
 * A ViewPager whose height follows the content of the current page, and which, when scrolling is
 * switched off, swallows rightward drags. Pages are registered by position with
 * setObjectForPosition. onMeasure measures the view at pageIndex with unbounded height to refresh
 * pageHeight, and updateHeightForPosition records the index and writes that last height into the
 * RelativeLayout params.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ActivityTaskViewPager extends ViewPager {

    public boolean scrollable = true;
    public int pageIndex;
    public float touchStartX;
    public int pageHeight = 0;

    /**
     * The size check elsewhere compares the number of entries with an index, which assumes
     * positions 0 to n-1 are the ones registered.
     */
    public HashMap<Integer, View> viewsByPosition = new LinkedHashMap<>();

    public ActivityTaskViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityTaskViewPager(Context context) {
        super(context);
    }

    /**
     * Applies the height measured in the previous pass; the cast requires the parent to use
     * RelativeLayout params.
     */
    public void updateHeightForPosition(int position) {
        this.pageIndex = position;
        if (this.viewsByPosition.size() > position) {
            RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) getLayoutParams();
            if (null == layout_params) {
                layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                layout_params.height = pageHeight;
            }
            setLayoutParams(layout_params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.scrollable) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Example: a DOWN at x 100 and a MOVE to 120 is consumed without dispatch, and the
            // start stays at 100; a MOVE to 90 passes through and becomes the new start.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ev.getX() - touchStartX > 0) {
                        return true;
                    }
                    touchStartX = ev.getX();
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no view is registered for pageIndex, pageHeight keeps its previous value, which is 0
        // before the first page is measured.
        if (this.viewsByPosition.size() > this.pageIndex) {
            final View tab_view = this.viewsByPosition.get(pageIndex);
            if (null != tab_view) {
                tab_view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                pageHeight = tab_view.getMeasuredHeight();
            }
        }
        int heightMS = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY);
        // Exceptions from measuring are printed and swallowed.
        try {
            super.setMeasuredDimension(widthMeasureSpec, heightMS);
            super.onMeasure(widthMeasureSpec, heightMS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setObjectForPosition(View contentView, int value) {
        this.viewsByPosition.put(value, contentView);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }

    public boolean isScrollable() {
        return scrollable;
    }
}
