/*
 * Runs on the UI thread after DelayedRefreshRunnable and reads that task's fragment and formulas
 * through the task field. It reveals the charts, fills the main and secondary status bars, selects
 * an indicator, and repositions the arrow and the end text.
 */
package app.ui.chart.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataManager;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

/**
 * UI线程布局Runnable - 在主线程更新图表布局
 */
public class FormularLayoutRunnable implements Runnable {

    public final DelayedRefreshRunnable task;

    public FormularLayoutRunnable(DelayedRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 设置箭头
        if (GTTKDataManager.getInstance().reqKLineNumber == 1) {
            task.fragment.arrowView.setVisibility(View.VISIBLE);
        }
        // 拉取K线完成后，停止启动动画
        task.fragment.setLoadingVisible(false);
        task.fragment.mainChart.setVisibility(View.VISIBLE);
        if (ChartConfig.getInstance().isSecondChartOpen()) {
            task.fragment.viceChart.setVisibility(View.VISIBLE);
        }

        // 主副图状态栏内容设置
        ChartKFragment.applyFormulaContents(task.fragment, task.formular, task.secondFormular);

        // The index passed is one past the size of the cached list, so 3 cached items select index
        // 4.
        task.fragment.selectIndicator(GTTKDataManager.getInstance().mCacheList.size() + 1);

        // 重绘箭头
        ChartKFragment.relayoutArrow(task.fragment);
        RelativeLayout.LayoutParams paramsEndTextView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsEndTextView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Using the chart's right viewport offset as the margin lines the end text up with the
        // right edge of the plotted area.
        paramsEndTextView.rightMargin = (int) task.fragment.mainChart.getViewPortHandler().offsetRight();
        task.fragment.endText.setLayoutParams(paramsEndTextView);
    }
}
