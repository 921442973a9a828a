/*
 * Runnable that calls HistoryActivity.runPendingTask for its activity each time it runs, so the
 * activity's pending work can be posted to a handler or view.
 */
package app.report.listeners;

import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;

/**
 * 历史记录页面的任务
 * 
 * 执行时交给页面处理
 */
public class HistoryRefreshTask implements Runnable {

    /**
     * 历史记录页面引用
     */
    public final HistoryActivity activity;

    /**
     * 构造方法
     * 保存页面引用
     * 
     * @param activity 历史记录页面
     */
    public HistoryRefreshTask(HistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * 执行任务
     * 委托给Activity处理
     */
    @Override
    public void run() {
        // Every run delegates to the same activity held since construction.
        HistoryActivity.runPendingTask(activity);
    }
}
