package app.home.more.listeners;

import org.json.JSONArray;
import org.json.JSONException;

import lib.rx.event.bus.EventBus;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 * Receives the recommended products (a JSON array of product codes) for the trade feed: the codes
 * replace {@link FakeTradeFeed#favoriteIds}, the feed is marked loaded and the quote screens are
 * told to refresh.
 */
public class FakeTradeCallback implements ReqCallBack {

    @Override
    public void onReqFailed(String error) {
        Logger.e("FakeTradeFeed", "getProductRecommend failed: " + error);
    }

    @Override
    public void onReqSuccess(Object data) {
        try {
            JSONArray array = new JSONArray(data.toString());
            FakeTradeFeed.favoriteIds.clear();
            for (int i = 0; i < array.length(); i++) {
                FakeTradeFeed.favoriteIds.add(array.getInt(i));
            }
            FakeTradeFeed.enabled = true;
            EventBus.getInstance().post("REPLY_RECOMMEND_PRODUCT", Boolean.TRUE);
        } catch (JSONException e) {
            Logger.e("FakeTradeFeed", "getProductRecommend data: " + e.getMessage());
        }
    }
}
