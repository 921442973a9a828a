/*
 * Hosts one of several history report screens in a single activity, chosen by the int extra
 * "type". loadData maps the values 1 to 8 to a title, a choice of visible total rows and one
 * fragment, and finishes the activity for any other value. Only the fragment field for that type
 * is created, and onViewClicked and queryRecords switch on the same historyType to reach it, so
 * those switches must stay in step with loadData. Period tabs restyle themselves and give the
 * fragment a start date from ValueUtils.getDateByPeriod, with todayDate as the end. Static helpers
 * at the end expose the date picker and range check to other classes.
 */
package gw.com.sdk.ui.tab3_sub_report;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.sdk.R;

import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;

import app.report.listeners.HistoryDateSelectListener;
import app.report.listeners.HistoryRefreshTask;
import app.report.listeners.TimePickerDialogInitializer;
import app.common.ToastUtil;
import app.common.ValueUtils;
import app.util2.ChangePackageHelper;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab3_sub_report.Fragment.DepositRecordFragment;
import gw.com.sdk.ui.tab3_sub_report.Fragment.FundingDetailsFragment;
import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryCommissionFragment;
import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryQuotationFragment;
import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryRecordFragment;
import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryWinLossFragment;
import gw.com.sdk.ui.tab3_sub_report.Fragment.PointRecordFragment;
import gw.com.sdk.ui.tab3_sub_report.Fragment.WithDrawRecordFragment;
import gw.com.sdk.ui.views.CommonTitleBar2;

import java.util.Calendar;
import java.util.Date;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

public class HistoryActivity extends BaseActivity {

