/*
 * Switches the picker to editing the end date. Setting period type 2 makes
 * HistoryDateSelectListener write later wheel changes into the end field. The click also recolors
 * labels and underline tabs so the end side uses color_k and the start side color_c.
 */
package app.report.listeners;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;

/**
 * 结束时间按钮点击监听器
 * 
 * 当用户点击"结束时间"按钮时的处理逻辑：
 * 1. 设置时间段类型为结束时间
 * 2. 更新颜色，体现当前选择的按钮
 */
public class HistoryEndTabListener implements View.OnClickListener {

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
    public HistoryEndTabListener(TimePickerDialogInitializer filterHolder, View selectedTab, View otherTab) {
        // The holder is used only to reach its activity, for the period type, the two date views
        // and the color resources.
        this.filterHolder = filterHolder;
        // TimePickerDialogInitializer passes the end line as selectedTab and the start line as
        // otherTab, the reverse of HistoryStartTabListener, so each listener highlights its own
        // side.
        this.selectedTab = selectedTab;
        this.otherTab = otherTab;
    }

    /**
     * 结束时间按钮点击处理
     * 
     * 处理流程：
     * 1. 设置时间段类型为结束时间（2）
     * 2. 结束时间文字和当前TAB使用 color_k
     * 3. 开始时间文字和另一个TAB使用 color_c
     * 
     * @param v 被点击的结束时间按钮
     */
    @Override
    public void onClick(View v) {
        // 设置时间段类型为结束时间（2）
        HistoryActivity.setPeriodType(filterHolder.activity, 2);
        
        // 更新结束时间按钮的文字颜色
        HistoryActivity.getEndDateView(filterHolder.activity).setTextColor(
                filterHolder.activity.getResources().getColor(R.color.color_k));
        
        // 高亮当前选择的TAB
        selectedTab.setBackgroundColor(filterHolder.activity.getResources().getColor(R.color.color_k));
        
        // 开始时间按钮的文字颜色恢复为默认颜色
        HistoryActivity.getStartDateView(filterHolder.activity).setTextColor(
                filterHolder.activity.getResources().getColor(R.color.color_c));
        
        otherTab.setBackgroundColor(filterHolder.activity.getResources().getColor(R.color.color_k));
        
        // 另一个TAB最终为默认颜色
        otherTab.setBackgroundColor(filterHolder.activity.getResources().getColor(R.color.color_c));
    }
}
