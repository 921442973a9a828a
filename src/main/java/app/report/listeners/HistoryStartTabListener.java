/*
 * Switches the picker to editing the start date. Setting period type 1 makes
 * HistoryDateSelectListener write later wheel changes into the start field. The click recolors
 * labels and underline tabs so the start side uses color_k and the end side color_c.
 */
package app.report.listeners;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;

/**
 * 开始时间按钮点击监听器
 * 
 * 当用户点击"开始时间"按钮时的处理逻辑：
 * 1. 设置时间段类型为开始时间
 * 2. 更新颜色，体现当前选择的按钮
 */
public class HistoryStartTabListener implements View.OnClickListener {

    /**
     * 时间选择器初始化类引用
     * 通过它访问历史记录页面
     */
    public final TimePickerDialogInitializer filterHolder;

    /**
     * 当前选择的TAB
     * 用于高亮显示
     */
    public final View selectedTab;

    /**
     * 另一个TAB
     * 用于恢复默认样式
     */
    public final View otherTab;

    /**
     * 构造方法
     * 保存时间选择器初始化类、选择TAB和另一个TAB的引用
     * 
     * @param filterHolder 时间选择器初始化类实例
     * @param selectedTab 当前选择的TAB
     * @param otherTab 另一个TAB
     */
    public HistoryStartTabListener(TimePickerDialogInitializer filterHolder, View selectedTab, View otherTab) {
        // The holder serves only to reach its activity, for the period type, the two date views
        // and the color resources.
        this.filterHolder = filterHolder;
        // TimePickerDialogInitializer passes the start line here and the end line as otherTab, the
        // reverse of the arguments HistoryEndTabListener receives, so each listener highlights its
        // own side.
        this.selectedTab = selectedTab;
        this.otherTab = otherTab;
    }

    /**
     * 开始时间按钮点击处理
     * 
     * 处理流程：
     * 1. 设置时间段类型为开始时间（1）
     * 2. 开始时间文字和当前TAB使用 color_k
     * 3. 结束时间文字和另一个TAB使用 color_c
     * 
     * @param v 被点击的开始时间按钮
     */
    @Override
    public void onClick(View v) {
        // 设置时间段类型为开始时间（1）
        HistoryActivity.setPeriodType(filterHolder.activity, 1);
        
        // 更新开始时间按钮的文字颜色
        HistoryActivity.getStartDateView(filterHolder.activity).setTextColor(
                filterHolder.activity.getResources().getColor(R.color.color_k));
        
        // 高亮当前选择的TAB
        selectedTab.setBackgroundColor(filterHolder.activity.getResources().getColor(R.color.color_k));
        
        // 结束时间按钮的文字颜色恢复为默认颜色
        HistoryActivity.getEndDateView(filterHolder.activity).setTextColor(
                filterHolder.activity.getResources().getColor(R.color.color_c));
        
        // 高亮当前选择的TAB
        selectedTab.setBackgroundColor(filterHolder.activity.getResources().getColor(R.color.color_k));
        
        // 另一个TAB恢复为默认颜色
        otherTab.setBackgroundColor(filterHolder.activity.getResources().getColor(R.color.color_c));
    }
}
