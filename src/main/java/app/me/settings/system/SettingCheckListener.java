/*
 * Forwards a user's toggle of a settings switch to the adapter's SettingsPresenter, together with
 * the adapter's activity, the row item and the new checked state.
 */
package app.me.settings.system;

import android.widget.CompoundButton;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SystemSettingAdapter adapter;
    public final DataItemDetail detail;

    /**
     * getChildView creates a new listener on each bind, so detail matches the row last bound to
     * the switch.
     */
    public SettingCheckListener(SystemSettingAdapter adapter, DataItemDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // ignore changes not made by the user (e.g. setChecked while binding)
        if (detail == null || !buttonView.isPressed()) {
            return;
        }
        // Both branches pass isChecked straight through; they differ only in what they log
        // alongside the row's key.
        if (isChecked) {
            Logger.i("onCheckedChanged-开启开启开启" + detail.getString("key"));
            SystemSettingAdapter.getActions(adapter).onSwitchChanged(SystemSettingAdapter.getActivity(adapter), detail, true);
        } else {
            Logger.i("onCheckedChanged-关闭关闭关闭" + detail.getString("key"));
            SystemSettingAdapter.getActions(adapter).onSwitchChanged(SystemSettingAdapter.getActivity(adapter), detail, false);
        }
    }
}
