package app.order.listeners;

import android.os.Handler;
import android.os.Message;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderCloseFragment;

public class CloseOrderHandler extends Handler {
    public final MarketOrderCloseFragment fragment;

    public CloseOrderHandler(MarketOrderCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // REPLY_SYMBOL_UPDATE refreshes the volume range and then revalidates the lot.
        // REPLY_POSTION_UPDATELIST arrives from the position consumer after quoteDetail is
        // replaced.
        switch (msg.what) {
            case GTSConst.REPLY_SYMBOL_UPDATE:
                MarketOrderCloseFragment.refreshVolumeRange(fragment, false);
                MarketOrderCloseFragment.isVolumeInvalid(fragment);
                break;
            // sent after the position data was updated
            case GTSConst.REPLY_POSTION_UPDATELIST:
                MarketOrderCloseFragment.refreshPrices(fragment);
                break;
        }
    }
}
