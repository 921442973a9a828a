/*
 * Receives each date the picker wheel settles on and stores it as the activity's pickedDate. It
 * also writes the date into the active field: start when the period type is 1, otherwise end. The
 * Date goes into the view's tag and the formatted text into its label. HistoryQueryClickListener
 * later reads that label text, or pickedDate for history type 8.
 */
package app.report.listeners;

import app.common.ValueUtils;

import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;

import java.util.Date;

import www.com.library.app.Logger;

/**
 * 历史记录时间选择监听类
 * 
 * 这个类的作用很简单：
 * 1. 用户在时间选择器中选择时间后，更新界面显示
 * 2. 根据当前选择的时间段类型，更新对应的时间显示
 */
public class HistoryDateSelectListener implements com.bigkoo.pickerview.listener.OnTimeSelectChangeListener {

    /**
     * 历史记录页面引用
     * 用于访问其他方法和视图
     */
    public final HistoryActivity activity;

    /**
     * 构造方法
     * 保存页面引用，供其他方法使用
     * 
     * @param activity 历史记录页面
     */
    public HistoryDateSelectListener(HistoryActivity activity) {
        // Every callback reaches the period type and both date views through this activity.
        this.activity = activity;
    }

    /**
     * 时间选择变化监听
     * 
     * 工作流程：
     * 1. 记录用户选择的时间
     * 2. 根据当前选择的时间段类型，更新对应的时间显示
     * 3. 格式化时间字符串并显示
     * 4. 保存时间到TextView的tag属性中
     * 
     * @param date 用户选择的时间
     */
    @Override
    public void onTimeSelectChanged(Date date) {
        // 记录选择的时间，用于调试
        Logger.i(HistoryActivity.getTag(activity), date.getTime() + "--onTimeSelectChanged=" + date.toString());
        
        // 保存用户选择的时间
        activity.pickedDate = date;
        
        // 根据当前选择的时间段类型，更新对应的时间显示
        if (HistoryActivity.getPeriodType(activity) == 1) {
            // 开始时间
            // 将时间保存到TextView的tag属性中，方便后续获取
            HistoryActivity.getStartDateView(activity).setTag(date);
            // 格式化时间字符串并显示
            HistoryActivity.getStartDateView(activity).setText(ValueUtils.formatDate(date));
        } else {
            // 结束时间
            HistoryActivity.getEndDateView(activity).setTag(date);
            // Any period type other than 1, including the 2 set by HistoryEndTabListener, lands
            // here, so the end field is the fallback target.
            HistoryActivity.getEndDateView(activity).setText(ValueUtils.formatDate(date));
        }
    }
}
