/*
 * Checks the server for a newer version and reports an UpgradeType, URL and release notes to a
 * listener. checkVersionManually or checkVersionSilently stores the listener and calls
 * requestVersion, which queries NewsService. VersionCheckCallback routes the reply to
 * onVersionResponse, which picks the type and calls notifyResult. The static checking flag is
 * shared by all instances and blocks a second request until a response clears it.
 */
package app.upgrade;

import android.text.TextUtils;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;

import app.finance.api.NewsService;

import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;

public class UpgradeManager {
   /**
    * Set when a request goes out and cleared on every response path, failures included.
    */
   public static boolean checking = false;
   public boolean hasNewVersion;
   public UpgradeType upgradeType;
   /**
    * Manual checks toast when there is no update and offer optional updates; silent checks do
    * neither.
    */
   public boolean manualCheck;
   public UpgradeResultListener listener;

   public UpgradeManager() {
      this.upgradeType = UpgradeType.FORCEUP_UPGRADE;
      this.manualCheck = false;
   }

   public void notifyResult(String url, String comment) {
      checking = false;
      if (this.listener != null) {
         this.listener.onResult(this.upgradeType, url, comment);
      }

   }

   /**
    * Accepts only resultCode 0 with a body that starts with "{" and ends with "}". A version such
    * as "2.1.0" loses its dots, becomes 210 and is compared with the installed version code. An
    * update needs both a URL and a higher number. Missing data or an unparsable number throws; the
    * exception is caught, checking is cleared, and the listener is not called.
    */
   public void onVersionResponse(int resultCode, String dataBundle) {
      Logger.e("version bundle = " + dataBundle);
      if (resultCode == 0 && dataBundle != null && !"".equals(dataBundle) && dataBundle.startsWith("{") && dataBundle.endsWith("}")) {
         Logger.i("版本升级接收到回调!!!!!! ");

         try {
            JSONObject data = (new JSONObject(dataBundle)).optJSONObject("data");
            String versionCode = data.optString("version").replace(".", "");
            String upgradeUrl = data.optString("url");
            boolean noticeUpdate = data.optBoolean("noticeUpdate", false);
            data.optBoolean("isGray", false);
            if (!TextUtils.isEmpty(upgradeUrl) && !TextUtils.isEmpty(versionCode) && DeviceUtil.instance().appVersionCode(AppMain.getApp()) < Integer.parseInt(versionCode)) {
               // With noticeUpdate set, NewsService.updateVersionFinish receives the new version
               // code.
               if (noticeUpdate) {
                  BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                  NewsService dataService = new NewsService();
                  dataService.updateVersionFinish(activity, versionCode, null);
               }

               this.hasNewVersion = true;
               // isForce "0" is an optional update, offered only on a manual check. "1" is a
               // normal upgrade and "2" is forced. Any other value leaves upgradeType unchanged,
               // which is FORCEUP_UPGRADE for a new manager.
               if(data.optString("isForce").equals("0")) {
                  if (this.manualCheck) {
                     this.upgradeType = UpgradeType.NORMAL_UPGRADE;
                  } else {
                     this.upgradeType = UpgradeType.NO_VERSION_UPGRADE;
                  }
               } else if(data.getString("isForce").equals("1")) {
                  this.upgradeType = UpgradeType.NORMAL_UPGRADE;
               } else if(data.getString("isForce").equals("2")){
                  this.upgradeType = UpgradeType.FORCEUP_UPGRADE;
               }

            } else {
               this.hasNewVersion = false;
               this.upgradeType = UpgradeType.NO_VERSION_UPGRADE;
               if (this.manualCheck) {
                  showToast(R.string.app_upgrade_no_version_update);
                  Logger.e("version toast");
               }
            }

            // Called for both outcomes, so the listener also hears NO_VERSION_UPGRADE.
            this.notifyResult(upgradeUrl, data.optString("comment"));
         } catch (Exception e) {
            checking = false;
            e.printStackTrace();
         }
      } else {
         checking = false;
         if (this.manualCheck) {
            this.showToast(R.string.app_upgrade_no_version_update);
         }
      }

   }

   public void checkVersionManually(UpgradeResultListener listener) {
      // While a check is running, a manual check only shows a "checking" toast and the listener is
      // not replaced.
      if (checking) {
         this.showToast(R.string.app_upgrade_checking_now);
      } else {
         this.manualCheck = true;
         this.listener = listener;
         this.requestVersion();
      }
   }

   public void checkVersionSilently(UpgradeResultListener listener) {
      // Silent checks are simply dropped while another check runs.
      if (!checking) {
         this.manualCheck = false;
         this.listener = listener;
         this.requestVersion();
      }
   }

   private void requestVersion() {
      checking = true;
      // Assumes the foreground activity is a BaseActivity.
      BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
      NewsService dataService = new NewsService();
      VersionCheckCallback callBack = new VersionCheckCallback(this);
      dataService.queryVersion(activity, callBack);
   }

   public boolean getChecking() {
      return checking;
   }

   /**
    * Shows nothing unless the foreground activity is resumed and not finishing; otherwise the
    * toast is posted to that activity's UI thread.
    */
   public void showToast(int resId) {
      BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
      if (activity != null && !activity.isFinishing() && activity.resumed) {
         ShowStringTask task = new ShowStringTask(this, activity, resId);
         activity.runOnUiThread(task);
      }

   }


   public interface UpgradeResultListener {
      void onResult(UpgradeType type, String url, String comment);
   }

   public enum UpgradeType {
      FORCEUP_UPGRADE,
      NORMAL_UPGRADE,
      NO_VERSION_UPGRADE
   }
}
