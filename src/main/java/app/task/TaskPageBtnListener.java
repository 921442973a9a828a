/*
 * Button listener held for a task page fragment; onBtnClick ignores every view id, so button
 * clicks routed here have no effect.
 */
package app.task;

import gw.com.sdk.ui.tab5_sub_activity.TaskPageFragment;

import www.com.library.view.BtnClickListener;

public class TaskPageBtnListener implements BtnClickListener {
    public final TaskPageFragment fragment;

    public TaskPageBtnListener(TaskPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int viewId) {
    }
}
