/*
 * Handles the buttons of a clear-cache prompt. Only the positive button acts: it clears all
 * terminal cache data, shows a success toast when an activity was supplied, and resets two saved
 * config flags to false. Any other button id does nothing.
 */
package app.dialog;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;

import www.com.library.view.BtnClickListener;

public class ClearCacheClickListener implements BtnClickListener {
    public final BaseActivity activity;

    public ClearCacheClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int buttonId) {
        if (buttonId == R.id.action_btn_pos) {
            AppTerminal.instance().ClearAllCacheData();
            if (activity != null)
                activity.showToast(AppMain.getAppString(R.string.system_cache_success_msg));
            //清除Config保存的缓存
            GTConfig.instance().setBooleanValue("OnekeyCloseConfirm", false);
            GTConfig.instance().setBooleanValue("positionProductType", false);
        }
    }
}
