/*
 * Logs the start and end of each edit on the KYC screen and re-checks the submit state in between.
 */
package app.ui.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradera.jzyl.ui.activity.JZYLKYCActivity;

import app.core.base.manager.common.Logger2;

public class KycTextWatcher implements TextWatcher {
    public final JZYLKYCActivity activity;

    public KycTextWatcher(JZYLKYCActivity owner) {
        this.activity = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger2.log("输入前确认执行该方法", "开始输入");
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every change, so the submit state follows each keystroke.
        JZYLKYCActivity.refreshSubmitState(this.activity);
    }

    public void afterTextChanged(Editable s) {
        Logger2.log("输入结束执行该方法", "输入结束");
    }
}
