/*
 * Handles clicks on a dialog built for a failed order detail. Only the second dialog button acts,
 * and only when the detail's failCode is 39. The type picks between opening the activity index
 * page and switching the main screen to its trade positions page. Either way, a non-main activity
 * is then finished.
 */
package app.ui.listener4;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;

public class BaseActivityFailCodeBtnListener implements BtnClickListener {
    private final BaseActivity activity;
    private final DataItemDetail detail;
    private final int type;

    public BaseActivityFailCodeBtnListener(BaseActivity activity, DataItemDetail detail, int type) {
        this.activity = activity;
        this.detail = detail;
        this.type = type;
    }

    @Override
    public void onBtnClick(int i) {
        // Any other click, including the close icon and the first button, falls through and does
        // nothing.
        if (i != R.id.icon_view_close && i != R.id.tv_dialog_btn1 && i == R.id.tv_dialog_btn2) {
            if (detail.getInt("failCode") == 39) {
                if (type == 1 || type == 2) {
                    ActivityManager.showActivityIndex(activity.activity);
                    if (!(activity instanceof MainActivity)) {
                        activity.finish();
                    }
                } else {
                    // The main activity is looked up in the session store under its simple class
                    // name plus the current main number; if none is stored, only the finishing
                    // step runs.
                    MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                            MainActivity.class.getSimpleName() + GTSDataListener.mainNum
                    );
                    if (mainActivity != null) {
                        mainActivity.showPage("trade", "positionType");
                    }
                    if (!(activity instanceof MainActivity)) {
                        activity.setResult(120);
                        activity.finish();
                    }
                }
            }
        }
    }
}
