/*
 * Bottom tab click handler for the main activity. It compares the clicked item's key with the
 * activity's fragmentTag. A repeat click can only refresh home. Any other click first adjusts the
 * home tab icon, then switches to the page for that key. Along the way it may select the tab, log
 * an analytics event and, when the network is up, ask for a reconnect. Every non-repeat click ends
 * by refreshing the envelope layout.
 */
package app.ui.listener4;

import android.content.Context;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerClickListener;

import app.common.ReconnectManager;
import app.config2.SettingsPresenter;
import app.util2.EventTracker;

public class TabClickListener implements RecyclerClickListener {

    public final MainActivity activity;

    public TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, DataItemDetail dataItemDetail) {
        String key = dataItemDetail.getString("key");
        if (activity.fragmentTag.equals(key)) {// 防止重复点击
            // A repeat tap refreshes only when the current tag is home, the home tab position is 1
            // and the fragment is a HomeFragment_Anto; every repeat tap returns early whether or
            // not it refreshes.
            if (activity.fragmentTag.equals("home") && MainActivity.getHomeFragment(activity) != null && MainActivity.getHomeTabPosition(activity) == 1) {
                if (MainActivity.getHomeFragment(activity) instanceof HomeFragment_Anto) {
                    // 重复点击扑捉
                    ((HomeFragment_Anto) MainActivity.getHomeFragment(activity)).refreshHome();
                }
            }

            return;
        }
        // Icon slot 0 follows the move. For example, going from home to quote calls
        // setPositionIcon(0, 0), and going from news back to home calls setPositionIcon(0, stored
        // home tab position).
        if (activity.fragmentTag.equals("home")) {
            if (activity.bottomTabView != null) {// 切换页面时，icon变成选点位置默认icon
                activity.bottomTabView.setPositionIcon(0, 0);
            }
        } else {
            if (key.equals("home")) {
                if (activity.bottomTabView != null) {// 切换回home点位置时，默认选中设置shi
                    activity.bottomTabView.setPositionIcon(0, MainActivity.getHomeTabPosition(activity));
                }
            }
        }

        NetworkMonitor.hasNetWork();

        // Quote and trade select the tab before they show the page, and they ask for a reconnect
        // afterwards.
        if (key.equals("quote")) {
            activity.bottomTabView.setSelectPositon(position);
            activity.showQuote("");
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKTABBAR.getLabel(), EventTracker.TabPage.MAIN.getLabel(), "Market", "Market");
            if (NetworkMonitor.hasNetWork()) {
                ReconnectManager.getInstance().requestReconnect();
            }
        } else if (key.equals("trade")) {
            // A guest never gets the trade tab selected; the selection stays as it is and the
            // login screen opens with the arguments 201 and 1.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                if (activity.fragmentTag.equals("home")) {
                    if (activity.bottomTabView != null) {// 保证home点位不运动
                        activity.bottomTabView.setPositionIcon(0, MainActivity.getHomeTabPosition(activity));
                    }
                }
                ActivityManager.toLoginResult(activity.activity, 201, 1);
            } else {
                activity.bottomTabView.setSelectPositon(position);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKTABBAR.getLabel(), EventTracker.TabPage.MAIN.getLabel(), "trade", "trade");
                activity.showTrade("");
                if (NetworkMonitor.hasNetWork()) {
                    ReconnectManager.getInstance().requestReconnect();
                }
            }
        } else {
            // Home asks for a reconnect before it logs and shows its page, unlike quote and trade.
            if (key.equals("home")) {
                activity.bottomTabView.setSelectPositon(position);
                if (NetworkMonitor.hasNetWork()) {
                    ReconnectManager.getInstance().requestReconnect();
                }
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKTABBAR.getLabel(), EventTracker.TabPage.MAIN.getLabel(), "home", "home");
                activity.showHome("home");
            } else if (key.equals("news")) {
                activity.bottomTabView.setSelectPositon(position);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKTABBAR.getLabel(), EventTracker.TabPage.MAIN.getLabel(), "new", "new");
                activity.showNews(0, 1, 0);
            } else if (key.equals("message")) {
                activity.bottomTabView.setSelectPositon(position);
                activity.showMessage();
            } else if (key.equals("mySelf")) {
                activity.bottomTabView.setSelectPositon(position);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKTABBAR.getLabel(), EventTracker.TabPage.MAIN.getLabel(), "me", "me");
                activity.showMySelf();
            } else if (key.equals("flash_news")) {
                activity.bottomTabView.setSelectPositon(position);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKTABBAR.getLabel(), EventTracker.TabPage.MAIN.getLabel(), "flash_news", "flash_news");
                activity.showFlashNews("");
            } else if (key.equals("calendar")) {
                activity.bottomTabView.setSelectPositon(position);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKTABBAR.getLabel(), EventTracker.TabPage.MAIN.getLabel(), "calendar", "calendar");
                activity.showCalendar();
            } else if (key.equals("onlineServices")) {
                SettingsPresenter presenter = new SettingsPresenter();
                presenter.checkKf5Entry((Context) activity);
            } else if (key.equals("community")) {
                activity.bottomTabView.setSelectPositon(position);
                activity.showCommunity("isCommunity", "real_time");
            }
        }
        // This runs after every non-repeat click, including the guest login path, online services
        // and unknown keys, which otherwise do nothing.
        MainActivity.refreshEnvelopeLayout(activity);
    }

}
