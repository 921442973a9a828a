/*
 * Builds a dialog for picking chart indicators in landscape. Two four-column grids list the main
 * and secondary indicator names from ChartOptionsManager, and a switch shows whether the secondary
 * chart is open. The constructor runs createDialog, which inflates the layout, sizes the window
 * and then calls initViews, so every view field is set before a caller can call show. Each grid
 * cell is marked selected when its name equals the type stored in ChartConfig. Key presses,
 * cancel, the close button and cell clicks go to listener classes that are given this instance or
 * its adapters.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.views.CheckBoxView;

import app.dialog.DialogCallback;
import app.chart.ui.controls.PopWindowKeyListener;
import app.chart.ui.controls.PopWindowCancelListener;
import app.chart.ui.controls.PopWindowCloseClickListener;
import app.chart.ui.controls.PopWindowBtnClickListener;
import app.chart.ui.controls.LandIndicatorItemClickListener;
import app.chart.dialog.ChartOptionsManager;
import app.util2.ColorTheme;

import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.RecyclerViewDecoration;

/**
 * 横屏指标选项PopWindow弹窗
 */
public class ChartLandIndicatorPopWindow {
    /**
     * Called with a null argument from dismiss(), and only when a dialog exists.
     */
    public DialogCallback dismissListener = null;

    public Dialog                      dialog;
    public FragmentActivity            activity;
    public RecyclerView                mainList;
    public RecyclerView                subList;
    public RecyclerView.Adapter        mainAdapter;
    public RecyclerView.Adapter        subAdapter;
    public RecyclerClickListener listener;
    public String[]                    mainItems;
    public String[]                    subItems;
    public View                        dialogLayout;
    public View                        bottomView;
    public CheckBoxView                secondSwitch;
    /**
     * Column count shared by both grids.
     */
    public int                         spanCount = 4;

    /**
     * The context must be a FragmentActivity or the cast throws ClassCastException; the dialog and
     * all its views are built here.
     */
    public ChartLandIndicatorPopWindow(Context context, RecyclerClickListener listener) {
        this.activity = (FragmentActivity) context;
        this.listener = listener;
        createDialog();
    }

