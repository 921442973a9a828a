/*
 * Builds the custom layout of the history time picker and picks one of two header rows by history
 * type. It wires confirm to HistoryQueryClickListener and cancel to TimeDialogCancelListener. It
 * registers the start and end TextViews on the activity so the other listeners reach them through
 * its getters. Both date fields then start with today's date.
 */
package app.report.listeners;

import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;

/**
 * 历史记录时间选择器初始化类
 * 
 * 这个类的作用很简单：
 * 1. 初始化时间选择器的UI组件
 * 2. 设置各种点击事件监听器
 * 3. 按历史记录类型切换顶部布局
 */
public class TimePickerDialogInitializer implements com.bigkoo.pickerview.listener.CustomListener {

    /**
     * 历史记录页面
     * 通过它访问其他方法和视图
     */
    public final HistoryActivity activity;

    /**
     * 构造方法
     * 保存历史记录页面引用
     * 
     * @param activity 历史记录页面
     */
    public TimePickerDialogInitializer(HistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * 初始化时间选择器的UI组件
     * 
     * 工作流程：
     * 1. 获取所有需要的UI组件
     * 2. 按历史记录类型切换顶部布局
     * 3. 设置各种点击事件监听器
     * 4. 初始化日期显示
     * 
     * @param v 时间选择器的根视图
     */
    @Override
    public void customLayout(View v) {
        // 获取所有需要的UI组件
        TextView confirmButton = v.findViewById(R.id.time_sure);
        TextView cancelButton = v.findViewById(R.id.time_cancel);
        View startTimeLine = v.findViewById(R.id.start_time_line);
        View endTimeLine = v.findViewById(R.id.end_time_line);
        View historyTop1 = v.findViewById(R.id.ll_history_top_1);
        View historyTop2 = v.findViewById(R.id.ll_history_top_2);

        // 类型8显示第二个顶部布局，其他类型显示第一个
        if (activity.historyType == 8) {
            // History type 8, which HistoryQueryClickListener serves from a single picked date,
            // gets the second header row; every other type gets the first.
            historyTop1.setVisibility(View.GONE);
            historyTop2.setVisibility(View.VISIBLE);
        } else {
            historyTop1.setVisibility(View.VISIBLE);
            historyTop2.setVisibility(View.GONE);
        }

        // 设置各种点击事件监听器
        confirmButton.setOnClickListener(new HistoryQueryClickListener(this));
        cancelButton.setOnClickListener(new TimeDialogCancelListener(this));

        // 初始化开始时间选择
        HistoryActivity.setStartDateView(activity, (TextView) v.findViewById(R.id.start_time));
        // setStartDateView must run first, because this getter reads the stored view back. The
        // start listener gets the start line as its highlighted tab and the end line as the other.
        HistoryActivity.getStartDateView(activity).setOnClickListener(new HistoryStartTabListener(this, startTimeLine, endTimeLine));
        
        // 初始化结束时间选择
        HistoryActivity.setEndDateView(activity, (TextView) v.findViewById(R.id.end_time));
        // The line arguments are reversed relative to the start listener, so each click highlights
        // its own underline.
        HistoryActivity.getEndDateView(activity).setOnClickListener(new HistoryEndTabListener(this, endTimeLine, startTimeLine));

        // 初始化日期显示
        HistoryActivity.getStartDateView(activity).setText("" + HistoryActivity.getTodayDate(activity));
        // Both fields begin with the same day, so a query confirmed before any change sends equal
        // start and end strings.
        HistoryActivity.getEndDateView(activity).setText("" + HistoryActivity.getTodayDate(activity));
    }
}
