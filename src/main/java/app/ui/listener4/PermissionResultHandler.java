/*
 * Permission result callback for the main activity. A grant goes to the wrapped callback if one
 * was given and otherwise to bindListeners. A refusal either closes the activity or carries on.
 */
package app.ui.listener4;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.MainActivity;

import www.com.library.util.PermissionUtil;

import app.config2.AppConfig;

public class PermissionResultHandler implements PermissionUtil.OnRequestPermissionResult{

    public final MainActivity activity;
    /**
     * This may be null; a grant then falls back to activity.bindListeners.
     */
    public final PermissionUtil.OnRequestPermissionResult requestPermissionResult;

    public PermissionResultHandler(MainActivity activity, PermissionUtil.OnRequestPermissionResult requestPermissionResult) {
        this.activity = activity;
        this.requestPermissionResult = requestPermissionResult;
    }

    @Override
    public void onGranted() {
        if(requestPermissionResult!=null){
            requestPermissionResult.onGranted();
        }else{
            activity.bindListeners();
        }
    }

    @Override
    public void onRefused() {
        // With the main global setting on, a refusal shows the storage notice and finishes the
        // activity. Otherwise a refusal binds the listeners just as an unwrapped grant does.
        if(AppConfig.getInstance().isMainGlobalEnabled()){
            try {
                activity.showToast(AppMain.getAppString(R.string.permission_access_storage_notice));
            } catch (Exception e) {
            }
            activity.finish();
        }else{
            activity.bindListeners();
        }
    }

}
