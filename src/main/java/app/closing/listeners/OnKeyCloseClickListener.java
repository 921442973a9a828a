/*
 * Handles the title bar buttons of the one-key close result screen. The left button reports
 * whether the closed order made a profit and finishes the activity, and the right button opens a
 * screenshot share dialog carrying the profit value.
 */
package app.closing.listeners;

import android.os.Bundle;

import app.share.ShareDialogHelper;
import gw.com.sdk.ui.tab3_main.closing.OnKeyCloseActivity;

import lib.rx.event.bus.EventBus;
import www.com.library.view.BtnClickListener;

public class OnKeyCloseClickListener implements BtnClickListener
{
    private final OnKeyCloseActivity activity;

    public OnKeyCloseClickListener(OnKeyCloseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int buttonId)
    {
        // The flag is true only when the "Profit" string parses to a value above 0, so "0" or
        // "-3.5" both post false. The flag is posted sticky under "105" before the activity
        // finishes.
        if (buttonId == com.app.sdk.R.id.title_left_btn){
            //返回  判断订单盈利
            boolean profit = Float.parseFloat(OnKeyCloseActivity.getCloseDetail(activity).getString("Profit")) > 0.0f;
            EventBus.getInstance().postSticky("105", Boolean.valueOf(profit));
            activity.finish();
        } else if (buttonId == com.app.sdk.R.id.title_right_btn){
            //分享
            //分享截图
            Bundle bundle = new Bundle();
            // The same "Profit" string is parsed again, this time as a double, and stored under
            // "takeprofit" for the share dialog.
            bundle.putDouble("takeprofit", Double.valueOf(OnKeyCloseActivity.getCloseDetail(activity).getString("Profit")));
            if (OnKeyCloseActivity.getCloseDetail(activity) != null){
                ShareDialogHelper.showScreenShotShareDialog(bundle);
            }
        }
    }
}
