package app.ui.common;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.otc.OTCPurchaseActivity;

import www.com.library.view.BtnClickListener;

public class OtcPurchaseBtnListener implements BtnClickListener {
    public final OTCPurchaseActivity activity;

    public OtcPurchaseBtnListener(OTCPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        if(btnId == R.id.title_left_btn) {
            // The activity finishes only when tryDismissOverlays returns true.
            if(OTCPurchaseActivity.tryDismissOverlays(activity)){
                activity.finish();
            }
        }
        // Checked separately from the left button; opens the OTC notice screen.
        if (btnId == R.id.title_right_btn) {
            ActivityManager.showOTCNoticActivity(activity);
        }
    }
}
