/*
 * Opens the system bulletin list when the notice bar is clicked, using the bulletin type and title
 * strings from resources. The host activity is that of the home fragment, reached through the
 * notice callback.
 */
package app.home.more.listeners;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

/** 公告栏关闭/点击回调 - HomeFragment_Anto */
public class NoticeClickListener implements View.OnClickListener {

    public final HomeNoticeCallback callback;

    public NoticeClickListener(HomeNoticeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The host activity must be a BaseActivity for this cast to succeed.
        ActivityManager.gotoNewListActivity(callback.fragment.getString(R.string.system_bulletin_new_type), callback.fragment.getString(R.string.system_bulletin_new_title), (BaseActivity) HomeFragment_Anto.getHostActivity(callback.fragment));
    }
}
