/*
 * Dispatches title bar button presses for the chart activity: back, reopen, calculator, menu, and
 * the secondary left icon. That icon toggles whether the current product is self-selected. In one
 * pass the toggle updates DataManager, the tick detail's IsSelf field, the icon and a toast. It
 * also syncs through tokenPresenter and broadcasts on the event bus.
 */
package app.ui.chart.listeners;

import com.app.sdk.R;

import app.data2.DataManager;
import app.task.TaskUtils;
import lib.rx.event.bus.EventBus;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import java.util.ArrayList;
import java.util.List;

import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

public class TitleBarClickListener implements BtnClickListener {

    public final ChartActivity4 activity;

    public TitleBarClickListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            // A fromType of 18 shows the main tab's quote page at index 0 instead of finishing;
            // any other value just finishes the activity.
            if (activity.fromType == 18) {
                ActivityManager.showMainTabTop(ChartActivity4.getFragmentActivity(activity), "quote", 0);
            } else {
                activity.finish();
            }

        } else if (id == R.id.title_right_btn2) {
            ChartActivity4.reopen(activity);

        } else if (id == R.id.title_right_btn3) {
            ActivityManager.gotoCalculatorActivity(activity, ChartActivity4.getDetailOf(activity));

        } else if (id == R.id.title_left_secondary_icon) {
            // 判断网络状态
            if (!NetworkMonitor.hasNetWork()) {
                return;
            }
            if (ChartActivity4.getDetailOf(activity) == null) {
                return;
            }
            // IsSelf acts as a two-state flag: 0 takes the add path, and any other value takes the
            // remove path.
            if (ChartActivity4.getIsSelf(activity) == 0) {
                ChartActivity4.setIsSelf(activity, 1);
                // 加自选
                DataManager.getInstance().addSelfSelect(ChartActivity4.getDetailOf(activity));
                ChartActivity4.getDetailOf(activity).setIntValue("IsSelf", 1);
                activity.titleBar.setLeftSendaryIcon(R.mipmap.a_icon_chart_self);
                //自选成功提示
                activity.showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                // 完成自选任务
                TaskUtils.requestTaskCompletion(activity, "finishAddSelf", 17);
                // 同步自选
                activity.tokenPresenter.addSelfChoose(ChartActivity4.getProductCode(activity));
            } else {
                ChartActivity4.setIsSelf(activity, 0);
                // 删除自选
                DataManager.getInstance().removeSelfSelect(ChartActivity4.getDetailOf(activity));
                ChartActivity4.getDetailOf(activity).setIntValue("IsSelf", 0);
                activity.titleBar.setLeftSendaryIcon(ChartActivity4.isNightMode(activity) ? R.mipmap.a_icon_chart_noself_night : R.mipmap.a_icon_chart_noself);
                activity.showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                // The delete call takes a list of codes, so the single product code is wrapped in
                // one.
                List<Integer> selfList = new ArrayList<Integer>(); // 要删除的数据
                selfList.add(ChartActivity4.getProductCode(activity));
                // 同步自选
                activity.tokenPresenter.deleteSelfChoose(selfList);
            }
            // The broadcast runs after either branch and carries the detail with its updated
            // IsSelf value.
            EventBus.getInstance().post("REPLY_QUOTE_SELF", ChartActivity4.getDetailOf(activity));

        } else if (id == R.id.title_right_btn) {
            // The menu is withheld while the kFragment reports loading; with no index fragment or
            // kFragment, the menu opens.
            if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null && ChartActivity4.getIndexFragment(activity).kFragment.loading) {
                return;
            }
            ChartActivity4.showMenu(activity);

        }
    }
}
