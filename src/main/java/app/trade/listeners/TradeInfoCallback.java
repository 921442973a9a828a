/*
 * Handles the coupon info reply. A JSON reply with code OK and a data object is converted into a
 * DataItemDetail and passed to showCouponInfo. Any other JSON reply hides the coupon view if that
 * view exists. Parse errors are only printed.
 */
package app.trade.listeners;

import android.view.View;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;

/**
 * 优惠券信息请求回调
 */
public class TradeInfoCallback implements ReqCallBack {
    public final TradeRequestCallback holder;
    
    public TradeInfoCallback(TradeRequestCallback holder) {
        this.holder = holder;
    }
    
    @Override
    public void onReqSuccess(Object rspObj) {
        if (JsonUtil.isJsonData(rspObj.toString())) {
            try {
                DataItemDetail dataResult = new DataItemDetail();
                JSONObject json = new JSONObject(rspObj.toString());
                if (json.optString("code").equals("OK") && json.optJSONObject("data") != null) {
                    JsonUtil.toDataItemDetail(dataResult, json.optJSONObject("data"));
                    MainTradeFragment.showCouponInfo(holder.fragment, dataResult);
                } else if (holder.fragment.couponView != null) {
                    holder.fragment.couponView.setVisibility(View.GONE);
                }
            } catch (JSONException el) {
                el.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs for non-JSON and unparseable replies too. The flag therefore records that a
        // reply arrived, not that a coupon was found; a failed request leaves it unchanged.
        MainTradeFragment.setTokenLoaded(holder.fragment, true);
    }
    
    @Override
    public void onReqFailed(String error) {
    }
}
