package app.order.listeners;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;
import gw.com.jni.library.terminal.GTSConst;

/**
 * 市价程式单UI消息处理器
 */
public class MarketOrderHandler extends Handler {

    public final MarketOrderFragment fragment;

    public MarketOrderHandler(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // REPLY_SYMBOL_UPDATE refreshes the lot limits first, then pushes the lot text into the
            // bottom view.
            case GTSConst.REPLY_SYMBOL_UPDATE:
                try {
                    MarketOrderFragment.refreshView(fragment, false);
                    if (fragment.lotInput != null) {
                        MarketOrderFragment.updateInputInfo(fragment);
                        fragment.bottomView.setTradeData(fragment.dataModel, fragment.lotInput.getText(), fragment.paramDetail);
                    }
                } catch (Exception e) {
                    // Failures are only printed, so the handler keeps serving later messages.
                    e.printStackTrace();
                }
                break;
            // REPLY_SYMBOL_TICK_UPDATE is the coalesced refresh queued by the text watcher. It
            // passes the lot value string, not the raw text.
            case GTSConst.REPLY_SYMBOL_TICK_UPDATE:
                try {
                    fragment.bottomView.setTradeData(fragment.dataModel, fragment.lotInput.getValueString(), fragment.paramDetail);
                    fragment.updatePriceView();
                    MarketOrderFragment.updateInputInfo(fragment);
                    MarketOrderFragment.tryToShowConfirm(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
