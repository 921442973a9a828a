/*
 * Forwards any click on its view to TaskDayFragment.invokeShowDeposit for the fragment passed at
 * construction.
 */
package app.task;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_activity.TaskDayFragment;

public class TaskDayClickListener implements View.OnClickListener {
    public final TaskDayFragment fragment;

    public TaskDayClickListener(TaskDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TaskDayFragment.invokeShowDeposit(fragment);
    }
}
