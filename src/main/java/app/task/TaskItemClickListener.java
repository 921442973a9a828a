/*
 * Forwards each click to the stored TaskViewHolder's handleClick, passing the clicked view, so the
 * row's holder decides how to respond.
 */
package app.task;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_activity.TaskItemAdapter;

public class TaskItemClickListener implements View.OnClickListener {
    public final TaskItemAdapter.TaskViewHolder itemHolder;
    public final TaskItemAdapter adapter;

    public TaskItemClickListener(TaskItemAdapter.TaskViewHolder itemHolder, TaskItemAdapter adapter) {
        this.itemHolder = itemHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        itemHolder.handleClick(view);
    }
}
