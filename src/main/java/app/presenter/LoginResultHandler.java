/*
 * Finishes a login started from the UI. On failure it hides loading, shows a dialog that cannot be
 * cancelled and whose button logs out, and clears hasLoginTried so another login may start. On
 * success it opens the main tab, or refreshes an already open main screen. Both paths then remove
 * the presenter's listener.
 */
package app.presenter;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;

import app.config2.AppConfig;
import app.ui.listener3.RequestCallback;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;

public class LoginResultHandler implements RequestCallback {

    public final BaseActivity activity;
    public final LoginPresenter loginPresenter;

    public LoginResultHandler(LoginPresenter presenter, BaseActivity activity) {
        this.loginPresenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onRequestFail(int rid, String errorMsg) {
        if (activity != null) {
            activity.dismissLoading();
            String res;
            // Codes 1100 to 1199 share the text under key 1100 with the code appended, so 1105
            // gives that text followed by 1105; other codes look up their own key, and optString
            // gives an empty string when the key is missing.
            if (rid >= 1100 && rid < 1200) {
                res = AppConfig.getInstance().getAssetsJson().optString("1100") + rid;
            } else {
                res = AppConfig.getInstance().getAssetsJson().optString(rid + "");
            }
            PopupConfirmDialog dialog = PopupConfirmDialog.createWithContentAndListener(activity, res, new LogoutClickListener(this));
            // Not cancellable, so the user must press the button, which logs out through
            // LogoutClickListener.
            dialog.setCancelable(false);
            dialog.show();
        }

        loginPresenter.hasLoginTried = false;
        loginPresenter.setListener((RequestCallback) null);
    }

    @Override
    public void onRequestSuc(Object object) {
        activity.dismissLoading();
        //切换时操作
        if (!(activity instanceof MainActivity)) {
            ActivityManager.showMainTab(activity, "home", 17);
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
        } else {
            // The open MainActivity is found in the session store by its class name plus mainNum.
            MainActivity mainActivity =
                    (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.dismissLoading();
                mainActivity.removeUnusedFragments("");
            } else Logger.e("loginPresenter", "切换账号 getActivity() is null");
            AppTerminal.instance().setLoginView(0);
        }
        loginPresenter.setListener((RequestCallback) null);
    }
}
