/*
 * Timer task that reports a disconnect to AppTerminal, passing code 1 when the quote float
 * preference is on and the floating window is showing, and code 2 otherwise.
 */
package app.common;

import app.quote.floatstore.QuoteSpUtil;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab2_sub_quotewindow.FloatViewService;

import java.util.TimerTask;

/**
 * 描述: 断开连接 TimerTask owner --> ReconnectManager
 */
public class DisconnectTask extends TimerTask {

    public final ReconnectManager owner;

    public DisconnectTask(ReconnectManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        boolean needShow;
        // Both conditions must hold, and the preference reads as false when it is unset.
        if (QuoteSpUtil.getInstance().getBoolean("showQuoteFloat", false) && FloatViewService.windowShowing) {
            needShow = true;
        } else {
            needShow = false;
        }

        if (needShow) {
            AppTerminal.instance().onDisconnect(1);
        } else {
            AppTerminal.instance().onDisconnect(2);
        }
    }
}
