/*
 * Keeps one shared ActionCountUtil that passes app and user events to a single registered
 * ActionCountListener. Each event method forwards its arguments to the listener method of the same
 * name, or does nothing when no listener is set. Events raised before setCountListener is called
 * are dropped, not queued. The static instance and the listener field are the only shared state.
 */
package gw.com.sdk.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class ActionCountUtil {
    public static final String USER_ACTIVE = "action_user_active";
    public static final String USER_DOWNLOAD = "action_user_download";
    /**
     * Created eagerly, but it is public and not final, so getInstance re-creates it if it has been
     * set to null.
     */
    public static ActionCountUtil instance = new ActionCountUtil();
    /**
     * Holds one listener at a time; setting it again replaces the old one, and null turns
     * forwarding off.
     */
    public ActionCountListener countListener;

    public static ActionCountUtil getInstance() {
        if (instance == null) {
            instance = new ActionCountUtil();
        }
        return instance;
    }

    /**
     * @desc MainActivity onResume方法调用
     */
    public void mainActivityOnResume(Activity activity) {
        if (countListener != null) {
            countListener.mainActivityOnResume(activity);
        }
    }

    /**
     * @desc MainActivity onCreate方法调用
     */
    public void mainActivityOnCreate(Activity activity) {
        if (countListener != null) {
            countListener.mainActivityOnCreate(activity);
        }
    }

    /**
     * @desc 用户点击下载调用下载接口
     */
    public void downloadNumber() {
        if (countListener != null) {
            countListener.downloadNumber();
        }
    }

    /**
     * @desc 用户点击开户调用开户接口
     */
    public void accountNumber() {
        if (countListener != null) {
            countListener.accountNumber();
        }
    }

    /**
     * @desc 调用kyc接口
     */
    public void kycNumber() {
        if (countListener != null) {
            countListener.kycNumber();
        }
    }

    /**
     * @desc 调用激活接口
     */
    public void activeNumber() {
        if (countListener != null) {
            countListener.activeNumber();
        }

    }

    /**
     * @desc APP启动调用此接口
     */
    public void reportAppStart(Activity activity) {
        if (countListener != null) {
            countListener.reportAppStart(activity);
        }

    }

    /**
     * Activity.checkSelfPermission and requestPermissions exist only from API 23.
     */
    @RequiresApi(23)
    private void checkAndRequestPermission(Activity activity) {
        List<String> permissionDeniedList = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionDeniedList.add(Manifest.permission.READ_PHONE_STATE);
        }
        // An empty list means every checked permission is granted.
        if (permissionDeniedList.size() == 0) {
            if (countListener != null) {
                countListener.reportAppStart(activity);
            }
        } else {
            // Copies the list into an array of matching size, as requestPermissions needs.
            String[] deniedPermissions = new String[permissionDeniedList.size()];
            permissionDeniedList.toArray(deniedPermissions);
            activity.requestPermissions(deniedPermissions, 1024);
        }
    }

    /**
     * @desc 自定义计数接口，开始计数调用
     */
    public void onResume(Activity activity) {
        if (countListener != null) {
            countListener.onResume(activity);
        }

    }

    /**
     * @desc 自定义计数接口，结束计数调用
     */
    public void onPause(Activity activity) {
        if (countListener != null) {
            countListener.onPause(activity);
        }

    }

    public void setCountListener(ActionCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Has one callback for each forwarding method of the same name above.
     */
    public interface ActionCountListener {
        void mainActivityOnResume(Activity activity);

        void mainActivityOnCreate(Activity activity);

        void downloadNumber();

        void accountNumber();

        void kycNumber();

        void activeNumber();

        void reportAppStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);
    }

}
