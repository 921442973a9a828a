/*
 * Title-bar handler for the device-safety view: the left title button hides the view with GONE, so
 * it also gives up its layout space; any other button id does nothing.
 */
package app.account.ui;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.main_account.DeviceSafetyView;

import www.com.library.view.BtnClickListener;

public class DeviceSafetyCloseListener implements BtnClickListener {
    public final DeviceSafetyView view;

    public DeviceSafetyCloseListener(DeviceSafetyView deviceSafetyView) {
        this.view = deviceSafetyView;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.title_left_btn) {
            this.view.setVisibility(View.GONE);
        }
    }
}
