/*
 * Handles a pick from the float count popup. It stores the text on the setting activity, shows it,
 * saves it under showQuoteNumber through QuoteSpUtil, and posts REPLY_FLOAT_NUM_REFRESH. The
 * position argument is not used.
 */
package app.quote.floatsetting;

import lib.rx.event.bus.EventBus;
import gw.com.sdk.ui.tab2_sub_quotewindow.FloatSettingActivity;
import gw.com.sdk.ui.tab2_sub_quotewindow.views.FloatNumPopWindow;

import app.quote.floatstore.QuoteSpUtil;

/**
 * 浮窗数量选择弹窗的回调。
 */
public class FloatNumSelectListener implements FloatNumPopWindow.OnItemSelectedListener {

    public final FloatSettingActivity owner;

    public FloatNumSelectListener(FloatSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, String text) {
        owner.selectedNum = text;
        owner.floatNumText.setText(text);
        QuoteSpUtil.getInstance().putString("showQuoteNumber", text);
        EventBus.getInstance().post("REPLY_FLOAT_NUM_REFRESH", "");
    }
}
