/*
 * Handles a click in the trade guide dialog. If positions exist and the position page is the
 * current page, the dialog is passed to the position fragment's showGuide to continue there. In
 * every other case the dialog is dismissed and the fragment's reference to it is cleared.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import app.data2.DataManager;

import www.com.library.view.BtnClickListener;

/**
 * 教学弹窗按钮监听器
 */
public class TradeDialogButtonListener implements BtnClickListener {
    public final TradeGuideLayoutListener holder;
    
    public TradeDialogButtonListener(TradeGuideLayoutListener holder) {
        this.holder = holder;
    }
    
    @Override
    public void onBtnClick(int id) {
        // The null checks run first so that the identity comparison below never compares against a
        // missing page.
        if (MainTradeFragment.getCurrentFragment(holder.fragment) == null
                || MainTradeFragment.getPositionFragment(holder.fragment) == null) {
            holder.fragment.lightTranDialog.dismiss();
            holder.fragment.lightTranDialog = null;
            return;
        }
        // With no positions, the guide ends here even when the position page is showing.
        if (DataManager.getInstance().positionList.getDataCount() > 0) {
            if (MainTradeFragment.getCurrentFragment(holder.fragment) == MainTradeFragment.getPositionFragment(holder.fragment)) {
                MainTradeFragment.getPositionFragment(holder.fragment).showGuide(holder.fragment.lightTranDialog);
            } else {
                holder.fragment.lightTranDialog.dismiss();
                holder.fragment.lightTranDialog = null;
            }
        } else {
            holder.fragment.lightTranDialog.dismiss();
            holder.fragment.lightTranDialog = null;
        }
    }
}
