/*
 * Lets a ViewPager take the height of its current page instead of filling whatever height the
 * parent offers. onMeasure first runs the normal ViewPager measure. It then re-measures the child
 * at the current item index with the pager's own specs. resolveHeight turns that child's height
 * into the final height, within the limits of the height spec.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.base.ui.news.PageChangeListener;

/**
 * 自适应高度的ViewPager，以当前页的测量高度作为自身高度。
 */
public class AutofitViewPager extends ViewPager {
    public static final String TAG = "AutofitViewPager";


    public AutofitViewPager(Context context) {
        this(context, null);
    }

    public AutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageChangeListener(this));
    }

      /**
       * An EXACTLY spec wins outright. Otherwise the current child's measured height is used, or 0
       * with no child, and an AT_MOST spec caps it. Example: with AT_MOST 500 and a child
       * measuring 620, the result is 500.
       */
      private int resolveHeight(int measureSpec, View currentView) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = currentView != null ? currentView.getMeasuredHeight() : 0;
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }

        return result;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the child whose index equals the current item position.
        View currentView = getChildAt(getCurrentItem());
        if (currentView != null) {
            // The child is measured again with the pager's own specs, so its measured height is
            // read before resolveHeight uses it.
            currentView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = resolveHeight(heightMeasureSpec, currentView);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
