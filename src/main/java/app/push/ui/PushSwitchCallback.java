package app.push.ui;

import android.widget.CompoundButton;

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
            // setChecked notifies the button's change listener, so the reverted state is handled
            // like a user change.
            button.setChecked(!checked);
        }
    }
}
