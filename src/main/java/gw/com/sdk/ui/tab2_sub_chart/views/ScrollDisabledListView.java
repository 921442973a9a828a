/*
 * A ListView that measures tall enough to show every row, for placing inside another scrolling
 * container, and that can set its own layout height from its adapter's rows.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {

    public ScrollDisabledListView(Context context) {
        super(context);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**
         * 设置不滚动，重点
         * AT_MOST 可以达到的最大值，根据自己设定的值
         * 这样就不会出现滚动条，使listview的item全部显示出来
         */
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec and leaves the mode bits
        // intact, so AT_MOST with it lets the list grow to its full content height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Needs an adapter and existing layout params; with no adapter it returns without change. Each
     * row is built and measured with measure(0, 0), which is UNSPECIFIED on both axes.
     */
    public void setListViewHeightBasedOnChildren() {
        // 获取listview的adapter
        ListAdapter listAdapter = getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // listAdapter.getCount()返回数据项的数目
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getView用来获取每一个列表项的实例
            View listItem = listAdapter.getView(i, null, this);
            // 进行测量，计算出子项view 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
        // Setting the params again makes the parent lay the list out at the new height.
        setLayoutParams(params);
    }

}
