/*
 * Click listener that opens the float add screen from the setting activity's FragmentActivity,
 * ignoring any click that ValueUtils.isRapidClick reports as too rapid.
 */
package app.quote.floatsetting;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_sub_quotewindow.FloatSettingActivity;

import app.common.ValueUtils;

/**
 * 点击后跳转到浮窗行情添加页。
 */
public class FloatAddClickListener implements View.OnClickListener {

    public final FloatSettingActivity owner;

    public FloatAddClickListener(FloatSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ValueUtils.isRapidClick()) return;
        ActivityManager.gotoFloatAddActivity(FloatSettingActivity.getFragmentActivity(owner));
    }
}
