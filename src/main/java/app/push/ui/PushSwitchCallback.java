package app.push.ui;

import android.widget.CompoundButton;

import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.tab5_sub_information.HttpPresenter;

/**
 * Puts the switch back to its previous state when the status update fails.
 */
public class PushSwitchCallback implements HttpPresenter.ResultCallback {
    public final PushSwitchListener owner;
    public final CompoundButton button;
    public final boolean checked;

    public PushSwitchCallback(PushSwitchListener owner, CompoundButton button, boolean checked) {
        this.owner = owner;
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void onResponse(HttpPresenter.HttpResponse response) {
        if (!response.success) {
            // The change listener is detached while reverting, so the reverted state is not handled
            // like a user change; the item's status is put back here instead.
            button.setOnCheckedChangeListener(null);
            button.setChecked(!checked);
            button.setOnCheckedChangeListener(owner);
            if (button.getTag() instanceof PushType.PushBean.DetailListBean) {
                ((PushType.PushBean.DetailListBean) button.getTag()).setStatus(checked ? "N" : "Y");
            }
        }
    }
}
