package app.kyc.userinfo;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

public class UserInfoCodeFragmentHandler extends Handler {
    public final UserInfoInputFragment fragment;

    public UserInfoCodeFragmentHandler(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 100302 updates the submit state. 100303 and 100304 set and clear codeLayout's selected
        // state. Other messages are ignored.
        switch (message.what) {
            case 100302:
                UserInfoInputFragment.forwardUpdateSubmitState(this.fragment);
                return;
            case 100303:
                this.fragment.codeLayout.setSelected(true);
                return;
            case 100304:
                this.fragment.codeLayout.setSelected(false);
                return;
            default:
                return;
        }
    }
}
