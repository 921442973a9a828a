/*
 * Shows a user's points screen: balance and its USD value, level and check-in count, a
 * seven-column week grid, lottery tips, and a day-task or level-task tab. loadData binds the views
 * and creates empty data holders. For a guest it then fills them with TaskUtils defaults and
 * renders at once; otherwise it hands off to tokenPresenter.ensureLoggedIn with an
 * IndexLoadStateListener. Callback classes in app.task keep a reference to this activity and reach
 * its private steps through the static invoke helpers. handleTaskResponse merges server JSON into
 * customerDetail and the task lists and rebinds the affected views.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;
import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;

import app.config2.AppConfig;
import app.finance.api.NewsService;
import app.task.IndexCustomerDetailCallback;
import app.task.IndexLoadStateListener;
import app.task.IndexRefreshStateListener;
import app.task.IndexScrollListener;
import app.task.IndexTaskDetailCallback;
import app.task.IndexTextConsumer;
import app.task.IndexTipCallback;
import app.task.TaskUtils;
import app.ui.dialog.activity.CheckinDialog;
import app.ui.dialog.activity.RuleDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.StringUtils;

/**
 * Screen controller; every view and data field is public, so the callbacks built in this class can
 * read and update the state that the bind methods render.
 */
public class ActivityIndexActivity extends BaseActivity {

    public View statusBarView;
    public View bottomStatusView;
    public TaskScrollView scrollView;
    public View titleLayout;
    public ImageView titleLeftButton;
    public TextView appTitle;
    public TextView rightTitle;
    public TextView userPoints;
    public TextView userPointsUsd;
    public TextView userPointsValue;
    public TextView userTypeLevel;
    public ImageView userLevelIcon;
    public TextView userCheckValue;
    public RecyclerView weekRecyclerView;

    public View animLayout;
    public View errorLayout;
    public View activityContentLayout;

    public TextView taskDayTitle;
    public TextView taskPageTitle;
    public TextView lukeTitle;
    public TextView lukeDescription;
    public TextView lukeTips;

    public WeekItemAdapter weekAdapter;
    /**
     * Only read in bindLevelInfo, where it is inserted into the check-in title; in this class it
     * is never assigned after its initial 0.
     */
    public int checkCount = 0;

    public CheckinDialog tipsDialog;
    public RuleDialog ruleDialog;

    //Task List.
    public TaskDayFragment dayFragment;
    public TaskPageFragment pageFragment;

    /**
     * The data holders below are created empty in loadData, so the null checks in the bind methods
     * only matter for calls made before loadData.
     */
    public DataItemDetail customerDetail;
    public DataItemDetail activityDetail;
    public DataItemResult weekTaskList;
    public DataItemResult custTaskList;
    public DataItemResult nextLevelTaskList;
    public DataItemResult everydayTaskList;

    /**
     * An empty value means the rules have not been fetched yet; showRuleDialog then fetches them
     * instead of opening the dialog.
     */
    public String ruleText = "";

    public TokenPresenter tokenPresenter;
    /**
     * Points-per-dollar divisor for the USD line and the rate handed to the exchange page; for
     * example, 2500 points at "100" is 25.0 USD.
     */
    public String pointsPerUsd = "100";
    /**
     * Set by bindLevelInfo and passed as a string when the level-task fragment is first created.
     */
    public int scoreLevel;

    /**
     * Asks the presenter for the points-task status, with the result going to
     * IndexTaskDetailCallback; does nothing before loadData creates the presenter.
     */
    private void loadUserInfo() {
        if (tokenPresenter != null) {
            tokenPresenter.queryScoreTaskDetail(new IndexTaskDetailCallback(this));//查询积分任务状态
        }
    }

    /**
     * Leaves the lottery title and slogan as laid out unless activityDetail holds valid data.
     */
    private void bindActivityInfo() {
        if (activityDetail != null && activityDetail.isValidDetailData()) {
            lukeTitle.setText(activityDetail.getString("title"));
            lukeDescription.setText(activityDetail.getString("slogan"));
        }
    }

