/*
 * Lets the user edit chart indicator parameters. A list shows every main and secondary indicator
 * name, and a panel builds one row per parameter of the selected formula: name, number input, seek
 * bar and min/max labels. bindListeners reads the formula name from the intent, loadChartNames
 * finds it and loads its GTTFormularContent from AppTerminal, and buildParamViews turns that
 * content into rows. ParamTextWatcher writes edits straight into the GTTFormularParam objects of
 * that content, so saveParameters checks and saves the same objects. Tapping a list row loads a
 * new content object and rebuilds the rows; reset passes the cleared content to
 * AppTerminal.setFormularDefalut and rebuilds the same way.
 */
package gw.com.sdk.ui.tab2_sub_chart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.dialog.AdapterItemClickListener;
import app.chart.dialog.ChartOptionsManager;
import app.chart.dialog.ChartPeriodSeekListener;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;

import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.util.CommonUtils;
import www.com.library.util.DoubleConverter;
import www.com.library.view.NumberInput;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.TintTextView;

public class ChartSetActivity extends BaseActivity {

    public static String TAG = "ChartSetActivity";
    /**
     * This prefix is joined with a method name taken from the current thread's stack trace in this
     * screen's log lines.
     */
    public static String LOG_PREFIX = "class=" + TAG + " method=";

    public static String getLogPrefix() {
        return LOG_PREFIX;
    }

