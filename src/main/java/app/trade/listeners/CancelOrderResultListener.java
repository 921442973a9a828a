/*
 * Handles the server's reply to a cancel-order request, carried in a Bundle. An iValue of 0 means
 * success: it records a success trajectory event, clears the adapter's selected order and re-sends
 * the quote subscription for the codes DataManager returns for 0. Any other value records a
 * failure, clears the selection and shows the message stored under that value in the assets JSON.
 * Both paths then release the adapter's priceHelper subscription, the same cleanup
 * PendingCancelTimerTask performs.
 */
package app.trade.listeners;

import android.os.Bundle;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab3_main.PendingAdapter;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.data2.DataManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/**
 * 撤单结果回调监听器
 */
public class CancelOrderResultListener implements Consumer<Bundle> {
    public final PendingCancelClickListener holder;
    
    public CancelOrderResultListener(PendingCancelClickListener holder) {
        this.holder = holder;
    }
    
    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // A null bundle does nothing at all; the selection and priceHelper are left as they were.
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without iValue takes the
            // success path.
            final int iValue = bundle.getInt("iValue");
            if (iValue == 0) {
                TrajectoryRecorder.getInstance().record("result_success", false, true);
                Logger.i("onServerResponse \u64a4\u5355\u6210\u529f\u901a\u77e5   iValue = " + iValue);
                PendingAdapter.setSelectedOrderId(holder.listItemView.adapter, 0);
                AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(0));
            } else {
                TrajectoryRecorder.getInstance().record("result_fail", false, true);
                Logger.i("onServerResponse \u64a4\u5355\u5931\u8d25\u901a\u77e5  iValue = " + iValue);
                PendingAdapter.setSelectedOrderId(holder.listItemView.adapter, 0);
                // The lookup key is the code as text; for example, iValue 5 reads the entry "5".
                holder.listItemView.adapter.activity.showToast(AppConfig.getInstance().getAssetsJson().optString("" + iValue));
            }
            // Helper handling matches PendingCancelTimerTask: whatever the result, a subscription
            // not yet disposed is disposed and dropped.
            Disposable helper = holder.listItemView.adapter.priceHelper;
            if (helper != null && !helper.isDisposed()) {
                holder.listItemView.adapter.priceHelper.dispose();
                holder.listItemView.adapter.priceHelper = null;
            }
        }
    }
}
