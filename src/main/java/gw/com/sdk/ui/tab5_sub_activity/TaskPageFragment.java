/*
 * Hosts a task page for five levels: a tab strip over a pager where each tab is a TaskListFragment
 * for one level. The fragment's type holds the user's level. The tab one level above it gets the
 * next-level list and every other tab gets the current list, and
 * TaskListFragment.refreshVisibility hides the list on tabs other than the user's level and the
 * next one. Tab fragments are created on demand and cached by level key in fragmentCache, so later
 * updates reach instances created earlier. showTaskLoading shows a level-up dialog and re-targets
 * the affected tabs to the new level.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.ViewPagerAdapter;

import app.task.TaskPageBtnListener;
import app.ui.dialog.activity.LevelUpdateDialog;
import app.task.TaskUtils;
import app.task.TaskPageFactory;
import app.task.TaskPageChangeListener;
import app.task.TaskPageScrollRunnable;

import java.util.HashMap;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class TaskPageFragment extends PushMsgTabFragment {

    public String TAG = "TaskPageFragment";

    public TaskTabStripSqilt tabStrip;
    public ActivityTaskViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    public DataItemResult tabItems;
    public TextView levelText;
    public TaskListFragment currentFragment = null;
    public HashMap<String, TaskListFragment> fragmentCache;
    public LevelUpdateDialog loadingDialog;
    public DataItemResult taskList;
    public DataItemResult taskNextList;

    public String type = "1";

    public int currentIndex = 0;

    public static TaskPageFragment newInstance(String type, DataItemResult taskList, DataItemResult taskNextList) {

        TaskPageFragment fragment = new TaskPageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("taskList", taskList);
        args.putParcelable("taskNextList", taskNextList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_task_tab;
    }

    @Override
    public void initLayoutView() {
        // Arguments must be present, because they are read here without a null check.
        taskList = getArguments().getParcelable("taskList");
        taskNextList = getArguments().getParcelable("taskNextList");
        levelText = mRootView.findViewById(R.id.task_type_level);
        tabStrip = mRootView.findViewById(R.id.tabs_self);
        viewPager =  mRootView.findViewById(R.id.viewpager_self);
        type = getArguments().getString("type");
        levelText.setText(getString(R.string.activity_index_level_task_title, TaskUtils.getLevelName(Integer.valueOf(type))));
    }

    @Override
    public void initViewData() {
    setupViewPager();
    }

    /**
     * Dismisses the level-up dialog if it is still showing when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void registerRxBus() {

    }




    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Returns the cached fragment for a level key and creates it on first use. The tab whose key
     * minus 1 equals the user's level, meaning the next level, gets taskNextList; every other tab
     * gets taskList. Example: with type "2", key "3" gets the next list and key "2" gets the
     * current one.
     */
    public TaskListFragment getOrCreateFragment(String tabKey, boolean ifUpdate) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        if (fragmentCache.containsKey(tabKey)) {
            return fragmentCache.get(tabKey);
        }
        TaskListFragment fragment = null;
        int tabIndex = Integer.valueOf(tabKey) - 1;
        if (type.equals(tabIndex + "")) {
            fragment = TaskListFragment.newInstance(tabKey, type, taskNextList, viewPager);
        } else {
            fragment = TaskListFragment.newInstance(tabKey, type, taskList, viewPager);
        }
        fragmentCache.put(tabKey, fragment);
        return fragment;
    }


    public static DataItemResult getTabItems(TaskPageFragment fragment){
        return fragment.tabItems;
    }



    private void setupViewPager() {

        buildTabs();
        tabStrip.setOnIsAverageWeight(true);
        // Resetting the cache here drops any fragments created before this setup.
        fragmentCache = new HashMap<>();
        currentFragment = getOrCreateFragment(type,true);
        fragmentCache.put(type, currentFragment);
        if (tabItems.getDataCount() <= 1) {
            tabStrip.setVisibility(View.GONE);
        } else {
            tabStrip.setVisibility(View.VISIBLE);
        }
        pagerAdapter = new ViewPagerAdapter(mFragmentManager, tabItems, new TaskPageFactory(this));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setCurrentPosition(currentIndex);
        tabStrip.setViewPager(viewPager);
        // The offscreen limit equals the tab count, so each level page is kept once created.
        viewPager.setOffscreenPageLimit(tabItems.getDataCount());
        viewPager.addOnPageChangeListener(new TaskPageChangeListener(this));
        tabStrip.selectTab(viewPager.getCurrentItem());
        // The scroll step is deferred by 100 ms after the pager and tab strip are wired.
        viewPager.postDelayed(new TaskPageScrollRunnable(this),100);

    }

    /**
     * The dialog is stored so onDestroy can dismiss it.
     */
    public void showTaskLoading(int userLevel, DataItemResult taskList, DataItemResult taskNextList) {
        loadingDialog = new LevelUpdateDialog(getContext(), userLevel);
        loadingDialog.setClickListener(new TaskPageBtnListener(this));
        loadingDialog.show();
        updateTaskLists("" + userLevel, taskList, taskNextList);
    }


    /**
     * Finds the tab index for the new level (keeping the old index if none matches), selects it,
     * then pushes data. The new level's tab and the previous level's tab get taskList, and the tab
     * one level above gets taskNextList; each receives the new level as userType, so the old tab
     * hides its list. Example: moving from 2 to 3 selects index 2, updates keys "3" and "2" with
     * taskList, and updates key "4" with taskNextList.
     */
    private void updateTaskLists(String type, DataItemResult taskList, DataItemResult taskNextList) {
        String oldType = this.type;
        this.type = type;
        this.taskList = taskList;
        this.taskNextList = taskNextList;
        for (int i=0;i<tabItems.getDataCount();i++){
            DataItemDetail item = tabItems.getItem(i);
            if (item !=null) {
                if (item.getString("type").equals(this.type)) {
                    currentIndex = i;
                    break;
                }
            }
        }

        tabStrip.setCurrentPosition(currentIndex);
        setCurrentTab(currentIndex);
        TaskListFragment currentTabFragment = getOrCreateFragment("" + this.type, false);
        if (currentTabFragment != null) {
            currentTabFragment.updateData(type, this.taskList);
        }
        if (oldType != null && !oldType.equals(this.type)) {
            TaskListFragment oldTabFragment = getOrCreateFragment(oldType, false);
            if (oldTabFragment != null) {
                oldTabFragment.updateData(type, this.taskList);
            }
        }
        // The index is 0-based and keys are 1-based, so currentIndex + 2 is the next level. At
        // level 5 the key is "6", which has no tab, but a fragment is still created and cached for
        // it.
        TaskListFragment secondTabFragment = getOrCreateFragment((currentIndex + 2) + "", false);
        if (secondTabFragment != null) {
            secondTabFragment.updateData(type, this.taskNextList);
        }
    }


    /**
     * Builds fixed tabs for levels 1 to 5 and sets currentIndex to the tab matching type; a type
     * outside that range leaves currentIndex at its previous value, 0 on the first build.
     */
    private void buildTabs(){
        tabItems = new DataItemResult();
        DataItemDetail item_1 = new DataItemDetail();
        item_1.setStringValue("type","1");
        item_1.setStringValue("title",TaskUtils.getLevelName(1));
        tabItems.addItem(item_1);
        DataItemDetail item_2 = new DataItemDetail();
        item_2.setStringValue("type","2");
        item_2.setStringValue("title",TaskUtils.getLevelName(2));
        tabItems.addItem(item_2);
        DataItemDetail item_3 = new DataItemDetail();
        item_3.setStringValue("type","3");
        item_3.setStringValue("title",TaskUtils.getLevelName(3));
        tabItems.addItem(item_3);
        DataItemDetail item_4 = new DataItemDetail();
        item_4.setStringValue("type","4");
        item_4.setStringValue("title",TaskUtils.getLevelName(4));
        tabItems.addItem(item_4);
        DataItemDetail item_5 = new DataItemDetail();
        item_5.setStringValue("type","5");
        item_5.setStringValue("title",TaskUtils.getLevelName(5));
        tabItems.addItem(item_5);
        for (int i=0;i<tabItems.getDataCount();i++){
            DataItemDetail item = tabItems.getItem(i);
            if (item !=null) {
                if (item.getString("type").equals(this.type)) {
                    currentIndex = i;
                    break;
                }
            }
        }
    }

}
