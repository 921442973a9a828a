/*
 * Records and shows one function ad. It marks the display start time for the key, saves the key,
 * stores the ad as JSON under the key plus "_json" and the position as an int under the key
 * itself. It then shows the detail dialog for adType 1 or the two-button dialog otherwise, and
 * reports a LOAD event.
 */
package app.presenter;

import gw.com.sdk.app.GTConfig;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

import ad.timing.AdTimeRecorder;

import app.finance.api.NewsService;

/**
 * 缓存广告SP数据
 */
public class AdCacheSaver implements Runnable {
    public final AdPopupManager owner;
    public final String adKey;
    public final DataItemDetail adDetail;
    public final int adPosition;

    public AdCacheSaver(AdPopupManager owner, String key2, DataItemDetail item, int position) {
        this.owner = owner;
        this.adKey = key2;
        this.adDetail = item;
        this.adPosition = position;
    }

    @Override
    public void run() {
        try {
            AdTimeRecorder.markStartTime(adKey);

            Logger.e("getFuncAdsList 广告类型开始标记时间：" + adKey);
            GTConfig.instance().saveOnceKey(adKey);
            GTConfig.instance().setStringValue(adKey + "_json", adDetail.toJsonString());
            Logger.e("getFuncAdsList 缓存数据22 object == " + adKey + ", " + adDetail.toJsonString());
            // The int goes under the bare key, while the JSON sits under a suffixed key; for
            // example, key "k" gives "k_json".
            GTConfig.instance().setIntValue(adKey, adPosition);

            if (adDetail.getInt("adType") == 1) {
                AdPopupManager.showDetailDialog(owner, adDetail);
            } else {
                owner.showDoubleBtnDialog(adDetail);
            }
            // LOAD is reported only after a dialog call returns. Any exception skips it and is
            // logged.
            int id = adDetail.getInt("advertisingId");
            NewsService request = new NewsService();
            request.saveAdEvent(owner.activity, id, "LOAD", new AdCacheNoopCallback(this));

        } catch (Exception e) {
            Logger.e("getFuncAdsList 广告展示失败: " + adKey + ", " + e);
        }
    }
}
