/*
 * Runs the query when the picker's confirm button is pressed. It refreshes the activity's date
 * range, hands the chosen range to the one fragment matching historyType, then dismisses the
 * picker. Types 1 to 7 each receive the start and end label text as strings, type 8 receives the
 * last picked Date, and any other type finishes the activity.
 */
package app.report.listeners;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;

/**
 * 历史记录查询按钮监听类
 * 
 * 用户点击查询按钮时的处理逻辑：
 * 1. 刷新日期范围
 * 2. 根据当前选择的历史记录类型，调用对应的Fragment加载数据
 * 3. 关闭时间选择器
 */
public class HistoryQueryClickListener implements View.OnClickListener {
    /**
     * 时间选择器初始化类引用
     * 通过它访问历史记录页面和时间选择器
     */
    public final TimePickerDialogInitializer filterHolder;

    /**
     * 构造方法
     * 保存时间选择器初始化类引用
     * 
     * @param filterHolder 时间选择器初始化类实例
     */
    public HistoryQueryClickListener(TimePickerDialogInitializer filterHolder) {
        // The holder gives access to the activity, whose fields, fragments and picker every branch
        // uses.
        this.filterHolder = filterHolder;
    }

    /**
     * 查询按钮点击处理
     * 
     * 处理流程：
     * 1. 刷新日期范围
     * 2. 根据当前选择的历史记录类型，调用对应的Fragment加载数据
     * 3. 关闭时间选择器
     * 
     * @param v 被点击的查询按钮
     */
    @Override
    public void onClick(View v) {
        // 刷新日期范围
        HistoryActivity.refreshDateRange(filterHolder.activity);
        
        // 类型1到7：使用开始时间和结束时间加载数据
        switch (filterHolder.activity.historyType) {
            // refreshDateRange runs before this switch, so the labels are read after that refresh.
            // Their text is whatever HistoryDateSelectListener or TimePickerDialogInitializer last
            // wrote, such as today's date in both fields when nothing was changed.
            case 1:
                // Cases 1 to 7 pass the same two label strings, each to a different fragment; only
                // the target differs.
                filterHolder.activity.recordFragment.setDateRange(HistoryActivity.getStartDateView(filterHolder.activity).getText().toString(),
                        HistoryActivity.getEndDateView(filterHolder.activity).getText().toString());
                break;
            case 2:
                filterHolder.activity.commissionFragment.setDateRange(HistoryActivity.getStartDateView(filterHolder.activity).getText().toString(),
                        HistoryActivity.getEndDateView(filterHolder.activity).getText().toString());
                break;
            case 3:
                filterHolder.activity.winLossFragment.setDateRange(HistoryActivity.getStartDateView(filterHolder.activity).getText().toString(),
                        HistoryActivity.getEndDateView(filterHolder.activity).getText().toString());
                break;
            case 4:
                filterHolder.activity.fundingFragment.setDateRange(HistoryActivity.getStartDateView(filterHolder.activity).getText().toString(),
                        HistoryActivity.getEndDateView(filterHolder.activity).getText().toString());
                break;
            case 5:
                filterHolder.activity.pointFragment.setDateRange(HistoryActivity.getStartDateView(filterHolder.activity).getText().toString(),
                        HistoryActivity.getEndDateView(filterHolder.activity).getText().toString());
                break;
            case 6:
                filterHolder.activity.depositFragment.setDateRange(HistoryActivity.getStartDateView(filterHolder.activity).getText().toString(),
                        HistoryActivity.getEndDateView(filterHolder.activity).getText().toString());
                break;
            case 7:
                filterHolder.activity.withDrawFragment.setDateRange(HistoryActivity.getStartDateView(filterHolder.activity).getText().toString(),
                        HistoryActivity.getEndDateView(filterHolder.activity).getText().toString());
                break;
            // Type 8 ignores the two labels and uses pickedDate, the Date that
            // HistoryDateSelectListener stores on every wheel change.
            case 8:
                // 根据选择的日期加载数据
                if (filterHolder.activity.pickedDate != null) {
                    // If no date has been picked yet, pickedDate is null and nothing is loaded,
                    // but the picker is still dismissed after the switch.
                    filterHolder.activity.quotationFragment.onTimeSelected(filterHolder.activity.pickedDate);
                }
                break;
            // For an unknown type the activity is finished, and execution still reaches the
            // dismissal after the switch.
            default:
                // 未知类型：关闭页面
                filterHolder.activity.finish();
                break;
        }
        
        // 关闭时间选择器
        filterHolder.activity.timePicker.dismiss();
    }
}
