/*
 * Switch listener that passes every checked-state change, including changes made by setChecked, to
 * FloatSettingActivity.applyFloatChecked with the new state; buttonView is ignored.
 */
package app.quote.floatsetting;

import android.widget.CompoundButton;

import gw.com.sdk.ui.tab2_sub_quotewindow.FloatSettingActivity;

/**
 * 浮窗开关切换回调。
 */
public class FloatSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final FloatSettingActivity owner;

    public FloatSettingCheckListener(FloatSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FloatSettingActivity.applyFloatChecked(owner, isChecked);
    }
}
