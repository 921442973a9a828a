/*
 * Activity version of the indicator picker, shown as a side panel that can be swiped or tapped
 * away. onCreate sets the dialog_chart_k_indicator layout, configures the swipe-back layout and
 * the status bar, and then initViews fills a main-indicator grid and a sub-indicator grid from
 * ChartOptionsManager and wires the sub-chart switch. Tapping an indicator writes and saves the
 * chosen name in ChartConfig and rebinds its grid. A sub-indicator tap also records its position
 * in selectedIndex, which getSelectedIndex exposes. onStart sizes the window and pins it to the
 * left edge each time the activity starts.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;
import com.kf5.sdk.system.swipeback.BaseSwipeBackActivity;
import com.kf5.sdk.system.swipeback.SwipeBackLayout;

import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.views.CheckBoxView;

import app.chart.ui.controls.LandIndicatorSwipeBackListener;
import app.chart.ui.controls.LandIndicatorBtnClickListener;
import app.chart.dialog.ChartOptionsManager;
import app.util2.ColorTheme;

import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerViewDecoration;

/**
 * 指标选择框
 */
public class ChartLandIndicatorActivity extends BaseSwipeBackActivity {
    /**
     * Column count shared by both grids.
     */
    public int spanCount = 4;
    public RecyclerView mainList;
    public RecyclerView.Adapter mainAdapter;
    public String[] mainIndicators;

    public RecyclerView subList;
    public RecyclerView.Adapter subAdapter;
    public String[] subIndicators;

    public CheckBoxView switchView;

    public View bottomView;
    public View dialogLayout;


    public SwipeBackLayout swipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so that initViews can find its views.
        setContentView(getLayoutId());

        // 获得滑动关闭的holder
        this.swipeLayout = this.getSwipeBackLayout();
        // 使能滑动
        this.swipeLayout.setEnableGesture(true);
        // 设置边缘触发区域大小
        int height = (int) (100 * DeviceUtil.instance().getScreenDensity(this));
        this.swipeLayout.setEdgeSize(height);
        // 设置边缘阴影
        this.swipeLayout.setShadow(R.drawable.transparent_bg, 2);

        // Swipe callbacks go to LandIndicatorSwipeBackListener, which is given this activity.
        this.swipeLayout.setSwipeListener(new LandIndicatorSwipeBackListener(this));

        initStatusBar();
        initViews();
    }

    public void initViews() {
        bottomView = findViewById(R.id.bottom_view);
        dialogLayout = findViewById(R.id.dialog_layout);
        // The panel background follows the current ColorTheme instead of the layout's own colour.
        dialogLayout.setBackgroundColor(ColorTheme.getInstance().themeColorE);
        // Unlike the bottom dialog, this screen keeps bottom_view visible.
        bottomView.setVisibility(View.VISIBLE);

        mainIndicators = ChartOptionsManager.getInstance().getMainKNames();
        subIndicators = ChartOptionsManager.getInstance().getSecondKNames();

        // 主图指标
        mainList = findViewById(R.id.pop_list);
        mainAdapter = new DataAdapter(this, true, mainIndicators);
        mainList.setAdapter(mainAdapter);
        mainList.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, this)));
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        mainList.setLayoutManager(layoutManager);

        // 副图指标
        subList = findViewById(R.id.pop_second_list);
        subAdapter = new DataAdapter(this, false, subIndicators);
        subList.setAdapter(subAdapter);
        subList.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, this)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        subList.setLayoutManager(gridLayoutManager);

        switchView = findViewById(R.id.second_switch);
        switchView.setLeftResource(R.string.btn_hide);
        switchView.setRightResource(R.string.btn_show);
        switchView.setChecked(ChartConfig.getInstance().isSecondChartOpen());
        switchView.setBtnClickListener(new LandIndicatorBtnClickListener(this));
    }

    public void initStatusBar() {
        // Makes the status bar transparent with dark icons, and fitsSystemWindows keeps the
        // content below the status bar.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    public int getLayoutId() {
        return R.layout.dialog_chart_k_indicator;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It goes to scrollToFinishActivity(), the same call a touch-up on the panel makes.
        scrollToFinishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3 releases the bar state of an activity by itself when it is destroyed.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Edge tracking is applied again on every resume.
        this.swipeLayout.setEdgeTrackingEnabled(2);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window width is taken from the screen height in pixels, and the height fills the
        // parent.
        int width = DeviceUtil.instance().getScreenPixelsHeight(this);
        getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.LEFT);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // The slide animation is set on every API level except 26 (Android 8.0).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//8.0
            getWindow().setWindowAnimations(R.style.LeftAnimation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach this handler. Lifting the finger there
        // calls scrollToFinishActivity().
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollToFinishActivity();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Same shape as the bottom dialog's adapter, but taps here need no listener and sub-chart taps
     * update selectedIndex.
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
            // Out-of-range positions give null, which shows as empty text and never equals the
            // stored type.
            return (position >= 0 && position < items.length) ? items[position] : null;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TitleHolder holder = (TitleHolder) viewHolder;
            if (holder.titleView != null) {
                holder.titleView.setText(getItem(position));
                // Holders are reused, so the position is tagged again on each bind for the click
                // handler.
                holder.titleView.setTag(position);
                if (mainMode) {
                    // The highlight follows the type stored in ChartConfig, so a rebind after a
                    // tap moves it to the newly saved name.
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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.list_item_chart_indic, parent, false);
            return new TitleHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class TitleHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public TitleHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_title);
                // The medium typeface is applied only when GTConfig has one loaded; otherwise the
                // layout's font stays.
                if (GTConfig.instance().typefaceMedium != null) {
                    titleView.setTypeface(GTConfig.instance().typefaceMedium);
                }
                titleView.setOnClickListener((View v) -> {
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Reads the position tagged at bind time.
                    int position = (int) titleView.getTag();
                    if (mainMode) {
                        ChartConfig.getInstance().setMainKType(ChartOptionsManager.getInstance().getMainKName(position));
                        ChartConfig.getInstance().saveMainKType();
                    } else {
                        // The name is fetched again by position, so getSecondKName must list names
                        // in the same order as the subIndicators array.
                        ChartConfig.getInstance().setSecondKType(ChartOptionsManager.getInstance().getSecondKName(position));
                        ChartConfig.getInstance().saveSecondKType();
                        // selectedIndex belongs to the activity; main-chart taps leave it
                        // unchanged.
                        selectedIndex = position;
                    }
                    // Rebinding every row moves the highlight to the newly stored name.
                    notifyDataSetChanged();
                });
            }
        }
    }

    /**
     * Stays at -1 until a sub-chart indicator is tapped.
     */
    public int selectedIndex = -1;

    /** Returns the index of the selected indicator. */
    public static int getSelectedIndex(ChartLandIndicatorActivity activity) {
        // Gives the last tapped sub-chart position, or -1 if none has been tapped since the
        // activity was created.
        return activity.selectedIndex;
    }
}
