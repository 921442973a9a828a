/*
 * Adds ad-query parameters to the common request fields that BaseRequest collects, choosing the
 * channel from app configuration at the moment the map is built.
 */
package gw.com.sdk.net.beans;

import android.text.TextUtils;

import app.config2.AppConfigReader;

import java.util.HashMap;

public class AdRequest extends BaseRequest {
    public String account;       // 用户帐号
    public String adPosition;    // 广告位置

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("account", account);
        map.put("adPosition", adPosition);
        // The config is read again on every call; a null or empty channel falls back to the fixed
        // value "CF".
        String adChannel = new AppConfigReader().getAdChannel();
        if (!TextUtils.isEmpty(adChannel)) {
            map.put("channel", adChannel);
        } else {
            map.put("channel", "CF");
        }
    }
}
