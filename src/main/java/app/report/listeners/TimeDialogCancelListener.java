package app.report.listeners;

import android.view.View;

/**
 * 时间选择器取消按钮监听类
 * 
 * 取消按钮点击处理：
 * 1. 关闭时间选择器
 * 2. 不更新日期范围
 */
public class TimeDialogCancelListener implements View.OnClickListener {
    
    /**
     * 时间选择器初始化类引用
     * 通过它访问时间选择器
     */
    public final TimePickerDialogInitializer filterHolder;

    /**
     * 构造方法
     * 保存时间选择器初始化类引用
     * 
     * @param filterHolder 时间选择器初始化类实例
     */
    public TimeDialogCancelListener(TimePickerDialogInitializer filterHolder) {
        // Cancel only dismisses the picker; date text already written by HistoryDateSelectListener
        // while scrolling is not reverted.
        this.filterHolder = filterHolder;
    }

    /**
     * 取消按钮点击处理
     * 
     * 处理流程：
     * 1. 关闭时间选择器
     * 2. 不更新日期范围
     * 
     * @param v 被点击的取消按钮
     */
    @Override
    public void onClick(View v) {
        // 关闭时间选择器
        filterHolder.activity.timePicker.dismiss();
    }
}
