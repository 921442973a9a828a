/*
 * Shows a small drop-down list anchored to a view, with rows from one of three sources picked by
 * the type string: two position titles, two account titles (real and demo), or the items built by
 * HomeMenu. The constructor picks the background and data, then builds the popup through the base
 * class. createPopWindow wires a RecyclerView to the inner TradeTypeAdapter, which reads the outer
 * data and selectedIndex fields directly. showAtAnchor places the popup with a per-type offset,
 * and a row tap hides the popup and reports the row through the inherited callback.
 */
package gw.com.sdk.ui.tab3_main.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.config2.HomeMenu;

import www.com.library.app.AppContances;
import gw.com.sdk.app.AppMain;

import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintTextView;

public class PositionTypePopWindow extends BasePopWindow {
    /**
     * Replaced by the constructor and compared against AppContances constants to choose the
     * background, data, list width, placement offset and click behaviour.
     */
    public String type = "";

    /**
     * type must be non-null because equals is called on it. Background and data are set before
     * initPopWindow so they are in place when the content view is configured. When activity is
     * null the popup is not initialised here, and showAtAnchor returns early for a null activity.
     */
    public PositionTypePopWindow(Activity activity, View parent, String type, int position, RecyclerClickListener clickCallback) {
        this.type = type;
        // Only trade-account lists use the left background drawable; every other type uses the
        // right one.
        if(type.equals(AppContances.POP_TYPE_TRADE_ACCOUNT)){
            backgroundRes = R.drawable.a_icon_pop_left_bg;
        }else{
            backgroundRes = R.drawable.a_icon_pop_right_bg;
        }
        selectedIndex = position;
        this.activity = activity;
        // Any type that is neither position nor more falls through to the real/demo account list,
        // including the account types that showAtAnchor places separately.
        if (type.equals(AppContances.POP_TYPE_TRADE_POSITION)) {
            data = createPositionItems();
        } else if(type.equals(AppContances.POP_TYPE_TRADE_MORE)){
            HomeMenu menu = new HomeMenu();
            data = menu.buildMoreItems();
        }else{
            data = createAccountItems();
        }
        if(activity != null) {
            initPopWindow(activity, parent, R.layout.position_type_list, clickCallback, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void createPopWindow(View contentView) {
        // The background goes on the inner list_layout, not on the popup window.
        LinearLayout layout = contentView.findViewById(R.id.list_layout);
        layout.setBackgroundResource(backgroundRes);
        popListView = contentView.findViewById(R.id.pop_list);
        // Only the more menu gets a fixed 140dp list width; other types keep the layout params
        // from position_type_list.
        if(type.equals(AppContances.POP_TYPE_TRADE_MORE)){
            LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) popListView.getLayoutParams();
            pm.width = DeviceUtil.instance().dip2px(140.0F,activity);
        }
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        popListView.setLayoutManager(manager);
        modeListAdapter = new TradeTypeAdapter(activity);
        popListView.setAdapter(modeListAdapter);
    }
    /**
     * Row source shared with the adapter; each item stores its label under the "title" key.
     */
    public DataItemResult data;// 模式数据
    /**
     * Builds two rows from the two position-select strings, reported on click as positions 0 and
     * 1.
     */
    public static DataItemResult createPositionItems() {
        DataItemResult result = new DataItemResult();
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("title", AppMain.getAppString(R.string.order_title_positon_select1));
        result.addItem(item);
        item = new DataItemDetail();
        item.setStringValue("title", AppMain.getAppString(R.string.order_title_positon_select2));
        result.addItem(item);
        return result;
    }
    /**
     * Index of the row drawn as selected; for non-more types onClick compares against it, so
     * tapping the already selected row reports nothing.
     */
    public int selectedIndex = 0; // 选中项索引
    public int backgroundRes = 0 ;
    public Activity activity;

    /**
     * 显示item列表
     *
     */
    public void showAtAnchor(View anchor) {
        // Returns without showing when there is no activity, the popup is already showing or the
        // list has no rows.
        if(activity == null || hasShowing() || modeListAdapter.getItemCount() < 1){
            return;
        }
        // Installs an empty bitmap drawable as the popup background before showing it.
        popWindow.setBackgroundDrawable(new BitmapDrawable(AppMain.getApp().getResources(),(Bitmap)null));
        if (activity.isFinishing() || anchor == null) {
            return;
        }
        int[] position = new int[2];
        // 获得view在屏幕中的坐标，x和y的坐标是根据屏幕左上角为起点的
        anchor.getLocationOnScreen(position);
        // Vertical shift of 10dp converted to pixels; every type except the more-account list is
        // lifted by this amount.
        int offsetY = DeviceUtil.instance().dip2px(10.0F, activity);
        // Horizontal offsets per type in dp: trade account +3 (to the right), more account -15
        // with no vertical shift, trade position -28, home account -5, any other type -48 (to the
        // left).
        if(type.equals(AppContances.POP_TYPE_TRADE_ACCOUNT)){
            int offsetX = DeviceUtil.instance().dip2px(3.0F, activity);
            popWindow.showAsDropDown(anchor, offsetX, -offsetY,Gravity.BOTTOM);
        }else if(type.equals(AppContances.POP_TYPE_MORE_ACCOUNT)){
            int offsetX = DeviceUtil.instance().dip2px(15.0F, activity);
            popWindow.showAsDropDown(anchor, -offsetX, 0,Gravity.BOTTOM);
        } else if(type.equals(AppContances.POP_TYPE_TRADE_POSITION)){
            int offsetX = DeviceUtil.instance().dip2px(28.0F, activity);
            popWindow.showAsDropDown(anchor, -offsetX, -offsetY,Gravity.BOTTOM);
        }else if(type.equals(AppContances.POP_TYPE_HOME_ACCOUNT)){
            int offsetX = DeviceUtil.instance().dip2px(5.0F, activity);
            popWindow.showAsDropDown(anchor, -offsetX, -offsetY,Gravity.BOTTOM);
        }else{
            int offsetX = DeviceUtil.instance().dip2px(48.0F, activity);
            popWindow.showAsDropDown(anchor, -offsetX, -offsetY,Gravity.BOTTOM);
        }
    }

    /**
     * Real account is row 0 and demo account is row 1.
     */
    public static DataItemResult createAccountItems() {
        DataItemResult result = new DataItemResult();
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("title", AppMain.getAppString(R.string.me_top_real_account));
        result.addItem(item);
        item = new DataItemDetail();
        item.setStringValue("title", AppMain.getAppString(R.string.me_top_demo_account));
        result.addItem(item);
        return result;
    }
    /**
     * 更改交易类型item
     */
    public class TradeTypeAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public TradeTypeAdapter(Activity context) {
            this.inflater = LayoutInflater.from(context);
        }


        /**
         * Bounds-checked lookup that returns null for a negative index or one at or past
         * getDataCount.
         */
        public DataItemDetail getItem(int position) {
            if (position >= 0 && position < data.getDataCount()) {
                return data.getItem(position);
            }
            return null;
        }

        /**
         * 选择某个模式
         */
        public void selectPosition(int position) {
            // Moves the outer selection and redraws every row so only the new index shows as
            // selected.
            selectedIndex = position;
            notifyDataSetChanged();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null data list yields zero rows, which showAtAnchor treats as nothing to show.
            if (data != null) {
                return data.getDataCount();
            }
            return 0;
        }

        /**
         * Holds one row; taps are taken on the title view, whose tag carries the row position set
         * in onBindViewHolder.
         */
        public class ItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TintTextView titleView;
            public View dividerView;
            public ItemView(View itemView) {
                super(itemView);
                titleView = (TintTextView) itemView.findViewById(R.id.item_select_type);
                dividerView = itemView.findViewById(R.id.divide_view);
                titleView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Drops taps that CommonUtils reports as a fast double click.
                if (CommonUtils.isFastDoubleClick()) return;
                if (callback != null) {
                    // Position is read from the tag, so it is only valid once the row has been
                    // bound.
                    int position = (Integer) v.getTag();
                    // Hides the popup and drops its focus before the caller is notified.
                    hidden();
                    popWindow.setFocusable(false);
                    popWindow.update();
                    // The more menu reports every tap, with no check against selectedIndex.
                    if (type.equals(AppContances.POP_TYPE_TRADE_MORE)) {
                        DataItemDetail itemDetail = getItem(position);
                        callback.onClick(position, itemDetail);
                    } else {
                        // Other lists report only a change; e.g. with selectedIndex 0, a tap on
                        // row 1 sets the index to 1, redraws and calls back with (1, item), while
                        // a second tap on row 1 reports nothing.
                        if (position != selectedIndex) {
                            selectedIndex = position;

                            DataItemDetail item = getItem(position);
                            ((TradeTypeAdapter) modeListAdapter).selectPosition(position);
                            callback.onClick(position, item);
                        }
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView itemView = (ItemView) holder;
            if (itemView.titleView != null) {
                DataItemDetail item = getItem(position);
                // Row text is the "title" string, and the position tag is read back in onClick.
                itemView.titleView.setText(item.getString("title"));
                itemView.titleView.setTag(position);
                if (selectedIndex == position) {
                    itemView.titleView.setSelected(true);
                } else {
                    itemView.titleView.setSelected(false);
                }
                // The divider is hidden only on the last row; with two rows, row 0 shows it and
                // row 1 hides it.
                if (position == data.getDataCount() - 1) {
                    itemView.dividerView.setVisibility(View.GONE);
                } else {
                    itemView.dividerView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = this.inflater.inflate(R.layout.list_item_position_type, parent, false);
            return new ItemView(convertView);
        }
    }

    /**
     * Moves the highlight from outside the popup; the redraw happens only once the adapter exists.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (modeListAdapter != null) {
            modeListAdapter.notifyDataSetChanged();
        }
    }
}
