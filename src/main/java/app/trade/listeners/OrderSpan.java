/*
 * Clickable text span that opens the order screen for the first trading tick from DataManager,
 * with the fixed arguments 1 and 2. If there is no such tick, it shows a confirm dialog instead,
 * with an empty title and the assets JSON text stored under key 1021. The span draws without an
 * underline.
 */
package app.trade.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_main.SubFragment;

import app.config2.AppConfig;
import app.data2.DataManager;

import www.com.library.model.DataItemDetail;

/**
 * 去下单按钮点击监听器
 */
public class OrderSpan extends ClickableSpan {
    public final SubFragment fragment;
    
    public OrderSpan(SubFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View widget) {
        DataItemDetail data = DataManager.getInstance().getFirstTradingTick();
        if (data != null) {
            ActivityManager.showOrderActivity(fragment.getActivity(), data,
                    1, 2);
        } else {
            PopupConfirmDialog.createWithTitleAndContent(fragment.getActivity(), "",
                    AppConfig.getInstance().getAssetsJson().optString("1021")).show();
        }
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
