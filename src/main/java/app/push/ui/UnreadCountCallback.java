package app.push.ui;

import android.os.Message;

import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.SafeJson;

import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;

import org.json.JSONObject;

import www.com.library.app.Logger;

public class UnreadCountCallback implements HttpRequestCallBack {

    public final BulletinFragment fragment;
    public final Message msg;

    public UnreadCountCallback(BulletinFragment fragment, Message msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void onFailure(String responseString) {
        msg.what = 1;
        if (BulletinFragment.getUnreadHandler(fragment) != null) {
            BulletinFragment.getUnreadHandler(fragment).sendMessage(msg);
        }
        Logger.i(BulletinFragment.getLogTag(fragment), "getUnReadMessageCount-onFailure=" + responseString);
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null && !response.isEmpty()) {
                JSONObject object = SafeJson.parseObj(response);
                Logger.i(BulletinFragment.getLogTag(fragment), "getUnReadMessageCount-result=" + response);
                if (object != null && object.getInt("count") > 0) {
                    msg.what = 0;
                    msg.arg1 = object.getInt("count");
                } else {
                    msg.what = 1;
                }
            } else {
                msg.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 1;
        }

        if (BulletinFragment.getUnreadHandler(fragment) != null) {
            BulletinFragment.getUnreadHandler(fragment).sendMessage(msg);
        }
    }
}
