/*
 * Bottom dialog showing the open-position summary for one product and position type over the chart
 * page. The constructor sizes the window, then initDialog inflates the layout, attaches a
 * BottomSheetBehavior to dialog_layout and binds views, some from the dialog and some from
 * anchorView, a view of the host page, so refreshPositions and applyTheme update both.
 * refreshPositions pulls the summary from DataManager into the list and the header totals. Taps
 * toggle or dismiss the dialog, forward a button id to btnClickListener after dismissing, or, from
 * the list footer, leave for the trade page.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.views.ScrollDisabledListView;

import app.chart.ui.controls.PositionAdapter2;
import app.data2.DataManager;
import app.util2.ColorTheme;

import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.view.BtnClickListener;

//仓位图表弹框
public class PositionChartDialog extends Dialog implements View.OnClickListener {
    public Context context = null;
    public View dialogLayout = null;
    public View layout1 = null;

    public ScrollDisabledListView listView;
    public TextView buyLotsText;
    public TextView sellLotsText;
    public TextView buyProfitText;
    public TextView sellProfitText;
    public TextView totalProfitText;
    public TextView productNameText;
    public TextView positionLabel;
    public TextView totalProfitBottomText;
    public ImageView switchUpIcon;
    public View contentLayout;
    public View headView;
    public View topDivider;
    public View bottomDivider;
    public View scrollLayout;
    public View warnSetView;
    public View sellPriceLayout;
    public View buyPriceLayout;
    public TextView chartQuoteFootText;
    public RelativeLayout collapsedLayout;
    public TextView collapsedText;
    public ImageView switchIcon;
    public TextView positionText;
    public TextView productName;
    public PositionAdapter2 adapter;
    public int positionType;//仓位类型
    public FragmentActivity activity;
    /**
     * Replaced by setupBottomSheet on each show, so it refers to the latest behavior instance.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public View anchorView;
    public BtnClickListener btnClickListener;//设置按钮点击事件回调

    /**
     * context must be a FragmentActivity or the cast throws. activity is assigned before
     * setupWindow because the screen height is measured through it, and anchor must contain the
     * ids read in initViews.
     */
    public PositionChartDialog(Context context, View anchor, int positionType) {
        super(context, R.style.BottomAnimDialogStyle2);
        this.activity = (FragmentActivity) context;
        this.context = context;
        this.positionType = positionType;
        this.anchorView = anchor;

        setupWindow();
        initDialog();
    }


    /**
     * Must run after dialogLayout is found, since a click listener is set on it at the end. Every
     * clickable control except the footer is routed to this dialog's onClick.
     */
    public void initViews(View view) {

        listView = view.findViewById(R.id.lv_expandable);
        topDivider = view.findViewById(R.id.top_divide);
        contentLayout = view.findViewById(R.id.content_layout);
        scrollLayout = view.findViewById(R.id.scroll_layout);
        layout1 = view.findViewById(R.id.layout1);
        warnSetView = view.findViewById(R.id.warn_set1);
        sellPriceLayout = view.findViewById(R.id.sell_price_layout1);
        buyPriceLayout = view.findViewById(R.id.buy_price_layout1);

        headView = view.findViewById(R.id.head_view);
        headView.setClickable(false);
        headView.setEnabled(false);
        buyLotsText = headView.findViewById(R.id.tv_buy_lot);
        sellLotsText = headView.findViewById(R.id.tv_sell_lot);
        buyProfitText = headView.findViewById(R.id.tv_buy_profit);
        sellProfitText = headView.findViewById(R.id.tv_sell_profit);
        totalProfitText = headView.findViewById(R.id.tv_total_profit);
        switchUpIcon = headView.findViewById(R.id.iv_switch_up);
        bottomDivider = headView.findViewById(R.id.divide_bottom1);
        productNameText = headView.findViewById(R.id.tv_product_name);
        positionLabel = headView.findViewById(R.id.position_text);

        //头部底布局
        totalProfitBottomText = anchorView.findViewById(R.id.tv_total_profit_bottom);

        //商品图表页收起view
        collapsedLayout = anchorView.findViewById(R.id.rl_collapsed);

        // Like the line above, these come from anchorView, so refreshPositions and applyTheme also
        // change views outside the dialog.
        collapsedText = anchorView.findViewById(R.id.tv_collapsed_text);
        switchIcon = anchorView.findViewById(R.id.iv_switch);
        positionText = anchorView.findViewById(R.id.position_text);
        productName = anchorView.findViewById(R.id.product_name);

        //底布局
        View footer = activity.getLayoutInflater().inflate(R.layout.view_position_in_chart_footer, null);
        chartQuoteFootText = footer.findViewById(R.id.chart_quote_foot_text);
        // The footer is added before setAdapter, which ListView required before Android 4.4.
        listView.addFooterView(footer);

        adapter = new PositionAdapter2(activity, listView);
        listView.setAdapter(adapter);
        listView.setListViewHeightBasedOnChildren();

        // The medium typeface is applied only when GTConfig has one loaded; otherwise the layout's
        // default stays.
        if (GTConfig.instance().typefaceMedium != null) {
            buyLotsText.setTypeface(GTConfig.instance().typefaceMedium);
            sellLotsText.setTypeface(GTConfig.instance().typefaceMedium);
            buyProfitText.setTypeface(GTConfig.instance().typefaceMedium);
            sellProfitText.setTypeface(GTConfig.instance().typefaceMedium);
            totalProfitText.setTypeface(GTConfig.instance().typefaceMedium);
            totalProfitBottomText.setTypeface(GTConfig.instance().typefaceMedium);
        }


        // The footer gets its own listener that leaves for the trade page.
        footer.setOnClickListener(new TradeShortcutClickListener(this));
        switchIcon.setOnClickListener(this);
        switchUpIcon.setOnClickListener(this);
        layout1.setOnClickListener(this);
        dialogLayout.setOnClickListener(this);
        warnSetView.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);
        sellPriceLayout.setOnClickListener(this);

    }

    /**
     * Peek height 0 with hiding allowed means a collapsed sheet shows nothing, and
     * BottomSheetHideCallback dismisses the dialog as soon as the sheet reaches the collapsed
     * state. The sheet is forced back to expanded on every call, and a null root leaves the
     * previous behavior in place. BottomSheetBehavior.from throws if the view's parent is not a
     * CoordinatorLayout holding that behavior.
     */
    public void setupBottomSheet(View rootView) {
        if (rootView == null) {
            return;
        }

        //1.获取BottomSheetBehavior实例
        bottomSheetBehavior = BottomSheetBehavior.from(rootView);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetHideCallback(this));
    }

    /**
     * Dismisses only while the dialog is showing, so it can be called at any time.
     */
    public void dismissIfShowing(boolean canAnim) {
        if (canAnim && isShowing()) {
            dismiss();
        } else if (isShowing()) {
            dismiss();
        }
    }

    /**
     * iv_switch toggles: the dialog opens when the list is not shown and closes otherwise. The
     * close-only ids dismiss directly; the three action ids dismiss first and then report the
     * clicked id to btnClickListener, if one is set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_switch) {
            if (!listView.isShown()) {
                show();
            } else {
                dismiss();
            }
        } else if (view.getId() == R.id.iv_switch_up
                || view.getId() == R.id.layout1
                || view.getId() == R.id.dialog_layout) {
            dismiss();

        } else if (view.getId() == R.id.warn_set1
                || view.getId() == R.id.buy_price_layout1
                || view.getId() == R.id.sell_price_layout1) {
            dismiss();
            if (btnClickListener != null) {
                btnClickListener.onBtnClick(view.getId());
            }
        }
    }

    /**
     * Does nothing when the activity is null or finishing. Each show resets the bottom sheet to
     * expanded with a fresh callback, so a sheet left collapsed by an earlier drag opens expanded
     * again. Any exception during setup or super.show is caught and the dialog is dismissed
     * instead.
     */
    @Override
    public void show() {
        try {
            if (activity != null && !activity.isFinishing()) {
                setupBottomSheet(dialogLayout);
                super.show();
            }
        } catch (Exception e) {
            dismiss();
        }
    }


    /**
     * Anchors the window to the bottom at full width with no decor padding and a y offset of
     * dip2px(0). The slide animation style is set on every API level except 26 (Android 8.0).
     */
    public void setupWindow() {

        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获取导航栏高度（底部虚拟按键高度）
        int mNavBarHeight = DeviceUtil.instance().getNavigationBarHeight(window.getDecorView());
        int mScreenHeight = DeviceUtil.instance().getScreenPixelsHeight(activity);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Screen height minus navigation bar height: a 2340 px screen with a 130 px bar gives 2210
        // px.
        wlp.height = mScreenHeight - mNavBarHeight;
        wlp.y = DeviceUtil.instance().dip2px(0, activity);
        window.setAttributes(wlp);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().setWindowAnimations(R.style.BottomAnimation);
        }
    }

    /**
     * 刷新仓位数据，无仓位时返回false
     */
    public boolean refreshPositions(boolean isAdd) {
        // With isAdd the adapter is only told its data changed and keeps the list it already
        // holds; otherwise the new summary is handed over with setData. The summary must not be
        // null. Totals arrive as strings in detailInfo, are parsed by DoubleConverter and shown
        // with two decimals.
        DataItemResult detailItems = DataManager.getInstance().getPositionSummary(positionType);
        if (detailItems.getDataCount() < 1) {
            return false;
        }
        if (isAdd) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(detailItems);
        }

        double totalProfit = DoubleConverter.toDoubleData(detailItems.detailInfo.getString("position_total_profits"));
        double buyLots = DoubleConverter.toDoubleData(detailItems.detailInfo.getString("position_total_buy_lots"));
        double buyProfit = DoubleConverter.toDoubleData(detailItems.detailInfo.getString("position_total_buy_profits"));
        double sellLots = DoubleConverter.toDoubleData(detailItems.detailInfo.getString("position_total_sell_lots"));
        double sellProfit = DoubleConverter.toDoubleData(detailItems.detailInfo.getString("position_total_sell_profits"));

        // The product name goes both to the anchor view, with a "/ " prefix, and to the dialog
        // header.
        productName.setText("/ " + detailItems.detailInfo.getString("SymbolNameGB"));
        productNameText.setText(detailItems.detailInfo.getString("SymbolNameGB"));
        totalProfitText.setText(DoubleConverter.toStringData(totalProfit,
                2));
        totalProfitBottomText.setText(DoubleConverter.toStringData(totalProfit,
                2));
        // Sign used for coloring: profit above 0 gives 1, below 0 gives -1, exactly 0 gives 0; a
        // total of -12.5 gives -1.
        int signTotal = 0;
        if (totalProfit > 0.0) {
            signTotal = 1;
        } else if (totalProfit < 0.0) {
            signTotal = -1;
        }
        ColorTheme.getInstance().setSignTextColor(totalProfitText,
                signTotal);
        ColorTheme.getInstance().setSignTextColor(totalProfitBottomText,
                signTotal);

        // Lot counts are formatted to two decimals and placed into string resource templates.
        buyLotsText.setText(AppMain.getAppString(R.string.quote_position_buy_lots,
                DoubleConverter.toStringData(buyLots, 2)));
        sellLotsText.setText(AppMain.getAppString(R.string.quote_position_sell_lots,
                DoubleConverter.toStringData(sellLots, 2)));
        buyProfitText.setText(DoubleConverter.toStringData(buyProfit, 2));
        int sign = 0;
        if (buyProfit > 0.0) {
            sign = 1;
        } else if (buyProfit < 0.0) {
            sign = -1;
        }
        ColorTheme.getInstance().setSignTextColor(buyProfitText,
                sign);
        sellProfitText.setText(DoubleConverter.toStringData(sellProfit, 2));
        sign = 0;
        if (sellProfit > 0.0) {
            sign = 1;
        } else if (sellProfit < 0.0) {
            sign = -1;
        }
        ColorTheme.getInstance().setSignTextColor(sellProfitText,
                sign);

        return true;
    }

    /**
     * Called once from the constructor. dialogLayout must be found before setupBottomSheet and
     * initViews, which both use it; the layout is inflated without a parent and added at
     * match-parent size. If no inflater is returned, no views are created.
     */
    public void initDialog() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            View mainView = inflater.inflate(R.layout.view_position_chart_dialog2, null, false);
            dialogLayout = mainView.findViewById(R.id.dialog_layout);
            setupBottomSheet(dialogLayout);
            initViews(mainView);
            addContentView(
                    mainView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * Swaps text colors, backgrounds and icons between the night and day sets on views of both the
     * dialog and anchorView, then passes the mode to the list adapter if it exists.
     */
    public void applyTheme(boolean isNightMode) {
        if (isNightMode) {
            collapsedText.setTextColor(context.getResources().getColor(R.color.color_night_text));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.color_night_line_bg));
            contentLayout.setBackgroundResource(R.drawable.common_border_white_bg7);
            anchorView.setBackgroundResource(R.drawable.common_border_white_bg5);
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.color_night_line_bg));
            chartQuoteFootText.setTextColor(context.getResources().getColor(R.color.color_h));
            switchIcon.setImageResource(R.mipmap.a_popup_night_up);
            switchUpIcon.setImageResource(R.mipmap.a_icon_trade_open_night);
            positionText.setTextColor(context.getResources().getColor(R.color.color_e));
            positionLabel.setTextColor(context.getResources().getColor(R.color.color_e));
            scrollLayout.setBackgroundColor(context.getResources().getColor(R.color.color_night_btn_bg_dark));
        } else {
            collapsedText.setTextColor(context.getResources().getColor(R.color.color_h));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.color_chart_line_bg));
            contentLayout.setBackgroundResource(R.drawable.common_border_white_bg6);
            anchorView.setBackgroundResource(R.drawable.common_border_white_bg4);
            chartQuoteFootText.setTextColor(context.getResources().getColor(R.color.color_b));
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.color_chart_line_bg));
            switchIcon.setImageResource(R.mipmap.a_popup_up);
            switchUpIcon.setImageResource(R.mipmap.a_icon_trade_open);
            positionText.setTextColor(context.getResources().getColor(R.color.color_b));
            positionLabel.setTextColor(context.getResources().getColor(R.color.color_b));
            scrollLayout.setBackgroundColor(context.getResources().getColor(R.color.color_e));
        }
        if (adapter != null) {
            adapter.setNightMode(isNightMode);
        }
    }

    /**
     * Takes effect on the next refreshPositions call; nothing is reloaded here.
     */
    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /**
     * Receives the ids of warn_set1, buy_price_layout1 and sell_price_layout1 clicks, delivered
     * after the dialog is dismissed.
     */
    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
}