    /**
     * Shows the balance and total, derives the USD value, then picks the lottery tip from
     * scoreDrawStatus: 0 gives tips0, 1 with free draws left gives the count, 1 with none gives
     * "NEW", and any other value gives tips2.
     */
    private void bindScoreInfo() {
        //userpoints
        if (customerDetail != null) {
            String b_num = customerDetail.getString("scoreAmount");
            userPoints.setText(b_num);
            userPointsValue.setText(customerDetail.getString("scoreAmountTotal"));

            // The USD line is only rewritten when both strings pass the numeric checks; otherwise
            // it keeps its previous text.
            if (StringUtils.isDigit(b_num) && StringUtils.isDoubleOrFloat(pointsPerUsd)) {
                // Example: "2500" / "100" gives 25.0, which is then passed to
                // DoubleConverter.toStringData with 2.
                float usd_value = Float.parseFloat(b_num) / Float.parseFloat(pointsPerUsd);
                userPointsUsd.setText(getString(R.string.activity_index_points_usd, DoubleConverter.toStringData(usd_value, 2)));
            }

            int item_b = customerDetail.getInt("scoreDrawStatus");
            int free_times = customerDetail.getInt("remainFreeTimes");
            if (item_b == 0) {
                lukeTips.setText(getString(R.string.activity_index_luke_tips0));
            } else if (item_b == 1) {
                if (free_times > 0) {
                    // Example: status 1 with remainFreeTimes 3 formats the tip string with "3".
                    lukeTips.setText(getString(R.string.activity_index_luke_tips, free_times + ""));
                } else {
                    lukeTips.setText("NEW");
                }
            } else {
                lukeTips.setText(getString(R.string.activity_index_luke_tips2));
            }
        }
    }

