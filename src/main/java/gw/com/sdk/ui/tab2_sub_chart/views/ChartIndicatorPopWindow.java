/*
 * Bottom dialog for picking the main-chart and sub-chart indicators. bindContent loads both name
 * lists from ChartOptionsManager and shows each in a four-column grid backed by a DataAdapter. It
 * also wires the sub-chart show/hide switch and the cancel handling to listener classes that are
 * given this dialog. A tap on an indicator writes the chosen name into ChartConfig, saves it and
 * rebinds the grid so the highlight follows the stored value. Only sub-chart taps are also
 * reported to the RecyclerClickListener given to the constructor.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.ui.dialog.BaseBottomDialog;
import gw.com.sdk.ui.views.CheckBoxView;

import app.chart.ui.controls.IndicatorPopButtonListener;
import app.chart.ui.controls.IndicatorPopCancelListener;
import app.chart.dialog.ChartOptionsManager;

import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.RecyclerViewDecoration;

/**
 * 指标选择框
 */
public class ChartIndicatorPopWindow extends BaseBottomDialog {

    /**
     * Receives sub-chart taps as onClick(position, null). If it is null, taps in either grid
     * change nothing.
     */
    public RecyclerClickListener listener;

    public RecyclerView mainList;
    public RecyclerView.Adapter mainAdapter;
    public String[] mainIndicators;

    public RecyclerView subList;
    public RecyclerView.Adapter subAdapter;
    public String[] subIndicators;

    public CheckBoxView switchView;

    public View bottomView;
    public View dialogLayout2;

    public ChartIndicatorPopWindow(Context context, RecyclerClickListener l) {
        super(context);
        this.listener = l;
    }

    @Override public void initLayoutId() {
        // The landscape indicator activity inflates the same layout, so both screens share these
        // view ids.
        contentLayoutId = R.layout.dialog_chart_k_indicator;
    }

    @Override public void bindContent(View view) {
        bottomView = view.findViewById(R.id.bottom_view);
        dialogLayout2 = view.findViewById(R.id.dialog_layout);
        // This dialog hides bottom_view, while the landscape activity shows it.
        bottomView.setVisibility(View.GONE);
        mainIndicators = ChartOptionsManager.getInstance().getMainKNames();
        subIndicators = ChartOptionsManager.getInstance().getSecondKNames();

        // 主图指标
        mainList = view.findViewById(R.id.pop_list);
        // activity comes from BaseBottomDialog. The true flag makes the adapter compare rows
        // against the main-chart type in ChartConfig.
        mainAdapter = new DataAdapter(activity, true, mainIndicators);
        mainList.setAdapter(mainAdapter);
        // Item spacing is 10 dp converted to pixels for the current screen.
        mainList.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, activity)));
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        mainList.setLayoutManager(layoutManager);

        // 副图指标
        subList = view.findViewById(R.id.pop_second_list);
        subAdapter = new DataAdapter(activity, false, subIndicators);
        subList.setAdapter(subAdapter);
        subList.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, activity)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        subList.setLayoutManager(gridLayoutManager);

        // No cancel button is shown; the cancel listener set at the end handles the dialog being
        // cancelled.
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);

        switchView = view.findViewById(R.id.second_switch);
        switchView.setLeftResource(R.string.btn_hide);
        switchView.setRightResource(R.string.btn_show);
        // The switch starts from the stored sub-chart open state, and IndicatorPopButtonListener,
        // which is given this dialog, handles its taps.
        switchView.setChecked(ChartConfig.getInstance().isSecondChartOpen());
        switchView.setBtnClickListener(new IndicatorPopButtonListener(this));

        setOnCancelListener(new IndicatorPopCancelListener(this));
    }

    /**
     * One adapter class serves both grids. mainMode chooses which ChartConfig type is read for
     * highlighting and written on a tap.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;

        public String[] items;

        public boolean mainMode;

        public DataAdapter(Activity ctx, boolean mainMode, String[] items) {
            inflater = LayoutInflater.from(ctx);
            this.mainMode = mainMode;
            this.items = items;
        }

        public String getItem(int position) {
            // Out-of-range positions give null, which setText shows as empty text and equals never
            // matches.
            return (position >= 0 && position < items.length) ? items[position] : null;
        }

        @Override public int getItemCount() {
            // A null array shows an empty grid instead of failing.
            return items != null ? items.length : 0;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TitleHolder holder = (TitleHolder) viewHolder;
            if (holder.titleView != null) {
                holder.titleView.setText(getItem(position));
                // Holders are reused for different rows, so the position is tagged again on every
                // bind for the click handler to read.
                holder.titleView.setTag(position);
                if (mainMode) {
                    // The highlight depends on the name stored in ChartConfig, not on which row
                    // was tapped last. For example, if the stored main type equals items[2], only
                    // the third cell is selected.
                    if (ChartConfig.getInstance().getMainKType().equals(getItem(position))) {
                        holder.titleView.setSelected(true);
                    } else {
                        holder.titleView.setSelected(false);
                    }
                } else {
                    if (ChartConfig.getInstance().getSecondKType().equals(getItem(position))) {
                        holder.titleView.setSelected(true);
                    } else {
                        holder.titleView.setSelected(false);
                    }
                }
            }
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.list_item_chart_indic, parent, false);
            return new TitleHolder(view);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        class TitleHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public TitleHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_title);
                titleView.setOnClickListener((View v) -> {
                    // Taps that isFastDoubleClick reports as repeats are dropped.
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // With no listener, a tap changes nothing, for main and sub indicators alike.
                    if (listener != null) {
                        int position = (int) titleView.getTag();
                        if (mainMode) {
                            // Main-chart choices are stored and saved but are not reported to the
                            // listener.
                            ChartConfig.getInstance().setMainKType(ChartOptionsManager.getInstance().getMainKName(position));
                            ChartConfig.getInstance().saveMainKType();
                        } else {
                            // The name is fetched again from ChartOptionsManager by position. That
                            // only matches the tapped label if getSecondKName follows the same
                            // order as the subIndicators array.
                            ChartConfig.getInstance().setSecondKType(ChartOptionsManager.getInstance().getSecondKName(position));
                            ChartConfig.getInstance().saveSecondKType();
                            listener.onClick(position, null);
                        }
                        // Rebinding every row moves the highlight: the old item no longer equals
                        // the stored type and the new one does.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
