package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import www.com.library.util.DeviceUtil;

/**
 * Row of page dots: one image per page, the current page shown with the selected image and the
 * others with the normal one.
 */
public class ScrollPoints extends LinearLayout {

    /** Image resource of the dots of the pages not shown. */
    public int normalRes;
    /** Image resource of the dot of the current page. */
    public int selectedRes;
    /** Index of the dot shown as selected. */
    public int selectedIndex;

    public ScrollPoints(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ScrollPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds count dots with the dot at selected marked, laid out in a column when vertical is
     * true, else in a row.
     */
    public void initPoints(Context context, int count, int selected, int normalRes, int selectedRes, boolean vertical) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        removeAllViews();
        int margin = DeviceUtil.instance().dip2px(3, context);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(point, lp);
        }
        selectedIndex = -1;
        changeSelectedPoint(selected);
    }

    /**
     * For lists that call it on every data refresh: the dots are rebuilt only when the count,
     * images or orientation changed; otherwise only the selected dot moves.
     */
    public void initPoints2(Context context, int count, int selected, int normalRes, int selectedRes, boolean vertical) {
        boolean same = count == getChildCount() && normalRes == this.normalRes && selectedRes == this.selectedRes
                && getOrientation() == (vertical ? VERTICAL : HORIZONTAL);
        if (same) {
            changeSelectedPoint(selected);
        } else {
            initPoints(context, count, selected, normalRes, selectedRes, vertical);
        }
    }

    /**
     * Marks the dot at index as the current page; an index with no dot leaves all dots normal.
     */
    public void changeSelectedPoint(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? selectedRes : normalRes);
        }
    }
}
