/*
 * Reacts to a push type switch being toggled: it sets the tagged item's status to "Y" or "N" at
 * once and sends the change through the adapter's presenter. The PushSwitchCallback it passes
 * undoes both the switch and the status if the request fails.
 */
package app.push.ui;

import android.widget.CompoundButton;

import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.tab5_sub_information.PushManagerActivity;

public class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PushManagerActivity.PushManagerAdapter adapter;

    public PushSwitchListener(PushManagerActivity.PushManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches without an item as their tag are ignored.
        if (!(buttonView.getTag() instanceof PushType.PushBean.DetailListBean)) {
            return;
        }
        PushType.PushBean.DetailListBean info = (PushType.PushBean.DetailListBean) buttonView.getTag();
        if (isChecked) {
            info.setStatus("Y");
        } else {
            info.setStatus("N");
        }
        adapter.presenter.updatePushStatus(
                isChecked,
                info.getTypeCode(),
                new PushSwitchCallback(this, buttonView, isChecked)
        );
    }
}
