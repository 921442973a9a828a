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
        // 5002 refreshes the volume range and then revalidates the lot. 2005 arrives from the
        // position consumer after quoteDetail is replaced.
        switch (msg.what) {
            case GTSConst.REPLY_SYMBOL_UPDATE:
                MarketOrderCloseFragment.refreshVolumeRange(fragment, false);
                MarketOrderCloseFragment.isVolumeInvalid(fragment);
                break;
            // sent after the position data was updated
            case 2005:
                MarketOrderCloseFragment.refreshPrices(fragment);
                break;
        }
    }
}
