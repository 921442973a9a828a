/*
 * Shows a drop-down menu of chart options from a DataItemResult in a RecyclerView list, built on
 * the BasePopWindow base class. Each row shows a string resource title, a left icon and a
 * highlight. The highlight comes from the row's isSelect flag, or, when selectedTitle is
 * non-empty, from matching that title. updateData and setSelectedTitle change the shared data or
 * title and then redraw the list. A row click hides the popup and passes the row's position and
 * data to the base class's callback, but only when a network is available.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.app.AppMain;

import app.chart.ui.controls.MenuTouchListener;
import app.chart.dialog.ChartOptionsManager;
import app.util2.ColorTheme;

import www.com.library.app.AppActivities;
import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerClickListener;

/**
 * 图表菜单PopWindow弹窗
 */
public class ChartMenuPopWindow extends BasePopWindow {
    /**
     * Rows read from this object; updateData reuses it in place, so the adapter always reads the
     * current contents.
     */
    public DataItemResult data;
    public int         backgroundRes;
    /**
     * An empty value means highlighting follows each row's isSelect flag; a non-empty one
     * overrides it by title match.
     */
    public String      selectedTitle = "";

    /**
     * data, backgroundRes and selectedTitle are assigned before initPopWindow because
     * createPopWindow reads backgroundRes and the adapter reads data.
     */
    public ChartMenuPopWindow(Activity activity, View view, int resId, String selectedTitle, DataItemResult data, RecyclerClickListener listener) {
        this.data = data;
        backgroundRes = resId;
        this.selectedTitle = selectedTitle;


        initPopWindow(activity, view, R.layout.dialog_chart_menu, listener);

        popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));

        popWindow.setTouchable(true);

        // Touches on the popup are handed to MenuTouchListener with this instance.
        popWindow.setTouchInterceptor(new MenuTouchListener(ChartMenuPopWindow.this));
    }

    /**
     * Applies the chosen background and attaches a vertical list with this class's adapter as
     * modeListAdapter.
     */
    @Override
    public void createPopWindow(View layout) {
        layout.setBackgroundResource(backgroundRes);

        popListView = (RecyclerView) layout.findViewById(R.id.pop_list);
        modeListAdapter = new DataAdapter(activity);
        popListView.setAdapter(modeListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        popListView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void show() {
        // Shows only when not already showing, when there is at least one row and while the
        // activity is not finishing; the popup opens below the anchor with no offset.
        if (!hasShowing() && modeListAdapter.getItemCount() >= 1 && !activity.isFinishing()) {
            popWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * A null data gets a new DataItemResult; otherwise the old one is cleared and refilled, then
     * the whole list is redrawn.
     */
    public void updateData(DataItemResult dataItem) {
        if (data == null) {
            data = new DataItemResult();
        } else {
            data.clear();
        }
        data.appendItems(dataItem);

        modeListAdapter.notifyDataSetChanged();
    }

    /**
     * Passing null or an empty string switches highlighting back to the isSelect flags.
     */
    public void setSelectedTitle(String title) {
        this.selectedTitle = title;

        modeListAdapter.notifyDataSetChanged();
    }

    /**
     * pop向右弹出
     */
    public void showAsDropDownRight(View anchorView) {
        if (!hasShowing() && modeListAdapter.getItemCount() >= 1 && !activity.isFinishing()) {
            // The x offset is the full screen width of the current activity, which pushes the
            // popup as far right as the window allows. The y offset is -12 times ChartConfig's
            // screen density, so with a density of 3 it moves up 36 pixels.
            popWindow.showAsDropDown(anchorView, DeviceUtil.instance().getScreenPixelsWidth(AppActivities.getSingleton().currentActivity()), (int) (-12 * ChartConfig.getScreenDensity2()));
        }
    }

    public class DataAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;

        public DataAdapter(Activity activity) {
            inflater = LayoutInflater.from(activity);
        }

        /**
         * Returns null for positions outside the data's count.
         */
        public DataItemDetail getItem(int position) {
            if (position >= 0 && position < data.getDataCount()) {
                return data.getItem(position);
            }

            return null;
        }

        @Override
        public int getItemCount() {
            return null != data ? data.getDataCount() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MenuItemHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public View     divider;

            public MenuItemHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.item_title);
                divider = view.findViewById(R.id.item_divider);
                // A second tap too soon after the first is ignored. With no callback the tap does
                // nothing and the popup stays open.
                view.findViewById(R.id.item_layout).setOnClickListener(v -> {
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (null != callback) {
                        // The position comes from the tag set in onBindViewHolder.
                        int position = (int) title.getTag();

                        // The popup is hidden before the network check, so without a network it
                        // closes but the callback is not called.
                        hidden();
                        popWindow.update();

                        ChartOptionsManager.getInstance().getPeriodItemName(position);
                        if (!NetworkMonitor.hasNetWork()) {
                            return;
                        }
                        DataItemDetail itemDetail = data.getItem(position);
                        callback.onClick(position, itemDetail);
                    }
                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_chart_menu_pop, parent, false);
            return new MenuItemHolder(view);
        }

        /**
         * Colors the title from the row's isSelect flag (1 means highlighted). If selectedTitle is
         * set, matching by title overrides that color and sets bold or normal weight. The divider
         * is hidden in that mode and shown otherwise.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuItemHolder item = (MenuItemHolder) holder;
            if (null != item.title) {
                DataItemDetail itemDetail = getItem(position);
                if (itemDetail.getInt("isSelect") == 1) {
                    item.title.setTextColor(ColorTheme.getInstance().themeColorK);
                } else {
                    item.title.setTextColor(ColorTheme.getInstance().themeColorB);
                }
                // The title field holds a string resource id that is resolved to text here, and
                // selectedTitle is compared with that text.
                String title = AppMain.getAppString(itemDetail.getInt("title"));
                item.title.setText(title);
                if (!TextUtils.isEmpty(selectedTitle)) {
                    if (title.equals(selectedTitle)) {
                        item.title.setTextColor(ColorTheme.getInstance().themeColorK);
                        item.title.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        item.title.setTextColor(ColorTheme.getInstance().themeColorB);
                        item.title.setTypeface(Typeface.DEFAULT);
                    }
                    item.divider.setVisibility(View.GONE);
                } else {
                    item.divider.setVisibility(View.VISIBLE);
                }
                // imageID is used as the left drawable resource; the other three sides get none.
                item.title.setCompoundDrawablesWithIntrinsicBounds(itemDetail.getInt("imageID"), 0, 0, 0);
                // Stores the position for the row's click handler.
                item.title.setTag(position);
            }
        }
    }

}
