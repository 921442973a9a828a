/*
 * Handles title-bar clicks on the warning list screen. The left button closes the screen, and the
 * right button opens the warning editor for a new warning.
 */
package app.warning;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.sub_warning.WarningListActivity;

import app.common.ToastUtil;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

/**
 * 预警列表-点击事件监听
 */
public class WarningListClickListener implements BtnClickListener {

    public final WarningListActivity listActivity;

    public WarningListClickListener(WarningListActivity warningListActivity) {
        listActivity = warningListActivity;
    }

    @Override
    public void onBtnClick(int id) {
        // Fast double clicks are ignored. Without a network every button except back only
        // shows a toast.
        if (!CommonUtils.isFastDoubleClick()) {
            // Back is checked before the network, so the screen can still be closed offline; other
            // buttons do nothing once the network check passes.
            if (id == R.id.title_left_btn) {
                listActivity.finish();
            } else if (!NetworkMonitor.hasNetWork()) {
                ToastUtil.showToast((BaseActivity) listActivity, listActivity.getResources().getString(R.string.no_network_error2));
            } else if (id == R.id.title_right_btn) {
                if (!NetworkMonitor.hasNetWork()) {
                    ToastUtil.showToast((BaseActivity) listActivity, listActivity.getResources().getString(R.string.no_network_error2));
                } else {
                    // The editor is opened with true, 0, 0 and no bean, matching the add button on
                    // the price warning screen.
                    ActivityManager.gotoWarnActivity(listActivity, true, 0, 0, null);
                }
            }
        }
    }
}