    public RecyclerView listView;
    public LinearLayout paramsContainer;
    public TextView emptyView;
    public LinearLayout saveView;
    /**
     * The default BBI is overwritten in bindListeners by the intent extra mCurFormularName.
     */
    public String formularName = "BBI";//公式名
    /**
     * Position of formularName in chartNames, which lists main names first and secondary names
     * after them. It stays unchanged when the name is not found.
     */
    public int formularIndex = 0;//公式indext
    /**
     * Null until loadChartNames or a list tap finds a matching formula. While it is null,
     * buildParamViews shows only the empty view.
     */
    public GTTFormularContent formularContent;//公式对象
    public ArrayList<String> chartNames;//公式名称集合
    public ChartOptionsManager formularManager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chart_set;
    }

    @Override
    public void loadData() {
        listView = (RecyclerView) findViewById(R.id.list_view);
        paramsContainer = (LinearLayout) findViewById(R.id.parmas_right_list_view);
        emptyView = (TextView) findViewById(R.id.parmas_empty);
        saveView = (LinearLayout) findViewById(R.id.save_parameters_view);
        // Both buttons are dispatched in onClick by view id.
        findViewById(R.id.btn_save_parameters).setOnClickListener(this);
        findViewById(R.id.btn_reset_default).setOnClickListener(this);

        this.titleBar.setAppTitle(getString(R.string.chart_set_up_charts_index));
        this.titleBar.setLeftResource(R.string.chart_switch_indicator_title);
        this.titleBar.setLeftButtonVisible(true);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void initTheme() {
        // Orientation is locked to the one recorded in ChartConfig, except on Android 8.0 (API
        // 26), where no request is made.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (ChartConfig.getInstance().mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ChartSetActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ChartSetActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void bindListeners() {
        if (getIntent() != null) {
            formularName = getIntent().getStringExtra("mCurFormularName");
        }
        formularManager = ChartOptionsManager.getInstance();
        // loadChartNames must run before the adapter is created, because it sets formularIndex
        // (the highlighted row) and formularContent (read by buildParamViews).
        loadChartNames();
        DataAdapter adapter = new DataAdapter(formularIndex, this);
        listView.setAdapter(adapter);
        buildParamViews();
    }

    //构造公式参数
    private void buildParamViews() {
        Logger.i("ChartLibraryLogInfo", getLogPrefix() + Thread.currentThread().getStackTrace()[2].getMethodName());
        // No content or no parameters shows the empty view and hides the save buttons.
        if (formularContent == null) {
            emptyView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
            return;
        }
        ArrayList<GTTFormularParam> params = formularContent.mParamList;
        if (params.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
            return;
        }
        formularContent.logContent();
        // One row is built per parameter, with mParamNum as the count. It must not exceed
        // mParamList's size, or params.get throws.
        for (int i = 0; i < formularContent.mParamNum; i++) {
            GTTFormularParam param = params.get(i);
            // Each row is inflated without a parent and appended to paramsContainer at the end of
            // the loop.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_item_chart_index_params, null);
            ParamViewHolder holder = new ParamViewHolder();
            holder.nameView = itemView.findViewById(R.id.index_param_name);
            holder.numberInput = itemView.findViewById(R.id.index_param_number);
            holder.numberInput.setDigits(7, 4, 2);
            holder.seekBar = itemView.findViewById(R.id.seek_bar);
            holder.minView = itemView.findViewById(R.id.index_param_numbe_mins);
            holder.maxView = itemView.findViewById(R.id.index_param_numbe_max);
            // The row's holder is stored as the seek bar's tag, so the seek bar passed to its
            // listener leads back to the row's other views.
            holder.seekBar.setTag(holder);
            holder.seekBar.setOnSeekBarChangeListener(new ChartPeriodSeekListener(this));
            holder.nameView.setText(param.mName);
            holder.numberInput.setText(DoubleConverter.toZeroOr2Decimal(param.mDefaultVal));
            holder.seekBar.setMax((int) param.mMax);
            // Progress is the default value rounded up: 2.5 gives 3.
            holder.seekBar.setProgress((int) Math.ceil(param.mDefaultVal));

            // BOLL's p parameter gets a fixed fractional minimum of 0.1. Any other parameter's
            // minimum is rounded to a whole number and stored back into the param, which
            // saveParameters later checks against.
            if ("BOLL".equals(formularName) && "p".equals(param.mName)) {
                holder.minView.setText("0.1");
                param.mMin = DoubleConverter.toDoubleData("0.1");
                holder.numberInput.setMin(0.1f);
            } else {
                holder.minView.setText(((int) param.mMin) + "");
                param.mMin = DoubleConverter.toDoubleData(String.valueOf(Math.round(param.mMin)));
                holder.numberInput.setMin((float) param.mMin);
            }
            // MA parameters get a fixed maximum of 300, which replaces the seek bar max set above.
            // Other maximums are rounded to whole numbers and written back the same way.
            if ("MA".equals(formularName)) {
                holder.maxView.setText("300");
                param.mMax = DoubleConverter.toDoubleData("300");
                holder.seekBar.setMax(300);
            } else {
                holder.maxView.setText(((int) param.mMax) + "");
                param.mMax = DoubleConverter.toDoubleData(String.valueOf(Math.round(param.mMax)));
                holder.seekBar.setMax((int) param.mMax);
            }
            // The watcher is added after setText, so filling in the initial value does not fire
            // it.
            holder.numberInput.addTextChangedListener(new ParamTextWatcher(i, param, holder.seekBar));
            paramsContainer.addView(itemView);
            emptyView.setVisibility(View.GONE);
            saveView.setVisibility(View.VISIBLE);
        }
    }

    //重置
    public void resetDefaults() {
        Logger.i("ChartLibraryLogInfo", getLogPrefix() + Thread.currentThread().getStackTrace()[2].getMethodName());
        // A tap that CommonUtils.isFastDoubleClick reports as a repeat is ignored.
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        // The old parameter list is emptied before AppTerminal.setFormularDefalut gets the content
        // and its name.
        formularContent.mParamList.clear();
        AppTerminal.instance().setFormularDefalut(formularContent.mName, formularContent, 0);
        formularContent.reset();
        // Old rows must be removed, because buildParamViews only appends rows.
        paramsContainer.removeAllViews();
        buildParamViews();
    }
    //保存
    public void saveParameters() {

        Logger.i("ChartLibraryLogInfo", getLogPrefix() + Thread.currentThread().getStackTrace()[2].getMethodName());

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // Each value must lie within mMin and mMax as adjusted by buildParamViews; the comparison
        // goes through DoubleConverter with 2 as the last argument. The first parameter out of
        // range shows a toast with the allowed range and stops the save.
        if (formularContent != null && formularContent.mParamList != null && formularContent.mParamList.size() > 0) {
            for (GTTFormularParam temp : formularContent.mParamList) {
                if (DoubleConverter.isLT(temp.mDefaultVal, temp.mMin, 2) || DoubleConverter.isGT(temp.mDefaultVal, temp.mMax, 2)
                ) {
                    String msg;
                    // For BOLL's p the minimum is passed to toStringData with 1 instead of 0, to
                    // match its fractional 0.1 lower bound.
                    if ("BOLL".equals(formularContent.mName) && "p".equals(temp.mName)) {
                        msg = AppMain.getAppString(R.string.chart_save_parameters_error_msg, DoubleConverter.toStringData(temp.mMin, 1), DoubleConverter.toStringData(temp.mMax, 0));
                    } else {
                        msg = AppMain.getAppString(R.string.chart_save_parameters_error_msg, DoubleConverter.toStringData(temp.mMin, 0), DoubleConverter.toStringData(temp.mMax, 0));
                    }
                    showToast(msg);
                    return;
                }
            }
        }

        AppTerminal.instance().asyncSaveFormularContent(formularContent, 0);
        formularContent.reset();
        // The success toast follows the asyncSaveFormularContent call directly.
        showToast(AppMain.getAppString(R.string.chart_save_parameters_success));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_parameters) {
            saveParameters();
        } else if (v.getId() == R.id.btn_reset_default) {
            resetDefaults();
        }
    }

    //输入框监听
    private class ParamTextWatcher implements TextWatcher {

        /**
         * This is the same object held in formularContent.mParamList, so edits made here are what
         * saveParameters checks and saves.
         */
        public GTTFormularParam param;
        public SeekBar seekBar;
        public int index;

        public ParamTextWatcher(int index, GTTFormularParam param, SeekBar seekBar) {
            this.index = index;
            this.seekBar = seekBar;
            this.param = param;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.i("ChartLibraryLogInfo",
                    ChartSetActivity.getLogPrefix() + Thread.currentThread().getStackTrace()[2].getMethodName() + ",start=" + start + ",before=" + before + ",count=" + count);

            // The index is checked against the parameter count of the formularContent the activity
            // holds at call time.
            if (this.index >= 0 && this.index < formularContent.mParamNum) {
                String str = s.toString();
                // An empty input counts as 0 for both the stored value and the seek bar.
                if ("".equals(str)) {
                    str = "0";
                }
                param.mDefaultVal = DoubleConverter.toDoubleData(str);

                int value = 0;
                // Text with a decimal point is rounded up for the seek bar: "2.3" gives progress
                // 3, while mDefaultVal keeps the parsed value.
                if (str.length() > 0) {
                    if (str.contains(".")) {
                        value = (int) Math.ceil(Double.valueOf(str));
                    } else {
                        value = Integer.valueOf(str);
                    }
                }
                // The minimum prints as exactly "0.1" only when buildParamViews set it for BOLL's
                // p, since other minimums are rounded whole numbers such as "5.0". In that case
                // typing 0.1 moves the seek bar to 0.
                if (String.valueOf(param.mMin).equals("0.1")) {
                    if (s.toString().equals("0.1")) {
                        seekBar.setProgress(0);
                    } else {
                        seekBar.setProgress(value);
                    }
                } else {
                    // For other parameters, a value at or below the integer minimum sets progress
                    // to value minus min: value 3 with min 5 gives -2. Larger values set progress
                    // directly.
                    int min = (int) param.mMin;
                    Logger.i("value  == " + value);
                    if (value <= min) {
                        seekBar.setProgress(value - min);
                    } else {
                        seekBar.setProgress(value);
                    }
                }
            }
        }

    }

    //加载公式名称列表并定位当前公式
    private void loadChartNames() {
        Logger.i("ChartLibraryLogInfo", getLogPrefix() + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Main names come first and secondary names follow, so with 10 main names the third
        // secondary name sits at index 12.
        chartNames = new ArrayList<String>();
        String[] mainIndex = AppMain.getAppArrayString(R.array.chart_main_k_names2);
        String[] secondIndex = AppMain.getAppArrayString(R.array.chart_second_k_names2);
        int i = 0;
        for (i = 0; i < mainIndex.length; i++) {
            chartNames.add(mainIndex[i]);
        }
        for (i = 0; i < secondIndex.length; i++) {
            chartNames.add(secondIndex[i]);
        }
        int size = chartNames.size();
        // The first match wins. The matched content is filled by AppTerminal and reset before
        // buildParamViews reads it.
        for (i = 0; i < size; i++) {
            if (formularName.equals(chartNames.get(i))) {
                formularIndex = i;
                formularContent = new GTTFormularContent();
                AppTerminal.instance().getFormularContent(formularName, formularContent, 0);
                formularContent.reset();
                break;
            }
        }
    }

    /**
     * Lists chartNames and highlights the row at selectedIndex by marking its title view as
     * selected.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;
        public int selectedIndex = 0;

        public DataAdapter(int selectedIndex, Activity activity) {
            inflater = LayoutInflater.from(activity);
            this.selectedIndex = selectedIndex;
        }

        final ChartSetActivity getOuterActivity() {
            return ChartSetActivity.this;
        }

        public void setSelectedIndex(int newIndex) {
            this.selectedIndex = newIndex;
            // Rebinds every row, so the old highlight is cleared along with setting the new one.
            this.notifyDataSetChanged();
        }

        public String getItem(int position) {
            // Positions outside chartNames give null.
            if (position >= 0 && position < getChartNames(ChartSetActivity.this).size()) {
                return (String) getChartNames(ChartSetActivity.this).get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // chartNames is null until loadChartNames runs, which gives an empty list.
            return getChartNames(ChartSetActivity.this) != null ? getChartNames(ChartSetActivity.this).size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChartIndexViewHolder mHolder = (ChartIndexViewHolder) holder;
            if (mHolder.titleView != null) {
                mHolder.titleView.setText(getItem(position));
                // The position is kept as a tag so onItemClick can read it back.
                mHolder.titleView.setTag(position);
                if (selectedIndex == position) {
                    mHolder.titleView.setSelected(true);
                } else {
                    mHolder.titleView.setSelected(false);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.list_item_chart_index, parent, false);
            return new ChartIndexViewHolder(itemView);
        }

        public class ChartIndexViewHolder extends RecyclerView.ViewHolder {

            public TintTextView titleView;

            public ChartIndexViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TintTextView) itemView.findViewById(R.id.item_title);
                View item = itemView.findViewById(R.id.item_layout);
                item.setOnClickListener(new AdapterItemClickListener(this, DataAdapter.this));
            }

            /**
             * Switches to the tapped formula. The index and highlight change first, then the old
             * rows are removed and the name is taken from chartNames. The name must be set before
             * AppTerminal fills the new GTTFormularContent, which is reset before buildParamViews
             * rebuilds the rows.
             */
            public void onItemClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                int pos = (Integer) this.titleView.getTag();
                setFormularIndex(ChartSetActivity.this, pos);
                setSelectedIndex(getFormularIndex(getOuterActivity()));
                paramsContainer.removeAllViews();
                setFormularName(getOuterActivity(), getItem(getFormularIndex(getOuterActivity())));
                setFormularContent(ChartSetActivity.this, new GTTFormularContent());

                AppTerminal.instance().getFormularContent(getFormularName(ChartSetActivity.this),
                        getFormularContent(ChartSetActivity.this), 0);
                getFormularContent(ChartSetActivity.this).reset();
                reloadParams(ChartSetActivity.this);
            }
        }
    }

    /**
     * Plain holder for one parameter row's views, reachable through that row's seek bar tag.
     */
    public static class ParamViewHolder {
        public TextView nameView;
        public NumberInput numberInput;
        public SeekBar seekBar;
        public TextView minView;
        public TextView maxView;
    }

    /**
     * Static accessors let the inner classes and outside listeners reach this activity's fields.
     * The setters return the value they assign.
     */
    public static GTTFormularContent getFormularContent(ChartSetActivity activity) {
        return activity.formularContent;
    }

    public static ArrayList getChartNames(ChartSetActivity activity) {
        return activity.chartNames;
    }

    public static int getFormularIndex(ChartSetActivity activity) {
        return activity.formularIndex;
    }

    public static String getFormularName(ChartSetActivity activity) {
        return activity.formularName;
    }

    public static int setFormularIndex(ChartSetActivity activity, int pos) {
        return activity.formularIndex = pos;
    }

    /**
     * Only appends rows; the list tap clears paramsContainer before calling it.
     */
    public static void reloadParams(ChartSetActivity activity) {
        activity.buildParamViews();
    }

    public static GTTFormularContent setFormularContent(ChartSetActivity activity, GTTFormularContent gttFormularContent) {
        return activity.formularContent = gttFormularContent;
    }

    public static String setFormularName(ChartSetActivity activity, String name) {
        return activity.formularName = name;
    }
}
