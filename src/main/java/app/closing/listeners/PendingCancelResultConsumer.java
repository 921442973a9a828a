/*
 * Rx consumer for the order cancel reply. An iValue of 0 means success: it clears the pending
 * cancel id, resubscribes quotes and closes the detail screen. Any other value clears the id and
 * shows the message mapped to that code. In both cases the loading subscription is disposed; a
 * null bundle changes nothing.
 */
package app.closing.listeners;

import android.os.Bundle;

import app.config2.AppConfig;
import app.data2.DataManager;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab3_main.closing.PendingDetailActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

public class PendingCancelResultConsumer implements Consumer<Bundle> {

    public final PendingDetailCancelListener owner;

    public PendingCancelResultConsumer(PendingDetailCancelListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (bundle != null) {
            int ivalue = bundle.getInt("iValue");
            if (ivalue == 0) {
                Logger.i( "onServerResponse 撤单成功通知   iValue = " + ivalue);
                PendingDetailActivity.setCancelOrderId(owner.activity, 0);
                AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(0));
                owner.activity.finish();
            } else {
                Logger.i( "onServerResponse 撤单失败通知  iValue = " + ivalue);
                PendingDetailActivity.setCancelOrderId(owner.activity, 0);
                // The code is looked up as a string key in the assets JSON, e.g. iValue 12 reads
                // key "12"; optString returns an empty string when the key is absent.
                String msg = AppConfig.getInstance().getAssetsJson().optString("" + ivalue);
                owner.activity.showToast(msg);
            }
            // Disposing the subscription that delivered this reply stops any further replies from
            // reaching this consumer, and clearing the field lets later checks see that no request
            // is pending.
            if (owner.activity.loadingIndicator != null && !owner.activity.loadingIndicator.isDisposed()) {
                owner.activity.loadingIndicator.dispose();
                owner.activity.loadingIndicator = null;
            }
        }
    }
}
