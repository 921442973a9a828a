package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.app.sdk.R;

/**
 * The tab strip of the chart screen: a PagerSlidingTabStripSqilt whose colours follow the day or
 * night chart theme.
 */
public class HomePagerSlidingTab extends PagerSlidingTabStripSqilt {

    public HomePagerSlidingTab(Context context) {
        super(context);
    }

    public HomePagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePagerSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Selects the tab at position in the colours of the night or day theme.
     */
    public void updateTabStyle(int position, boolean isNight) {
        if (isNight) {
            selectedTextColor = getResources().getColor(R.color.color_e);
            textColor = getResources().getColor(R.color.color_night_657081);
        } else {
            selectedTextColor = getResources().getColor(R.color.color_b);
            textColor = getResources().getColor(R.color.color_c);
        }
        selectTab(position);
    }
}