    /**
     * Base window setup: gravity top, a plain ColorDrawable background and full width with wrapped
     * height, plus fullscreen flags before KitKat or translucent status and navigation bars from
     * KitKat on. It reads dialog.getWindow() without a null check, so it is only called from
     * createDialog after the window has been found non-null.
     */
    private void configureWindow() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Binds the inflated layout: it loads both name arrays, gives each its own grid adapter and
     * wires the close button and the secondary-chart switch. Each call adds another item
     * decoration to each list, so it is meant to run once per layout.
     */
    public void initViews(View layout) {
        bottomView = layout.findViewById(R.id.bottom_view);
        dialogLayout = layout.findViewById(R.id.dialog_layout);
        dialogLayout.setBackgroundColor(ColorTheme.getInstance().themeColorE);
        bottomView.setVisibility(View.VISIBLE);
        // The name arrays become each adapter's items directly; a null array shows an empty grid
        // because getItemCount returns 0.
        mainItems = ChartOptionsManager.getInstance().getMainKNames();
        subItems = ChartOptionsManager.getInstance().getSecondKNames();

        mainList = (RecyclerView) layout.findViewById(R.id.pop_list);
        mainAdapter = new DataAdapter(activity, true, mainItems);
        mainList.setAdapter(mainAdapter);
        mainList.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10.0F, activity)));
        // Both grids use spanCount, so with 4 a list of 10 names fills rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        mainList.setLayoutManager(gridLayoutManager);

        subList = (RecyclerView) layout.findViewById(R.id.pop_second_list);
        subAdapter = new DataAdapter(activity, false, subItems);
        subList.setAdapter(subAdapter);
        subList.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10.0F, activity)));
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(activity, spanCount);
        subList.setLayoutManager(gridLayoutManager1);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new PopWindowCloseClickListener(ChartLandIndicatorPopWindow.this));
        // 显示指标标志
        secondSwitch = (CheckBoxView) layout.findViewById(R.id.second_switch);
        secondSwitch.setLeftResource(R.string.btn_hide);
        secondSwitch.setRightResource(R.string.btn_show);
        // The switch starts in the state ChartConfig reports for the secondary chart; changes are
        // handled by PopWindowBtnClickListener.
        secondSwitch.setChecked(ChartConfig.getInstance().isSecondChartOpen());
        secondSwitch.setBtnClickListener(new PopWindowBtnClickListener(
                ChartLandIndicatorPopWindow.this));
    }

    public void createDialog() {

        View layout = View.inflate(activity, R.layout.dialog_chart_k_indicator, null);
        // The dialog uses the activity as its context and the dialog_no_title style.
        dialog = new Dialog(activity, R.style.dialog_no_title);

        Window window = dialog.getWindow();
        if (window != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout, params);
            // Runs after setContentView, and the attributes set below come after it, so gravity
            // LEFT and full height replace its TOP gravity and wrapped height.
            configureWindow();

            if (window != null) {
                window.setWindowAnimations(R.style.AnimationLeftFade);
                window.setGravity(Gravity.LEFT);
                WindowManager.LayoutParams wmlp = window.getAttributes();
                // The width comes from DeviceUtil's screen-height reading, not the screen width.
                wmlp.width = DeviceUtil.instance().getScreenPixelsHeight(activity);
                wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(wmlp);
            }
        }

        // Key and cancel events are handed to listener objects that hold this instance.
        dialog.setOnKeyListener(new PopWindowKeyListener(ChartLandIndicatorPopWindow.this));

        dialog.setOnCancelListener(new PopWindowCancelListener(ChartLandIndicatorPopWindow.this));

        initViews(layout);
    }

    /**
     * Returns false when no dialog exists.
     */
    public boolean isShowing() {
        if (null != dialog) {
            return dialog.isShowing();
        }
        return false;
    }

    public void show() {
        if (null != dialog) {

            dialog.show();
        }
    }

    public void setDismissListener(DialogCallback listener) {
        this.dismissListener = listener;
    }

    /**
     * The dialog is closed first, then dismissListener is told with a null argument; nothing
     * happens at all when dialog is null.
     */
    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
            if (null != dismissListener) {
                dismissListener.onDismiss(null);
            }
        }
    }

    /**
     * Grid adapter used for both lists; the primary flag decides whether cells are compared with
     * the main or the secondary indicator type.
     */
    public class DataAdapter extends RecyclerView.Adapter {
        /** The enclosing ChartLandIndicatorPopWindow. */
        public final ChartLandIndicatorPopWindow popWindow = ChartLandIndicatorPopWindow.this;

        public LayoutInflater inflater;
        public String[]       items;
        public boolean primary;

        boolean isPrimary() {
            return primary;
        }

        public DataAdapter(Activity activity, boolean isPrimary, String[] items) {
            inflater = LayoutInflater.from(activity);
            primary = isPrimary;
            this.items = items;
        }

        /**
         * Returns null for any position outside the array, so an index of -1 or items.length gives
         * null.
         */
        public String getItem(int position) {
            if (position >= 0 && position < items.length) {
                return items[position];
            }

            return null;
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero items, so no cells are bound.
            return null != items ? items.length : 0;
        }

        /**
         * Ids are the positions themselves, so they change when the array order changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        public class IndicatorItemHolder extends RecyclerView.ViewHolder {
            /** The enclosing DataAdapter. */
            public final DataAdapter adapter = DataAdapter.this;

            public TextView title;

            public IndicatorItemHolder(View view) {
                super(view);

                title = (TextView) view.findViewById(R.id.item_title);
                // The medium typeface is used only when GTConfig has loaded one; otherwise the
                // layout's font stays.
                if (null != GTConfig.instance().typefaceMedium) {
                    title.setTypeface(GTConfig.instance().typefaceMedium);
                }
                // The click listener gets both this holder and its adapter.
                title.setOnClickListener(new LandIndicatorItemClickListener(IndicatorItemHolder.this, DataAdapter.this));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_chart_indic, parent, false);
            return new IndicatorItemHolder(view);
        }

        /**
         * Sets the name and stores the position in the view's tag. It marks the cell selected when
         * its name equals the configured type. Example: if the main type equals mainItems[2], only
         * cell 2 in the main grid is selected. Every other cell gets setSelected(false), so
         * recycled views don't keep an old highlight.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IndicatorItemHolder item = (IndicatorItemHolder) holder;
            if (null != item.title) {
                item.title.setText(getItem(position));
                // The tag stores the adapter position on the title view that carries the click
                // listener.
                item.title.setTag(position);
                if (isPrimary()) { //主指标
                    if (ChartConfig.getInstance().getMainKType().equals(getItem(position))) {
                        item.title.setSelected(true);
                    } else {
                        item.title.setSelected(false);
                    }
                } else {    //副指标
                    // Secondary grid: compared with ChartConfig's secondary type instead of the
                    // main one.
                    if (ChartConfig.getInstance().getSecondKType().equals(getItem(position))) {
                        item.title.setSelected(true);
                    } else {
                        item.title.setSelected(false);
                    }
                }
            }
        }
    }
}
