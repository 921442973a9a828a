/*
 * Routes order-result bundles according to iValue. Most values go to the push fragment as a
 * failure notice with the notification and value codes. One value instead marks the activity's
 * order as failed and hands the activity the whole bundle.
 */
package app.order.pending;

import android.os.Bundle;

import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.BaseOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class OrderResultConsumer implements Consumer<Bundle> {
    public final TradeOrderActivity activity;

    public OrderResultConsumer(TradeOrderActivity orderActivity){
        this.activity = orderActivity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // 下單結果
        if (bundle != null && TradeOrderActivity.getPushFragment(activity) != null
                && TradeOrderActivity.getPushFragment(activity) instanceof BaseOrderFragment) {
            // Only 1010 takes the activity path; every other iValue is passed to the fragment's
            // onOrderFailNotify.
            if(bundle.getInt("iValue") != 1010){
                // 下單失敗
                TradeOrderActivity.getPushFragment(activity).onOrderFailNotify(bundle.getInt("iNotification"),
                        bundle.getInt("iValue"));
            }else{
                //当前下单请求超时了
                LogUtil.logInfo(TradeOrderActivity.getTag(activity),"下單,請求超時");
                // The failed flag is set before the activity's onOrderFailNotify is called.
                TradeOrderActivity.setOrderFailed(activity, true);
                activity.onOrderFailNotify(bundle);
            }
        }

    }
}