    /**
     * Sets the level name and icon from TaskUtils by scoreLevel, and builds the check-in title
     * with the count drawn in bold orange.
     */
    private void bindLevelInfo() {
        //set user level.
        if (customerDetail != null) {
            scoreLevel = customerDetail.getInt("scoreLevel");
            userTypeLevel.setText(TaskUtils.getLevelName(scoreLevel));

            String level_text = getString(R.string.activity_index_check_title, checkCount + "");
            SpannableString str_span = new SpannableString(level_text);
            String num_text = checkCount + "";
            // The span starts at the first occurrence of the count in the formatted text; if the
            // text does not contain it, the span starts at 0 and styles the leading characters
            // instead. Example: count 5 in "Checked in 5 days" spans index 11 to 12.
            int index_s = 0;
            if (level_text.contains(num_text)) {
                index_s = level_text.indexOf(num_text);
            }
            str_span.setSpan(new ForegroundColorSpan(Color.parseColor("#F89100")), index_s, (index_s + num_text.length()), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            str_span.setSpan(new StyleSpan(Typeface.BOLD), index_s, (index_s + num_text.length()), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            userCheckValue.setText(str_span);
            int res_level_icon = TaskUtils.getLevelIcon(scoreLevel);
            userLevelIcon.setImageResource(res_level_icon);
        }
    }

    /**
     * Sizes both spacer views to DeviceUtil's bar height, then tells the scroll view the title
     * height, which is that height plus 88 dp in pixels; for example, 72 px at density 3 gives 72
     * + 264 = 336.
     */
    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = this.statusBarView.getLayoutParams();
        params.height = DeviceUtil.instance().getNavigationBarHeight(this.statusBarView);
        statusBarView.setLayoutParams(params);

        ViewGroup.LayoutParams status_params = bottomStatusView.getLayoutParams();
        status_params.height = DeviceUtil.instance().getNavigationBarHeight(bottomStatusView);
        bottomStatusView.setLayoutParams(status_params);

        int scroll_height = status_params.height + (int) (88 * DeviceUtil.instance().getScreenDensity(this));
        scrollView.setTitleHeight(scroll_height);
    }

    /**
     * Full redraw from the current data holders; the week grid gets a new adapter on each call,
     * and the day tab is reselected.
     */
    private void refreshAllViews() {
        bindLevelInfo();
        bindScoreInfo();
        bindActivityInfo();
        setupWeekGrid();
        showDayTaskTab();
    }


    /**
     * Seven columns per row; a new adapter replaces any previous one each time this runs.
     */
    private void setupWeekGrid() {
        GridLayoutManager grid_manager = new GridLayoutManager(this, 7);
        weekRecyclerView.setLayoutManager(grid_manager);
        weekAdapter = new WeekItemAdapter(this);
        weekRecyclerView.setAdapter(weekAdapter);
        weekAdapter.replaceData(weekTaskList);
    }

    /**
     * Reloads only the customer detail, with the result handled by IndexCustomerDetailCallback;
     * used when a returning screen reports a change.
     */
    private void reloadScoreData() {
        if (tokenPresenter != null) {
            tokenPresenter.queryCustomerDetail(new IndexCustomerDetailCallback(this));
        }
    }

    /**
     * Static entry points like this one let callback classes outside this package run the private
     * steps of a given activity.
     */
    public static void invokeLoadUserInfo(ActivityIndexActivity activity) {
        activity.loadUserInfo();
    }

    public static void invokeRefreshAllViews(ActivityIndexActivity activity) {
        activity.refreshAllViews();
    }

    public static void invokeBindLevelInfo(ActivityIndexActivity activity) {
        activity.bindLevelInfo();
    }

    public static void invokeBindScoreInfo(ActivityIndexActivity activity) {
        activity.bindScoreInfo();
    }

    /**
     * Returns early when the requested tab is already current per fragmentTag, so it is neither
     * restyled nor shown again; any id other than the day title is treated as the level-task tab.
     */
    private void switchTab(int tab_id) {
        if (tab_id == R.id.task_day_title) {
            if (fragmentTag.equals("task_day")) {
                return;
            }
            taskDayTitle.setTextColor(activity.getResources().getColor(R.color.color_b));
            taskPageTitle.setTextColor(activity.getResources().getColor(R.color.color_80666666));
            taskDayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.a_activity_day_select);
            taskPageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.a_activity_day_unselect);
            showDayTaskTab();
        } else {
            if (fragmentTag.equals("task_page")) {
                return;
            }
            taskDayTitle.setTextColor(activity.getResources().getColor(R.color.color_80666666));
            taskPageTitle.setTextColor(activity.getResources().getColor(R.color.color_b));
            taskDayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.a_activity_day_unselect);
            taskPageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.a_activity_day_select);
            showPageTaskTab();
        }
    }

    /**
     * Reuses the fragment found under the tag, and only otherwise creates one from
     * everydayTaskList.
     */
    public void showDayTaskTab() {
        fragmentTag = "task_day";
        dayFragment = (TaskDayFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (dayFragment == null) {
            dayFragment = TaskDayFragment.newInstance(everydayTaskList);
        }
        showFragment(dayFragment);
    }

    /**
     * A newly created fragment gets scoreLevel and both lists; a reused one keeps its earlier
     * values, and handleTaskResponse pushes updates to it through showTaskLoading.
     */
    public void showPageTaskTab() {
        fragmentTag = "task_page";
        pageFragment = (TaskPageFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (pageFragment == null) {
            pageFragment = TaskPageFragment.newInstance(scoreLevel + "", custTaskList, nextLevelTaskList);
        }
        showFragment(pageFragment);
    }

    /**
     * Passes the current balance, or "0" when there is no detail, together with the
     * points-per-dollar rate.
     */
    public void openExchangePage() {
        String total_amount = "0";
        if (customerDetail != null) {
            total_amount = customerDetail.getString("scoreAmount");
        }
        ActivityManager.showActivityExchange(this, total_amount, pointsPerUsd);
    }

    /**
     * When the rules have not been loaded, shows the loading state and fetches them with
     * show_error set, so a failure to start the request produces a toast; otherwise it opens a new
     * RuleDialog, which is kept so onDestroy can dismiss it.
     */
    public void showRuleDialog() {
        String html_text = this.ruleText;
        if (html_text == null || TextUtils.isEmpty(html_text)) {
            showLoading();
            this.loadActivityRules(true);
        } else {
            ruleDialog = new RuleDialog(this, this.ruleText);
            ruleDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 107 reloads regardless of the result code, and this check runs before the
        // 200 case, so a 200 returned for request 107 reloads rather than finishing.
        if (requestCode == 107 || resultCode == 311) {
            Logger.e("重新进行积分请求 =  " + resultCode);
            reloadScoreData();
        } else if (resultCode == 200) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.title_left_btn) {
            finish();
        } else if (view.getId() == R.id.right_title) {
            // Guests are sent to the login flow with the same arguments (202, 2) for history,
            // exchange, deposit page and lottery.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                ActivityManager.toLoginResult(this, 202, 2);
            } else {
                ActivityManager.toHistoryActivity(this, 5);
            }
        } else if (view.getId() == R.id.user_btn) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                ActivityManager.toLoginResult(this, 202, 2);
            } else {
                this.openExchangePage();
            }
        } else if (view.getId() == R.id.user_type_rule) {
            this.showRuleDialog();
        } else if (view.getId() == R.id.net_error_btn) {
            // Retry resets the screen to the loading animation, hiding both the content and the
            // error panel, and then repeats the login check with a refresh listener.
            this.animLayout.setVisibility(View.VISIBLE);
            this.activityContentLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.GONE);
            tokenPresenter.ensureLoggedIn(new IndexRefreshStateListener(this));
        } else if (view.getId() == R.id.rl_index_cash) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                ActivityManager.toLoginResult(this, 202, 2);
            } else {
                // The deposit and lottery branches build the same web-page item and differ only in
                // the url path.
                DataItemDetail item = new DataItemDetail();
                item.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
                item.setStringValue("url", "/jingcai/zh-CN/index");
                item.setStringValue("title", "");
                ActivityManager.showWebPageActivity(activity, item);
            }
        } else if (view.getId() == R.id.rl_index_luke_draw) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                ActivityManager.toLoginResult(this, 202, 2);
            } else {
                DataItemDetail item = new DataItemDetail();
                item.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
                item.setStringValue("url", "/turnplateLottery/");
                item.setStringValue("title", "");
                ActivityManager.showWebPageActivity(activity, item);
            }
        } else if (view.getId() == R.id.task_day_title || view.getId() == R.id.task_page_title) {
            this.switchTab(view.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so it does not outlive the activity's window.
        if (this.ruleDialog != null && this.ruleDialog.isShowing()) {
            ruleDialog.dismiss();
        }

        if (this.tipsDialog != null && this.tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_index;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(activity).statusBarDarkFont(false).transparentStatusBar().init();
    }

    /**
     * The order matters: views and click listeners first, then spacer sizing and fonts, then empty
     * data holders and the presenter, which must exist before either branch renders or a callback
     * fills them.
     */
    @Override
    public void loadData() {
        statusBarView = findViewById(R.id.statu_view_height);
        bottomStatusView = findViewById(R.id.statu_view_height1);
        scrollView = findViewById(R.id.scroll_layout);
        titleLayout = findViewById(R.id.title_layout);
        titleLeftButton = findViewById(R.id.title_left_btn);
        appTitle = findViewById(R.id.app_title);
        rightTitle = findViewById(R.id.right_title);
        userPoints = findViewById(R.id.user_points);
        userPointsUsd = findViewById(R.id.user_points_usd);
        userPointsValue = findViewById(R.id.user_points_value);
        userTypeLevel = findViewById(R.id.user_type_level);
        userLevelIcon = findViewById(R.id.user_level_icon);
        userCheckValue = findViewById(R.id.user_check_value);
        weekRecyclerView = findViewById(R.id.week_recycle_view);

        animLayout = findViewById(R.id.animLayout);
        errorLayout = findViewById(R.id.error_layout);
        activityContentLayout = findViewById(R.id.activity_content_layout);
        taskDayTitle = findViewById(R.id.task_day_title);
        taskPageTitle = findViewById(R.id.task_page_title);
        lukeTips = findViewById(R.id.tv_index_luke_tips);
        lukeTitle = findViewById(R.id.tv_index_luke_title);
        lukeDescription = findViewById(R.id.tv_index_luke_des);

        titleLeftButton.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        findViewById(R.id.user_type_rule).setOnClickListener(this);
        findViewById(R.id.user_btn).setOnClickListener(this);
        findViewById(R.id.net_error_btn).setOnClickListener(this);
        findViewById(R.id.rl_index_cash).setOnClickListener(this);
        findViewById(R.id.rl_index_luke_draw).setOnClickListener(this);
        findViewById(R.id.task_day_title).setOnClickListener(this);
        findViewById(R.id.task_page_title).setOnClickListener(this);

        //调整状态栏
        this.adjustStatusBarHeight();
        //处理字体
        if (GTConfig.instance().typefaceMedium != null) {
            this.userPoints.setTypeface(GTConfig.instance().typefaceMedium);
            this.userPointsValue.setTypeface(GTConfig.instance().typefaceMedium);
            this.userTypeLevel.setTypeface(GTConfig.instance().typefaceMedium);
        }

        scrollView.setOnScrollChangeListener(new IndexScrollListener(this));

        // The holders start empty; the guest branch below replaces customerDetail and
        // activityDetail with TaskUtils objects.
        customerDetail = new DataItemDetail();
        activityDetail = new DataItemDetail();
        weekTaskList = new DataItemResult();
        custTaskList = new DataItemResult();
        nextLevelTaskList = new DataItemResult();
        everydayTaskList = new DataItemResult();

        tokenPresenter = new TokenPresenter(this);
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            customerDetail = TaskUtils.createDefaultScoreDetail();
            activityDetail = TaskUtils.createLotteryDetail();
            // Guests get week data built from an empty JSON array.
            TaskUtils.fillWeekData(weekTaskList, new JSONArray());
            TaskUtils.loadTaskList(custTaskList);
            TaskUtils.loadNextTaskList(nextLevelTaskList);
            TaskUtils.loadDayTaskList(everydayTaskList);

            // Only the guest branch renders and reveals the content here; the logged-in branch
            // leaves visibility to the state listener.
            refreshAllViews();

            this.animLayout.setVisibility(View.GONE);
            this.activityContentLayout.setVisibility(View.VISIBLE);
        } else {
            //加载用户基本信息相关数据
            tokenPresenter.ensureLoggedIn(new IndexLoadStateListener(this));
        }
        // Rules are fetched on both paths, with no toast on failure.
        loadActivityRules(false);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void subscribeEvents() {
        // Each "activity_level_update" string is delivered on the main thread to
        // IndexTextConsumer; the subscription is registered through addDisposable.
        addDisposable(EventBus.getDefault().toObservable("activity_level_update", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new IndexTextConsumer(this)));
    }

    public static void invokeHandleTaskResponse(ActivityIndexActivity activity, String data) {
        activity.handleTaskResponse(data);
    }

    /**
     * Reads the rule category with optInt, so a missing key gives 0. If starting the request
     * throws, a toast is shown only when show_error is set, and the loading state is dismissed
     * either way.
     */
    private void loadActivityRules(boolean show_error) {
        try {
            int rule_type = AppConfig.getInstance().configJson.optInt("activity_rule_type");
            NewsService dataService = new NewsService();
            dataService.getNews(this, rule_type, new IndexTipCallback(this, show_error));
        } catch (Exception e) {
            //show error.
            if (show_error) {
                showToast(AppMain.getAppString(R.string.activity_index_task_tips1_error2));
            }
            dismissLoading();
        }
    }

    /**
     * Expects a body like {"data":{"code":...}}. "OK" merges only customerDetail and refreshes the
     * score views; "getNext" also refreshes the level and replaces the task lists. Non-JSON
     * bodies, a missing data or code field, and any other code change nothing, and a JSONException
     * is printed.
     */
    private void handleTaskResponse(String data) {
        Logger.e("getTaskScore =  , " + data);
        if (JsonUtil.isJsonData(data)) {
            try {
                JSONObject json_item = new JSONObject(data);
                if (!json_item.isNull("data")) {
                    json_item = json_item.getJSONObject("data");
                    if (!json_item.isNull("code")) {
                        //return OK.
                        if (json_item.optString("code").equals("OK")) {
                            if (!json_item.isNull("customerDetail")) {
                                // Example:
                                // {"data":{"code":"OK","customerDetail":{"scoreAmount":"300"}}}
                                // merges into the existing detail and updates the balance text.
                                JsonUtil.toDataItemDetail(customerDetail, json_item.optJSONObject("customerDetail"));
                                //更新用户信息
                                bindScoreInfo();
                            }
                        } else if (json_item.optString("code").equals("getNext")) {
                            if (!json_item.isNull("customerDetail")) {
                                JsonUtil.toDataItemDetail(customerDetail, json_item.optJSONObject("customerDetail"));
                                bindLevelInfo();
                                bindScoreInfo();
                            }
                            // The everyday and next-level lists are only replaced when
                            // custTaskDetailList is present, because those checks are nested
                            // inside this one.
                            if (!json_item.isNull("custTaskDetailList")) {
                                custTaskList.clear();
                                JsonUtil.toDataItemResult(custTaskList, json_item.optJSONArray("custTaskDetailList"));

                                if (!json_item.isNull("everydayCustTaskList")) {
                                    everydayTaskList.clear();
                                    JsonUtil.toDataItemResult(everydayTaskList, json_item.optJSONArray("everydayCustTaskList"));

                                }
                                if (!json_item.isNull("nextLevelTaskDetailList")) {
                                    nextLevelTaskList.clear();
                                    JsonUtil.toDataItemResult(nextLevelTaskList, json_item.optJSONArray("nextLevelTaskDetailList"));
                                }
                                // Only the level-task fragment is notified, and only if it has
                                // been created.
                                if (pageFragment != null) {
                                    pageFragment.showTaskLoading(scoreLevel, custTaskList, nextLevelTaskList);
                                }
                            }

                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void invokeShowTipsDialog(ActivityIndexActivity activity, String ct, String msg) {
        activity.showTipsDialog(ct, msg);
    }

    /**
     * The dialog is built once from the first ct and msg; later calls show that same dialog again
     * and ignore the new arguments.
     */
    private void showTipsDialog(String ct, String msg) {
        if (this.tipsDialog == null) {
            this.tipsDialog = new CheckinDialog(this, ct, msg);
        }
        this.tipsDialog.show();
    }

}
