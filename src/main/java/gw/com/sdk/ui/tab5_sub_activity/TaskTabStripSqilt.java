/*
 * Builds a horizontally scrolling row of tabs, one per ViewPager page, each an icon above that
 * page's title, and keeps the row scrolled in step with the pager. setViewPager registers the
 * inner PageChangeListener and calls populateTabs, which builds the tabs from the adapter's count
 * and titles; pager scroll events then feed scrollToTab. currentPosition decides the icons when
 * tabs are built and again in selectTab, which also restyles the titles. The layout params and
 * currentPosition are read while tabs are built, so their setters must run before setViewPager for
 * new tabs to reflect them. scrollPosition survives state saving through SavedState.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.sdk.R;

import app.task.TabClickListener;
import app.task.SavedStateCreator;
import app.task.TabStripLayoutListener;

import www.com.library.util.DeviceUtil;

public class TaskTabStripSqilt extends HorizontalScrollView {

    public final PageChangeListener pageChangeListener = new PageChangeListener();
    public LinearLayout tabContainer;
    public ViewPager viewPager;
    /**
     * Page count read from the adapter in the last populateTabs; scrollToTab returns early when it
     * is 0.
     */
    public int pageCount;
    public int scrollPosition = 0;
    public boolean averageWeight = true;
    /**
     * Given in dp and converted to pixels in the constructor, e.g. 52dp at density 2 becomes
     * 104px; scrollToTab subtracts it from the scroll target.
     */
    public int tabPadding = 52;
    /**
     * Given in sp and converted to pixels in the constructor, truncated by the int cast; addTab
     * applies it in pixel units.
     */
    public int textSize = 14;
    public int textColor = 0xFF666666;
    public Typeface typeface = null;
    public int textStyle = Typeface.NORMAL;
    /**
     * Last x passed to scrollTo, kept so that repeated events with the same target skip the call.
     */
    public int lastScrollX = 0;
    public Context context;
    /**
     * Tabs with a lower index show the check-in icon, the tab at this index the selected icon, and
     * later tabs the normal icon.
     */
    public int currentPosition = 0;

    /**
     * Each of these LayoutParams objects is shared by every tab that addTabView adds with it, so
     * replacing them affects only tabs added afterwards.
     */
    public LinearLayout.LayoutParams shortTitleParams;
    public LinearLayout.LayoutParams longTitleParams;

    public LinearLayout.LayoutParams wrapParams;

    public TaskTabStripSqilt(Context context) {
        this(context, null);
    }

    public TaskTabStripSqilt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskTabStripSqilt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Fill viewport stretches the container to the strip's width when the tabs are narrower,
        // so the weighted tabs spread across it.
        setFillViewport(true);
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                tabPadding, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, dm);

        wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1.0 for titles of up to two characters and 1.2 for longer ones, chosen in
        // addTabView; the zero width lets the weights divide the container width.
        shortTitleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        longTitleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.2f);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below; any other Parcelable type fails
        // this cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        scrollPosition = savedState.scrollPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.scrollPosition = scrollPosition;
        return savedState;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * With true the tabs share width by weight as in the constructor; with false both title kinds
     * get a fixed 200px width. addTabView still chooses between these params and wrapParams by
     * averageWeight, which this method leaves as it is.
     */
    public void setOnIsAverageWeight(boolean isAverage) {
        if (isAverage) {
            wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shortTitleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            longTitleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.2f);
        } else {
            wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shortTitleParams = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT);
            longTitleParams = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // An adapter is required because populateTabs reads its count and titles.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }

        viewPager.addOnPageChangeListener(pageChangeListener);
        populateTabs();
    }

    public void populateTabs() {
        // Clearing first makes a repeat call rebuild the row instead of appending to it; each call
        // also registers one more global layout listener.
        tabContainer.removeAllViews();
        pageCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            // Each page title must be non-null, since toString is called on it.
            addTab(i, viewPager.getAdapter().getPageTitle(i).toString());
        }

        getViewTreeObserver().addOnGlobalLayoutListener(
                new TabStripLayoutListener(this));
    }

    /**
     * 增加图标加文字的tab
     */
    private void addTab(final int position, String title) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // Minimum height of 24 density-scaled pixels, e.g. 72px at density 3.
        imageView.setMinimumHeight((int) (24 * DeviceUtil.instance().getScreenDensity(context)));
        // The initial icon follows currentPosition; selectTab later applies the same rule to every
        // tab except the selected one.
        if (position < currentPosition) {
            imageView.setImageResource(R.mipmap.a_activity_level_checkin);
        } else if (position == currentPosition) {
            imageView.setImageResource(R.mipmap.a_activity_level_select);
        } else {
            imageView.setImageResource(R.mipmap.a_activity_level_nomal);
        }
        linearLayout.addView(imageView);

        TextView textView = new TextView(getContext());
        textView.setPadding(0, (int) (4 * DeviceUtil.instance().getScreenDensity(context)), 0, (int) (-2 * DeviceUtil.instance().getScreenDensity(context)));
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTypeface(typeface, textStyle);
        textView.setTextColor(textColor);

        // selectTab relies on this child order: the icon at index 0 and the title at index 1.
        linearLayout.addView(textView);

        addTabView(position, linearLayout);
    }

    /**
     * 增加tab
     */

    private void addTabView(final int position, View view) {
        view.setFocusable(true);
        // TabClickListener receives the strip and this tab's index.
        view.setOnClickListener(new TabClickListener(this, position));
        view.setPadding(0, 0, 0, 0);

        // Title length decides the width share: while averageWeight is true, a 2-character title
        // takes shortTitleParams (weight 1.0) and a 4-character title takes longTitleParams
        // (weight 1.2); otherwise every tab wraps its content.
        if (viewPager.getAdapter().getPageTitle(position).toString().length() > 2) {
            tabContainer.addView(view, position, averageWeight ? longTitleParams : wrapParams);
        } else {
            tabContainer.addView(view, position, averageWeight ? shortTitleParams : wrapParams);
        }
    }


    /**
     * Restyles every tab: the one at position gets the selected icon and a bold title, and the
     * rest get the check-in or normal icon by currentPosition and a regular title.
     */
    public void selectTab(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // These casts assume each child was built by addTab.
            LinearLayout linearLayout = (LinearLayout) tabContainer.getChildAt(i);
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            TextView textView = (TextView) linearLayout.getChildAt(1);

            if (i == position) {
                imageView.setImageResource(R.mipmap.a_activity_level_select);
            } else {
                if (i < currentPosition) {
                    imageView.setImageResource(R.mipmap.a_activity_level_checkin);
                } else {
                    imageView.setImageResource(R.mipmap.a_activity_level_nomal);
                }
            }

            if (position == i) {
                // The one-argument setTextSize uses sp units, so the pixel size set in addTab is
                // replaced by 13sp on every tab once this runs.
                textView.setTextSize(13);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(getResources().getColor(R.color.color_2222222));
            } else {
                textView.setTextSize(13);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(getResources().getColor(R.color.color_c));
            }
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabCount = pageCount;
        if (tabCount == 0) {
            return;
        }
        View selectedChild = tabContainer.getChildAt(tabIndex);
        // The target x is the tab's left edge plus the drag offset, minus tabPadding except when
        // resting on the first tab; e.g. a tab at left 300 with offset 50 and tabPadding 104
        // scrolls to 246, while tab 0 with offset 0 scrolls to its own left edge.
        int extraOffset = selectedChild.getLeft();
        extraOffset += positionOffset;
        if (tabIndex > 0 || positionOffset > 0) {
            extraOffset -= tabPadding;
        }
        // Skips scrollTo when the target equals the last one.
        if (extraOffset != lastScrollX) {
            lastScrollX = extraOffset;
            scrollTo(extraOffset, 0);
        }
    }

    /** Stores the position the strip last scrolled to. */
    public static void setScrollPosition(TaskTabStripSqilt strip, int position) {
        strip.scrollPosition = position;
    }

    /** Scrolls the strip so the tab at the index is shown. */
    public static void scrollToTabFromPager(TaskTabStripSqilt strip, int tabIndex, int positionOffset) {
        strip.scrollToTab(tabIndex, positionOffset);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // When a drag or settle ends, snaps to the pager's current item with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(getViewPager().getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            scrollPosition = position;
            // Converts the pager's 0 to 1 offset into pixels of the current tab's width, e.g. 0.5
            // of a 200px tab gives 100.
            scrollToTab(position,
                    (int) (positionOffset * getTabContainer().getChildAt(position).getWidth()));
            invalidate();
        }

        /**
         * Does nothing; icons and titles change only when selectTab is called.
         */
        @Override
        public void onPageSelected(int position) {
        }

    }

    /**
     * Carries scrollPosition through instance-state saving; the Parcel constructor must read in
     * the order writeToParcel writes, the super state first and then the int.
     */
    public static class SavedState extends BaseSavedState {
        public int scrollPosition;
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            scrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollPosition);
        }
    }

    public LinearLayout getTabContainer() {
        return tabContainer;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
