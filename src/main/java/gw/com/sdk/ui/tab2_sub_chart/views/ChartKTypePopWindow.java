/*
 * Bottom dialog for choosing how the chart is drawn, from a three-column grid of labels read from
 * the chart_k_types array resource. selectedIndex is seeded from the renderer type stored in
 * ChartConfig and marks which row is highlighted and which icon variant each row gets. Tapping a
 * row records its position in selectedIndex, dismisses the dialog and reports the position to the
 * RecyclerClickListener. The cancel and confirm buttons go to listener classes that are given this
 * dialog. refreshSelection re-reads ChartConfig and rebinds the grid.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.dialog.BaseBottomDialog;

import app.chart.ui.controls.PopWindowDismissClickListener;
import app.chart.ui.controls.KTypeConfirmClickListener;
import app.chart.ui.controls.DataAdapterItemClickListener;

import www.com.library.util.CommonUtils;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;

/**
 * K线图样式
 */
public class ChartKTypePopWindow extends BaseBottomDialog {

    /**
     * Grid position treated as the current choice. The renderer type's getValue() is used directly
     * as a position, so those values must follow the order of chart_k_types.
     */
    public int selectedIndex = 0;
    public String[] kTypes;
    public RecyclerClickListener listener;

    public RecyclerView list;
    public RecyclerView.Adapter adapter;

    public ChartKTypePopWindow(Context context, RecyclerClickListener l) {
        super(context);
        this.listener = l;
        // Seeded before bindContent builds the grid, so the first bind already highlights the
        // stored type.
        selectedIndex = ChartConfig.getInstance().getChartRendererType().getValue();
    }

    @Override public void initLayoutId() {
        contentLayoutId = R.layout.dialog_chart_k_type;
    }

    @Override public void bindContent(View view) {
        // The labels are loaded only when the content is bound; before that, getItemCount reports
        // zero.
        kTypes = AppMain.getAppArrayString(R.array.chart_k_types);
        list = view.findViewById(R.id.pop_list);
        adapter = new DataAdapter(this.activity);
        list.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        list.setLayoutManager(layoutManager);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new PopWindowDismissClickListener(this));
        view.findViewById(R.id.btn_confirm).setOnClickListener(new KTypeConfirmClickListener(this));
    }

    /**
     * If bindContent has not run, the adapter is null and only selectedIndex is updated.
     */
    public void refreshSelection() {
        // 重新获取选择
        selectedIndex = ChartConfig.getInstance().getChartRendererType().getValue();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class DataAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;

        public DataAdapter(Activity ctx) {
            this.inflater = LayoutInflater.from(ctx);
        }

        public String getItem(int position) {
            return (position >= 0 && position < kTypes.length) ? kTypes[position] : null;
        }

        @Override public int getItemCount() {
            return kTypes != null ? kTypes.length : 0;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder holder = (ItemHolder) viewHolder;
            String label = getItem(position);
            if (holder.titleView != null) {
                // The title, its layout and the icon share one selected state, so their selectors
                // switch together.
                if (selectedIndex == position) {
                    holder.titleView.setSelected(true);
                    holder.titleLayout.setSelected(true);
                    holder.iconView.setSelected(true);
                } else {
                    holder.titleView.setSelected(false);
                    holder.titleLayout.setSelected(false);
                    holder.iconView.setSelected(false);
                }
                holder.titleView.setText(label);
                // The icon depends on both the label and the selection, so it is looked up per
                // bind rather than once per holder.
                holder.iconView.setImageResource(getIconRes(label, position));
                holder.titleView.setTag(position);
            }
        }

        /**
         * Maps a label to an icon by comparing it with the localized string resources, and returns
         * the _p variant for the selected row. For example, with selectedIndex 1 and the bar label
         * at position 1, the result is a_icon_chart_type_line2_p. A label that matches none of the
         * three strings gets a_icon_chart_type_k_p whatever the selection.
         */
        private int getIconRes(String label, int position) {
            if (label.equals(AppMain.getAppString(R.string.chart_k_type_candlestick))) {
                if (selectedIndex == position) {
                    return R.mipmap.a_icon_chart_type_k_p;
                } else {
                    return R.mipmap.a_icon_chart_type_k;
                }
            } else if (label.equals(AppMain.getAppString(R.string.chart_k_type_bar))) {
                if (selectedIndex == position) {
                    return R.mipmap.a_icon_chart_type_line2_p;
                } else {
                    return R.mipmap.a_icon_chart_type_line2;
                }
            } else if (label.equals(AppMain.getAppString(R.string.chart_k_type_line))) {
                if (selectedIndex == position) {
                    return R.mipmap.a_icon_chart_type_line_p;
                } else {
                    return R.mipmap.a_icon_chart_type_line;
                }
            } else {
                return R.mipmap.a_icon_chart_type_k_p;
            }
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.list_item_chart_dialog, parent, false);
            return new ItemHolder(view);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        public class ItemHolder extends RecyclerView.ViewHolder {

            public TintTextView titleView;

            public TintImageView iconView;

            public View titleLayout;

            public ItemHolder(View itemView) {
                super(itemView);
                titleLayout = itemView.findViewById(R.id.item_title_layout);
                iconView = itemView.findViewById(R.id.item_image);
                titleView = itemView.findViewById(R.id.item_title);
                View layout = itemView.findViewById(R.id.item_layout);
                // Clicks on the whole row go to DataAdapterItemClickListener, which is given this
                // holder and its adapter.
                layout.setOnClickListener(new DataAdapterItemClickListener(this, DataAdapter.this));
            }

            /**
             * The position comes from the tag set in onBindViewHolder. The dialog is dismissed
             * before the listener runs, so the listener sees the new selectedIndex.
             */
            public void onItemClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Without a listener, a tap neither changes the selection nor closes the dialog.
                if (listener != null) {
                    int position = (int) titleView.getTag();
                    selectedIndex = position;
                    dismiss();
                    listener.onClick(selectedIndex, null);
                }
            }
        }
    }

    /** Returns the index of the selected kline type. */
    public static int getSelectedIndex(ChartKTypePopWindow popWindow) {
        // After a tap this holds the tapped position until refreshSelection or a new instance
        // reloads it from ChartConfig.
        return popWindow.selectedIndex;
    }
}
