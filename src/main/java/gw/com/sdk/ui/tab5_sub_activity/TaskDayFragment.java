/*
 * Shows the daily task list, or an empty panel when there are no tasks. newInstance puts the list
 * into the arguments, onCreate reads it back, initLayoutView binds views and the empty button's
 * TaskDayClickListener, and initViewData attaches the adapter and calls refreshTaskList. Users
 * with a deposit see a different empty message and no button; the listener reaches showDeposit
 * through invokeShowDeposit.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;

import app.task.TaskDayClickListener;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;
import www.com.library.view.EfficientRecyclerView;

public class TaskDayFragment extends PushMsgTabFragment {

    public final String TAG = "TaskDayFragment";
    public EfficientRecyclerView taskRecyclerView;
    public LinearLayout emptyLayout;
    public TextView emptyView;
    public TextView emptyIcon;
    public TextView emptyViewButton;
    public LinearLayoutManager layoutManager;
    public TaskItemAdapter taskAdapter;
    public DataItemResult taskList;


    public TaskDayFragment() {
    }

    public static void invokeShowDeposit(TaskDayFragment fragment) {
        fragment.showDeposit();
    }

    private void showDeposit() {
        ActivityManager.showDeposit2(mContext, 0.0, true);
    }

    private void openKyc() {
        ActivityManager.toKycActivity(mContext);
    }


    /**
     * Returns early until the views are bound, then replaces the adapter items and shows either
     * the list or the empty panel depending on whether the count is above zero.
     */
    public void refreshTaskList() {
        if (taskRecyclerView == null || emptyLayout == null) {
            return;
        }

        if (null != taskAdapter) {
            taskAdapter.replaceItems(taskList);
        }

        if (taskList.getDataCount() > 0) {
            taskRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            taskRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_task_day;
    }


    @Override
    public void initLayoutView() {
        emptyView = mRootView.findViewById(R.id.empty_view);
        emptyIcon = mRootView.findViewById(R.id.empty_icon);
        taskRecyclerView = mRootView.findViewById(R.id.lv_task_list);
        emptyLayout = mRootView.findViewById(R.id.empty_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        taskRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so scrolling is left to the enclosing scroll container rather
        // than the list.
        taskRecyclerView.setNestedScrollingEnabled(false);

        emptyViewButton = mRootView.findViewById(R.id.empty_view_btn);
        emptyViewButton.setOnClickListener(new TaskDayClickListener(this));
    }

    @Override
    public void initViewData() {
        this.taskAdapter = new TaskItemAdapter(getActivity());
        taskRecyclerView.setAdapter(taskAdapter);
        // For users with a deposit, swaps in another empty icon and text, clears the icon label,
        // and hides the action button.
        if (GTConfig.instance().mHasDeposit) {
            emptyIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_activity_task_empty1, 0, 0);
            emptyIcon.setText("");
            emptyView.setText(getString(R.string.activity_index_task_day2_empty2));
            emptyViewButton.setVisibility(View.GONE);
        }
        this.refreshTaskList();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, taskList stays null.
        if (getArguments() != null) {
            taskList = getArguments().getParcelable("taskList");
        }
    }

    /**
     * The list travels as a Parcelable argument, which lets the fragment read it back in onCreate
     * when it is recreated.
     */
    public static TaskDayFragment newInstance(DataItemResult taskList) {
        TaskDayFragment fragment = new TaskDayFragment();
        Bundle args = new Bundle();
        args.putParcelable("taskList", taskList);
        fragment.setArguments(args);
        return fragment;
    }

}