    public String TAG = "HistoryActivity";
    public View totalLayout, totalLayout2;
    /**
     * Read from the "type" extra in loadData. A value of 0, or anything outside 1 to 8, finishes
     * the activity.
     */
    public int historyType = 0;
    public TextView todayTab, twoDayTab, monthTab, timeTab, nameView, priceView, price2View;
    public ImageView filterImage;
    public HistoryRecordFragment recordFragment;
    public HistoryCommissionFragment commissionFragment;
    public FundingDetailsFragment fundingFragment;
    public HistoryWinLossFragment winLossFragment;
    public PointRecordFragment pointFragment;
    public HistoryQuotationFragment quotationFragment;
    /**
     * Starts at 1 and changes only through setPeriodType. Within this class only getPeriodType
     * reads it.
     */
    public int periodType = 1;
    /**
     * Formatted once in loadData from calendar, so it keeps that date for as long as the activity
     * lives.
     */
    public String todayDate = "";
    public TimePickerView timePicker;
    public Date pickedDate = null;
    /**
     * These stay null until setStartDateView and setEndDateView assign them. checkDateRange reads
     * their tags as Date objects.
     */
    public TextView startDateView,endDateView;
    public LinearLayout timeLayout;
    public DepositRecordFragment depositFragment;
    /**
     * Set in loadData and used as the picker's initial and latest date, so buildTimePicker must
     * not run before loadData.
     */
    public Calendar calendar;
    public CommonTitleBar2 titleBar5;
    public WithDrawRecordFragment withDrawFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_record;    //交易记录activity
    }




    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_a)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    @Override
    public void loadData() {
        titleBar5  = (CommonTitleBar2) findViewById(R.id.common_title_bar);
        timeLayout = findViewById(R.id.llhistoryTime);
        todayTab = (TextView) findViewById(R.id.tvhistoryToday);//交易 今天
        twoDayTab = (TextView) findViewById(R.id.tvhistoryTowenday);//交易 2天
        monthTab = (TextView) findViewById(R.id.tvhistoryToMonth);//交易 一个月
        timeTab = (TextView) findViewById(R.id.tvhistorytime);//交易 时间区间
        filterImage = (ImageView) findViewById(R.id.ivHostoryFilter);//交易 筛选
        nameView = (TextView) findViewById(R.id.tvhistoryName);//净额 负显
        priceView = (TextView) findViewById(R.id.tvhistoryPrice);//净额
        price2View = (TextView) findViewById(R.id.tvhistoryPrice2);//净额
        totalLayout = findViewById(R.id.total_layout);
        totalLayout2= findViewById(R.id.total_layout2);
        todayTab.setOnClickListener(this);
        twoDayTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);
        filterImage.setOnClickListener(this);
        calendar = Calendar.getInstance();
        todayDate = ValueUtils.formatDate(calendar.getTime());
        // A missing extra gives 0, which falls to the default branch below.
        historyType = getIntent().getIntExtra("type", 0);

        // Each case sets the title and shows its fragment. Cases 6 and 7 leave both total rows as
        // the layout defines them, and case 2 leaves totalLayout2 untouched.
        switch (historyType){
            case 1: //已成交记录
                titleBar5.setAppTitleBold(getResources().getString(R.string.historyDeal));
                totalLayout.setVisibility(View.VISIBLE);
                totalLayout2.setVisibility(View.GONE);
                recordFragment = HistoryRecordFragment.newInstance();
                showFragment(recordFragment);
                break;

            case 2://挂单记录
                titleBar5.setAppTitleBold(getResources().getString(R.string.pendingDeal));
                totalLayout.setVisibility(View.GONE);
                commissionFragment =  HistoryCommissionFragment.newInstance();
                showFragment(commissionFragment);
                break;

            case 3: //输赢记录
                titleBar5.setAppTitleBold(getResources().getString(R.string.profitDeal));
                totalLayout.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                totalLayout2.setVisibility(View.VISIBLE);
                winLossFragment =  HistoryWinLossFragment.newInstance();
                showFragment(winLossFragment);
                break;

            case 4: //资金明细
                titleBar5.setAppTitleBold(getResources().getString(R.string.moneyDeal));
                totalLayout.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                totalLayout2.setVisibility(View.VISIBLE);
                fundingFragment = FundingDetailsFragment.newInstance();
                showFragment(fundingFragment);
                break;

            case 5: //积分记录
                titleBar5.setAppTitleBold(getResources().getString(R.string.pointDeal));
                totalLayout.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                totalLayout2.setVisibility(View.VISIBLE);
                pointFragment =  PointRecordFragment.newInstance();
                showFragment(pointFragment);
                break;

            case 6://存款记录
                titleBar5.setAppTitleBold(getResources().getString(R.string.deposit_record));
                depositFragment =  DepositRecordFragment.newInstance();
                showFragment(depositFragment);
                break;

            case 7://取款记录
                titleBar5.setAppTitleBold(getResources().getString(R.string.withdraw_record));
                withDrawFragment =  WithDrawRecordFragment.newInstance();
                showFragment(withDrawFragment);
                break;

            case 8: //历史行情
                timeLayout.setVisibility(View.GONE);
                totalLayout.setVisibility(View.GONE);
                titleBar5.setAppTitleBold(getResources().getString(R.string.history_quotation));
                quotationFragment =  HistoryQuotationFragment.newInstance();
                showFragment(quotationFragment);
                break;
            // finish() does not return from this method, so the post and typeface code below still
            // run for an unknown type.
            default:
                finish();
        }

        // The task is queued on the title bar's message queue, so it runs after this method has
        // returned rather than inline.
        titleBar5.post(new HistoryRefreshTask(HistoryActivity.this));
        // The medium typeface is applied only when GTConfig has loaded one; otherwise the layout's
        // font stays.
        if(GTConfig.instance().typefaceMedium != null) {
            nameView.setTypeface(GTConfig.instance().typefaceMedium);
            priceView.setTypeface(GTConfig.instance().typefaceMedium);
            price2View.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }

    /**
     * Builds the picker but does not show it. For type 8 the earliest date is six days back, which
     * gives seven selectable days ending today. Other types start at 1 February 1990, because
     * Calendar months count from 0. Of the six column flags, the fourth and fifth are on only for
     * type 8.
     */
    private void buildTimePicker() {
        Calendar selectTime = Calendar.getInstance();
        if(historyType == 8) {
            selectTime.add(Calendar.DAY_OF_MONTH, -6);
        }else {
            selectTime.set(1990, 1, 1);
        }

        Logger.i(TAG, "" + calendar.getTime() + "-selectTime-" + selectTime.getTime());
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, null)
                .setDate(this.calendar)
                .setLayoutRes(R.layout.dialog_time_select, new TimePickerDialogInitializer(HistoryActivity.this))//自定义time布局
                .isCyclic(true)
                .setType(new boolean[]{true, true, true, historyType == 8, historyType == 8, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(selectTime, calendar)//开始时间，截至时间
                .isCyclic(false)
                .isDialog(true)
                .setTimeSelectChangeListener(new HistoryDateSelectListener(HistoryActivity.this))
                .build();
    }

    /**
     * The three period tabs map to dateType 1, 2 and 3. For example, tapping monthTab resets all
     * three tabs to color_c and normal weight, then bolds monthTab in color_k and queries with
     * dateType 3.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tvhistoryToday) {//今天
            resetTabColors();
            todayTab.setTextColor(getResources().getColor(R.color.color_k));
            todayTab.setTypeface(Typeface.DEFAULT_BOLD);
            queryRecords(1);
            return;
        }
        if (i == R.id.tvhistoryTowenday) {//最近2天
            resetTabColors();
            twoDayTab.setTextColor(getResources().getColor(R.color.color_k));
            twoDayTab.setTypeface(Typeface.DEFAULT_BOLD);
            queryRecords(2);
            return;
        }
        if (i == R.id.tvhistoryToMonth) {//最近1个月
            resetTabColors();
            monthTab.setTextColor(getResources().getColor(R.color.color_k));
            monthTab.setTypeface(Typeface.DEFAULT_BOLD);
            queryRecords(3);
            return;
        }
        if (i == R.id.tvhistorytime) {//关闭摇轮
            dismissTimePicker();

            return;
        } else if (i == R.id.ivHostoryFilter) {  //进入筛选页面
            switch (historyType){
                case 1: //已成交记录
                    recordFragment.showFilterPopView(titleBar5);
                    break;

                case 2: //挂单记录
                    commissionFragment.onFilterClick(titleBar5);
                    break;

                case 3: //输赢记录
                    winLossFragment.onFilterClick(titleBar5);
                    break;

                case 4: //资金明细
                    fundingFragment.onFilterClick(titleBar5);
                    break;
                case 5: //积分记录
                    pointFragment.onFilterClick(titleBar5);
                    break;
                case 8: //历史行情
                    quotationFragment.showPopView(titleBar5);
                    break;

                default:
                    finish();
            }

        }
    }

    /**
     * 重置选项卡颜色
     */
    private void resetTabColors() {
        // Only the three period tabs are reset; timeTab keeps its style.
        todayTab.setTextColor(getResources().getColor(R.color.color_c));
        twoDayTab.setTextColor(getResources().getColor(R.color.color_c));
        monthTab.setTextColor(getResources().getColor(R.color.color_c));

        todayTab.setTypeface(Typeface.DEFAULT);
        twoDayTab.setTypeface(Typeface.DEFAULT);
        monthTab.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Only the fragment for historyType exists, so each case touches just that one. The start is
     * ValueUtils.getDateByPeriod(dateType), and the end is always todayDate as fixed in loadData.
     * Type 8 has no case, so it reaches default and finishes the activity.
     */
    private void queryRecords(int dateType) {
        switch (historyType){
            case 1: //已成交记录
                recordFragment.setDateRange(ValueUtils.getDateByPeriod(dateType), todayDate);
                break;

            case 2: //挂单记录
                commissionFragment.setDateRange(ValueUtils.getDateByPeriod(dateType), todayDate);
                break;

            case 3: //输赢记录
                winLossFragment.setDateRange(ValueUtils.getDateByPeriod(dateType), todayDate);
                break;

            case 4: //资金明细
                fundingFragment.setDateRange(ValueUtils.getDateByPeriod(dateType), todayDate);
                break;
            case 5: //积分明细
                pointFragment.setDateRange(ValueUtils.getDateByPeriod(dateType), todayDate);
                break;

            case 6://存款记录
                depositFragment.setDateRange(ValueUtils.getDateByPeriod(dateType), todayDate);
                break;

            case 7://取款记录
                withDrawFragment.setDateRange(ValueUtils.getDateByPeriod(dateType), todayDate);
                break;
            default:
                finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");

        // ChangePackageHelper.check runs with this activity on both resume and stop.
        ChangePackageHelper.check(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ChangePackageHelper.check(this);
    }

    @Override
    public void bindListeners() {
        // Only logs the date for period 5; click listeners are attached in loadData.
        Logger.i(TAG, "initViewData=" + ValueUtils.getDateByPeriod(5));
    }

    public void dismissTimePicker() {
        if (timePicker != null) {
            timePicker.show();
        }
    }

    /**
     * Back finishes the activity and is reported as handled; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the picker reference, so a later dismissTimePicker call does nothing.
        if (timePicker != null) {
            timePicker=null;
        }
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
    }

    /**
     * Both date views must be assigned first, because the log line dereferences them. A start tag
     * earlier than ValueUtils.getDefaultStartDate shows a toast and resets both texts, to that
     * default and to today. A start after the end resets only the end text to today. Only the
     * texts change; the tags keep the chosen dates, so the second check still compares the
     * original values.
     */
    private void checkDateRange() {
        Logger.i(TAG, startDateView.getTag() + "=vaildText=" + endDateView.getTag());
        if (startDateView.getTag() != null &&
                ValueUtils.getDefaultStartDate().after((Date) startDateView.getTag())) {
            ToastUtil.showToast(activity,getString(R.string.show_90_day_date));
            startDateView.setText(ValueUtils.formatDate(ValueUtils.getDefaultStartDate()));
            endDateView.setText(ValueUtils.formatDate(calendar.getTime()));
        }
        if (startDateView.getTag() != null && endDateView.getTag() != null &&
                ((Date) startDateView.getTag()).after((Date) endDateView.getTag())) {
            endDateView.setText(ValueUtils.formatDate(calendar.getTime()));
        }
    }

    /**
     * Lets code outside this class run the private buildTimePicker. The static helpers below
     * likewise read or assign this activity's fields, and each setter returns the value it stored.
     */
    public static void runPendingTask(HistoryActivity activity) {
        activity.buildTimePicker();
    }

    public static String getTag(HistoryActivity activity) {
        return activity.TAG;
    }

    public static int getPeriodType(HistoryActivity activity) {
        return activity.periodType;
    }

    public static TextView getStartDateView(HistoryActivity activity) {
        return activity.startDateView;
    }

    public static TextView getEndDateView(HistoryActivity activity) {
        return activity.endDateView;
    }

    /**
     * Runs checkDateRange, so both date views must already be assigned.
     */
    public static void refreshDateRange(HistoryActivity activity) {
        activity.checkDateRange();
    }

    public static String getTodayDate(HistoryActivity activity) {
        return activity.todayDate;
    }

    public static int setPeriodType(HistoryActivity activity, int periodType) {
        activity.periodType = periodType;
        return periodType;
    }

    public static TextView setEndDateView(HistoryActivity activity, TextView view) {
        activity.endDateView = view;
        return view;
    }

    public static TextView setStartDateView(HistoryActivity activity, TextView view) {
        activity.startDateView = view;
        return view;
    }

    /**
     * Replaces whatever fills contentFragment and records the step on the back stack under the
     * inherited fragmentTag. Because onKeyDown finishes the activity on Back, that key does not
     * pop this entry.
     */
    @Override
    public void showFragment(@chart.engine.core.support.annotation.HookPoint PushMsgTabFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.contentFragment,fragment , fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }


}
