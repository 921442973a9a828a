/*
 * Keeps the pager from taking over a drag while the chart's shared MyCombinedChart.resetting flag
 * is set. Each new touch clears the flag.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.velvino.chart.output.customer.MyCombinedChart;

public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the flag, so the pager can intercept again unless the chart
            // sets it during this touch.
            MyCombinedChart.resetting = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning false leaves the move events to the chart while the flag is set.
            if (MyCombinedChart.resetting) {
                return false;
            }
        } else {
            return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
