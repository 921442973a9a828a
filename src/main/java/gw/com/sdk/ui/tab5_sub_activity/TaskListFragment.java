/*
 * Shows one level's task list inside the level pager and switches between the list and an
 * empty-state layout. newInstance packs the tab's level, the user's level and the task list into
 * arguments, and onCreate reads them back. initLayoutView finds the views and registers the root
 * view with the pager, and initViewData attaches a TaskItemAdapter. The parent page pushes a new
 * user level and list through updateData, and refreshVisibility decides whether this tab shows its
 * list at all.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import app.task.TaskUtils;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;
import www.com.library.view.EfficientRecyclerView;

public class TaskListFragment extends PushMsgTabFragment {

	public EfficientRecyclerView recyclerView;
	public LinearLayout emptyLayout;
	public LinearLayoutManager layoutManager;
	public TaskItemAdapter adapter;
	public DataItemResult dataResult;

	public final String TAG = "TaskListFragment";

	public String type = "1";
	public TextView emptyView;
	public String userType = "1";

	public ActivityTaskViewPager viewPager;


	public static TaskListFragment newInstance(String type, String userLevel, DataItemResult taskList, ActivityTaskViewPager viewPager) {

		TaskListFragment fragment = new TaskListFragment();
		Bundle args = new Bundle();
		args.putString("mType", type);
		args.putString("userType", userLevel);
		args.putParcelable("taskList", taskList);

		// The pager reference goes on the field, not into the arguments bundle.
		fragment.viewPager = viewPager;

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_activity_task_list;
	}

	@Override
	public void initLayoutView() {

		if (viewPager !=null){
			// Tab type "1" maps to pager slot 0.
			int posi = Integer.valueOf(type)-1;
			viewPager.setObjectForPosition(mRootView,posi);
		}

		emptyView = mRootView.findViewById(R.id.empty_view);

		recyclerView = mRootView.findViewById(R.id.lv_task_list);

		emptyLayout = mRootView.findViewById(R.id.empty_layout);

		layoutManager = new LinearLayoutManager(getActivity());

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(false);

		// The empty message names the level below this tab, never going below 1: types "1" and "2"
		// both give 1, and "4" gives 3.
		int userLevel = Integer.valueOf(type) > 1 ? Integer.valueOf(type)-1 : 1;

		emptyView.setText(getString(R.string.activity_index_task_empty2, TaskUtils.getLevelName(userLevel)));
	}

	@Override
	public void initViewData() {
		adapter = new TaskItemAdapter(getActivity());
		// Needs recyclerView from initLayoutView to exist already.
		recyclerView.setAdapter(adapter);
		refreshVisibility();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getString("mType");
			userType = getArguments().getString("userType");
			dataResult = getArguments().getParcelable("taskList");
		}
	}
	
	public void updateData(String userType, DataItemResult dataList) {
		this.userType = userType;
		this.dataResult = dataList;
		refreshVisibility();
	}


	public void refreshVisibility() {
		// Does nothing until the views exist; the adapter may still be null before initViewData.
		if (recyclerView != null && emptyLayout != null) {
			int tabIndex = Integer.valueOf(type) - 1;

			// The list shows only on the tab for the user's level or the tab one above it. With
			// userType "2", tabs "2" and "3" pass (3 − 1 = 2), while tab "4" shows the empty
			// layout.
			if (userType.equals(type) || userType.equals(tabIndex + "")) {

					if (adapter !=null) adapter.replaceItems(dataResult);


				if (dataResult.getDataCount() > 0) {
					recyclerView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				} else {
					recyclerView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				recyclerView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
	}


}
