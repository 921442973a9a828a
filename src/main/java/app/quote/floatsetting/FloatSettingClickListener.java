/*
 * Click listener that ignores which view was clicked and calls
 * FloatSettingActivity.openNumSelector for the owner.
 */
package app.quote.floatsetting;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_quotewindow.FloatSettingActivity;

/**
 * 点击后打开浮窗数量选择框。
 */
public class FloatSettingClickListener implements View.OnClickListener {

    public final FloatSettingActivity owner;

    public FloatSettingClickListener(FloatSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FloatSettingActivity.openNumSelector(owner);
    }
}
