/*
 * Shows the first-trade guide once layout has happened. On a global layout pass it builds a
 * LightTranDialog anchored to the fragment's right button, offset by 68dp converted to pixels,
 * with a TradeDialogButtonListener for its clicks. The dialog is shown, and the toTradeGuide flag
 * saved, only while the fragment is visible.
 */
package app.trade.listeners;

import android.view.ViewTreeObserver;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import www.com.library.util.DeviceUtil;

/**
 * 首次交易操作说明布局监听器
 */
public class TradeGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainTradeFragment fragment;
    
    public TradeGuideLayoutListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onGlobalLayout() {
        if (fragment.lightTranDialog == null) {
            fragment.lightTranDialog = new LightTranDialog(fragment.getActivity());
            fragment.lightTranDialog.setView(fragment.rightButton, fragment.getString(R.string.tips_title_to_trade),
                    LightTranDialog.RIGHT, DeviceUtil.instance().dip2px(68.0F, fragment.getActivity()));
            fragment.lightTranDialog.setClickListener(new TradeDialogButtonListener(this));
            if (!fragment.isHidden()) {
                fragment.lightTranDialog.show();
                GTConfig.instance().setBooleanByPhoneValue("toTradeGuide", true);
            }
        }
        // This removal runs on every call, so the listener fires once per registration. It removes
        // fragment.tradeGuideListener, which takes effect only if that field holds this instance.
        fragment.rightButton.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.tradeGuideListener);
    }
}
