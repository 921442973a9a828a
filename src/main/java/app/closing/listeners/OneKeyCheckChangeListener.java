/*
 * Checkbox listener for the one-key close dialog that saves the box's state in GTConfig under
 * OnekeyCloseConfirm on every change, writing true when it is checked and false when it is
 * unchecked.
 */
package app.closing.listeners;

import android.widget.CompoundButton;

import gw.com.sdk.app.GTConfig;

public class OneKeyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final OneKeyCloseDialog dialog;

    public OneKeyCheckChangeListener(OneKeyCloseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            GTConfig.instance().setBooleanValue("OnekeyCloseConfirm", true);
        } else {
            GTConfig.instance().setBooleanValue("OnekeyCloseConfirm", false);
        }
    }
}
