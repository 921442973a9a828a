/*
 * Records and shows one coupon ad. After marking its start time, it saves the key, stores the JSON
 * under the key plus "_json" and the index under the bare key. It then picks a dialog from the
 * couponType of the result's first item and reports a LOAD event for the ad.
 */
package app.presenter;

import gw.com.sdk.app.GTConfig;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

import ad.timing.AdTimeRecorder;

import app.finance.api.NewsService;

/**
 * 缓存优惠券广告数据
 */
public class CouponAdCacheRunnable implements Runnable {
    public final AdPopupManager owner;
    public final String couponKey;
    public final DataItemDetail couponDetail;
    public final int couponIndex;
    public final DataItemResult couponResult;

    public CouponAdCacheRunnable(AdPopupManager owner, String couponKey, DataItemDetail couponDetail, int couponIndex, DataItemResult couponResult) {
        this.owner = owner;
        this.couponKey = couponKey;
        this.couponDetail = couponDetail;
        this.couponIndex = couponIndex;
        this.couponResult = couponResult;
    }

    @Override
    public void run() {
        try {
            AdTimeRecorder.markStartTime(couponKey);
            Logger.e("getFuncAdsList 广告类型开始标记时间：" + couponKey);
            GTConfig.instance().saveOnceKey(couponKey);
            GTConfig.instance().setStringValue(couponKey + "_json", couponDetail.toJsonString());
            Logger.e("getFuncAdsList 缓存数据33 object == " + couponKey + ", " + couponDetail.toJsonString());
            GTConfig.instance().setIntValue(couponKey, couponIndex);

            // Only the first item picks the dialog; when getItem(0) returns null, nothing is shown
            // and no LOAD event is sent.
            DataItemDetail couponItem = couponResult.getItem(0);
            if (couponItem != null) {
                // deposit opens the list dialog and trade the result dialog, while overtime or
                // unused open the self dialog with that word. Any other type shows nothing but
                // still sends LOAD.
                if (couponItem.getString("couponType").equals("deposit")) {
                    AdPopupManager.showListDialog(owner, couponResult);
                } else if (couponItem.getString("couponType").equals("trade")) {
                    AdPopupManager.showResultDialog(owner, couponResult);
                } else if (couponItem.getString("couponType").equals("overtime")) {
                    AdPopupManager.showMySelfDialog(owner, couponResult, "overtime");
                } else if (couponItem.getString("couponType").equals("unused")) {
                    AdPopupManager.showMySelfDialog(owner, couponResult, "unused");
                }
                // The event id comes from the ad detail, not from the coupon item.
                int id = couponDetail.getInt("advertisingId");
                NewsService request = new NewsService();
                request.saveAdEvent(owner.activity, id, "LOAD", new CouponCacheNoopCallback(this));
            }

        } catch (Exception e) {
        }
    }
}
