/*
 * Main-thread message handler for the modify screen that reacts to symbol update and symbol tick
 * update messages by pushing the fragment's data model, trade note and parameters into the bottom
 * view.
 */
package app.order.listeners;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderModifyFragment;
import gw.com.jni.library.terminal.GTSConst;

/**
 * 市价程式单修改UI消息处理器
 */
public class MarketOrderModifyHandler extends Handler {

    public final MarketOrderModifyFragment fragment;

    public MarketOrderModifyHandler(MarketOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than these two match no case and are ignored.
        switch (msg.what) {
            // Both messages resend trade data with the order's note. REPLY_SYMBOL_TICK_UPDATE also
            // collapses the bottom bar and re-checks the confirm state.
            case GTSConst.REPLY_SYMBOL_UPDATE:
                fragment.bottomView.setTradeData(fragment.dataModel, fragment.tradeNote, fragment.paramDetail);
                break;
            case GTSConst.REPLY_SYMBOL_TICK_UPDATE:
                fragment.bottomView.setTradeData(fragment.dataModel, fragment.tradeNote, fragment.paramDetail);
                fragment.onBottomBarToggled(false);
                // The confirm check runs last, after the bottom view has received the new trade
                // data.
                MarketOrderModifyFragment.tryToShowConfirm(fragment);
                break;
        }
    }
}
