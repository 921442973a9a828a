/*
 * Handles the kicked-out notice. On the positive button it logs the session out, clears GTConfig's
 * kick-out flag and returns to login with true and 8. Other buttons do nothing.
 */
package app.dialog;

import android.app.Activity;

import com.app.sdk.R;

import app.presenter.SessionRequest;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;

import www.com.library.view.BtnClickListener;

public class KickOutButtonListener implements BtnClickListener {
   public final Activity activity;

   public KickOutButtonListener(Activity activity) {
      this.activity = activity;
   }

   public void onBtnClick(int id) {
      if (id == R.id.action_btn_pos) {
         SessionRequest.logout(this.activity, true);
         GTConfig.instance().mHasKickOut = false;
         ActivityManager.backLogin(this.activity, true, 8);
      }

   }
}
