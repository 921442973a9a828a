package gw.com.sdk.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.sdk.R;

import app.pick.PagerTabClickListener;
import app.pick.PagerTabLayoutListener;
import app.pick.PagerTabSavedStateCreator;

/**
 * Horizontally scrolling row of text tabs for a ViewPager: one tab per page title, an underline
 * that follows the swipe, and the selected tab in bold. Tapping a tab turns the pager to it; the
 * pages' own listeners choose the selected tab (selectTab / setSelectedTab / updateTabStyle).
 */
public class PagerSlidingTabStripSqilt extends HorizontalScrollView {

    public final PageChangeListener pageChangeListener = new PageChangeListener();
    public LinearLayout tabContainer;
    public ViewPager viewPager;
    public int tabCount = 0;
    public int selectedPosition = 0;
    /** Page being swiped and how far (0 to 1) towards the next one; the underline follows them. */
    public int scrollPosition = 0;
    public float scrollOffset = 0f;
    public int lastScrollX = 0;

    /** True: tabs share the width equally; false: each tab wraps its title plus tabPadding. */
    public boolean averageWeight = true;
    public int tabPadding;
    /** Distance kept between the left edge and a tab scrolled into view, in px. */
    public int scrollMargin;
    public int textSize = 14;
    public int selectedTextSize = 16;
    public int textColor;
    public int selectedTextColor;
    public int indicatorHeight;
    /** Quote style: the selected tab gets a rounded background instead of the underline. */
    public boolean selfTabStyle = false;
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClickChangeListener clickChangeListener;

    public PagerSlidingTabStripSqilt(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripSqilt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripSqilt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        tabPadding = dp(12);
        scrollMargin = dp(52);
        indicatorHeight = dp(2);
        textColor = getResources().getColor(R.color.color_c);
        selectedTextColor = getResources().getColor(R.color.color_b);
        indicatorPaint.setColor(getResources().getColor(R.color.color_k));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Equal-width tabs (true) or tabs as wide as their titles (false); set before setViewPager.
     */
    public void setOnIsAverageWeight(boolean isAverage) {
        averageWeight = isAverage;
    }

    /**
     * Home page tabs: as wide as their titles, 12dp apart.
     */
    public void setHomeWidth() {
        averageWeight = false;
        tabPadding = dp(12);
    }

    /**
     * Quote page tabs: as wide as their titles, 10dp apart.
     */
    public void setOnQuoteTabWidth() {
        averageWeight = false;
        tabPadding = dp(10);
    }

    public void setClickChangeListener(ClickChangeListener listener) {
        this.clickChangeListener = listener;
    }

    /**
     * Builds one tab per page of the pager's adapter, which must already be set.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        populateTabs();
    }

    private void populateTabs() {
        tabContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new PagerTabClickListener(this, i));
            if (averageWeight) {
                tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            } else {
                tabContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new PagerTabLayoutListener(this));
    }

    /**
     * Shows the tab at position as selected: bold, larger and in the selected colour.
     */
    public void selectTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
            tab.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            tab.setTextColor(selected ? selectedTextColor : textColor);
            if (selfTabStyle) {
                tab.setBackgroundResource(selected ? R.drawable.bg_self_tab_selected : 0);
            }
        }
        invalidate();
    }

    /**
     * Selects the tab at position and scrolls it into view.
     */
    public void setSelectedTab(int position) {
        selectTab(position);
        scrollToChild(position, 0);
    }

    /**
     * Selects the tab at position with the given title sizes (sp) for the selected and the other
     * tabs.
     */
    public void updateTabStyle(int position, int selectedSize, int normalSize) {
        selectedTextSize = selectedSize;
        textSize = normalSize;
        selectTab(position);
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position < 0 || position >= tabContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollMargin;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Draws the underline below the swiped tab, sliding towards the next tab with the swipe.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || selfTabStyle || scrollPosition >= tabContainer.getChildCount()) {
            return;
        }
        View current = tabContainer.getChildAt(scrollPosition);
        float left = current.getLeft() + tabPadding;
        float right = current.getRight() - tabPadding;
        if (scrollOffset > 0f && scrollPosition < tabContainer.getChildCount() - 1) {
            View next = tabContainer.getChildAt(scrollPosition + 1);
            left = scrollOffset * (next.getLeft() + tabPadding) + (1f - scrollOffset) * left;
            right = scrollOffset * (next.getRight() - tabPadding) + (1f - scrollOffset) * right;
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        scrollPosition = savedState.currentPosition;
        selectedPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPosition = selectedPosition;
        return savedState;
    }

    public static ViewPager getViewPager(PagerSlidingTabStripSqilt tab) {
        return tab.viewPager;
    }

    public static int getSelectedPosition(PagerSlidingTabStripSqilt tab) {
        return tab.selectedPosition;
    }

    public static ClickChangeListener getOnTabClickListener(PagerSlidingTabStripSqilt tab) {
        return tab.clickChangeListener;
    }

    public static void selectTab(PagerSlidingTabStripSqilt tab, int position) {
        tab.selectTab(position);
    }

    public static void scrollToChild(PagerSlidingTabStripSqilt tab, int position, int offset) {
        tab.scrollToChild(position, offset);
    }

    /**
     * Told the position of a tapped tab, after the pager has turned to it.
     */
    public interface ClickChangeListener {
        void onClickChange(int position);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= tabContainer.getChildCount()) {
                return;
            }
            scrollPosition = position;
            scrollOffset = positionOffset;
            scrollToChild(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(viewPager.getCurrentItem(), 0);
            }
        }
    }

    /**
     * Saved state: the selected tab.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPosition;
        public static final Creator<SavedState> CREATOR = new PagerTabSavedStateCreator();

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads a state written by writeToParcel; the state holds no classes, so loader is unused.
         */
        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPosition);
        }
    }
}
