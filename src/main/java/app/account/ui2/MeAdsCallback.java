/*
 * Handles the ads response for the personal-center fragment. The JSON is parsed for the KYC window
 * ad type, and the first item, if there is one, is shown through the ads presenter's detail
 * dialog. Every path, including failure, parse errors and empty results, ends with hasGuide set to
 * false, which MeAccountChangeConsumer checks before triggering the ad popup.
 */
package app.account.ui2;

import gw.com.sdk.app.CFCon;
import gw.com.sdk.ui.tab5_main.MeFragment;

import app.common.MessageParser;
import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import app.presenter.AdPopupManager;

public class MeAdsCallback implements ReqCallBack {
    public final MeFragment meFragment;

    public MeAdsCallback(MeFragment fragment) {
        meFragment = fragment;
    }

    @Override
    public void onReqFailed(String reason) {
        meFragment.hasGuide = false;
    }

    @Override
    public void onReqSuccess(Object obj) {
        try {
            // A non-String response throws ClassCastException here, and the catch below handles it
            // like any other error.
            String jsonStr = ((String) obj).trim();
            Logger.e(MeFragment.getFragmentTag(meFragment), "获取广告数据处理。。。。" + jsonStr);
            DataItemResult dataItemResult = MessageParser.parseResultByIndex(jsonStr, CFCon.ADS_ME_KYC_WINDOW_TYPE);
            if (dataItemResult.getDataCount() < 1) {
                meFragment.hasGuide = false;
                return;
            }
            DataItemDetail itemDetail = dataItemResult.getItem(0);
            if (itemDetail == null) {
                meFragment.hasGuide = false;
                return;
            }
            // With no ads presenter the item is dropped, but hasGuide is still cleared.
            if (MeFragment.getAdsPresenter(meFragment) != null) {
                AdPopupManager.showDetailDialog(MeFragment.getAdsPresenter(meFragment), itemDetail);
            }
            meFragment.hasGuide = false;
        } catch (Exception e) {
            meFragment.hasGuide = false;
        }
    }
}
