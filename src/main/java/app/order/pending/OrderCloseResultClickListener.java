/*
 * Handles the buttons on the close-position result view. The close icon and the first and second
 * buttons each send the main screen, when it is present in ObjectSessionStore, to the deals,
 * profit or positions tab; they then set result 120 and finish. The third button opens a
 * screenshot share dialog carrying profit plus interest from the close detail, and it leaves the
 * activity open.
 */
package app.order.pending;

import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab3_sub_orderform.OrderCloseActivity;

import app.config2.TrajectoryRecorder;
import app.share.ShareDialogHelper;
import lib.rx.event.bus.EventBus;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.view.BtnClickListener;

/**
 * 平仓结果页面点击监听。
 */
public class OrderCloseResultClickListener implements BtnClickListener {
    public final OrderCloseActivity activity;
    /**
     * This is the close result detail, and it must hold numeric Profit and Interest strings for
     * the share button to work.
     */
    public final DataItemDetail data;

    public OrderCloseResultClickListener(OrderCloseActivity activity, DataItemDetail data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onBtnClick(int i) {
        // This is recorded for every click before the button id is matched.
        TrajectoryRecorder.getInstance().record("close_a_position_show", false, false);
        if (i == R.id.icon_view_close) {
            TrajectoryRecorder.getInstance().record("close_btn", false, true);
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                    MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("trade", "dealType");
            }
            // Posts under key "105" whether the success dialog's third button is visible (shown
            // for a profitable close); successDialog must be non-null when close is tapped.
            EventBus.getInstance().postSticky("105", Boolean.valueOf(activity.successDialog.button3.getVisibility() == View.VISIBLE));
            // Result 120 is set by all three routing buttons but not by share.
            activity.setResult(120);
            activity.finish();
        } else if (i == R.id.tv_dialog_btn1) {//查看盈亏
            TrajectoryRecorder.getInstance().record("look_profit/loss_btn", false, true);
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                    MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("trade", "profitType");
            }
            activity.setResult(120);
            activity.finish();
        } else if (i == R.id.tv_dialog_btn2) {//查看持仓
            TrajectoryRecorder.getInstance().record("look_positions_btn", false, true);
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                    MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (mainActivity != null) {
                mainActivity.showPage("trade", "positionType");
            }
            activity.setResult(120);
            activity.finish();
        } else if (i == R.id.tv_dialog_btn3) {//分享
            TrajectoryRecorder.getInstance().record("share_btn", false, true);
            // Profit and Interest are parsed as doubles and summed with DoubleConverter.add; for
            // example, 12.5 and -0.3 give 12.2. A null or non-numeric string makes Double.valueOf
            // throw.
            double profit = DoubleConverter.add(Double.valueOf(data.getString("Profit")).doubleValue()
                    , Double.valueOf(data.getString("Interest")).doubleValue());
            Bundle bundle = new Bundle();
            // The sum is passed under the key takeprofit as the only entry in the bundle.
            bundle.putDouble("takeprofit", profit);
            ShareDialogHelper.showScreenShotShareDialog(bundle);
        }
    }
}
