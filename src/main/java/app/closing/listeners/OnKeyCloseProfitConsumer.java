/*
 * Handles each per-position close reply on the one-key close screen. It finds the matching row in
 * the activity's close fragment by the reply's "OpenId", marks the row closed with its close
 * price, and copies the row's margin fields into the reply. It then hands the reply to the
 * activity. Replies with no matching row are dropped.
 */
package app.closing.listeners;

import gw.com.sdk.ui.tab3_main.closing.OnKeyCloseActivity;

import app.config2.TrajectoryRecorder;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class OnKeyCloseProfitConsumer implements Consumer<DataItemDetail>
{
    private final OnKeyCloseActivity activity;

    public OnKeyCloseProfitConsumer(OnKeyCloseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail d) throws Exception
    {
        Logger.i("当日盈亏列表刷新OnKeyCloseActivity 当日盈亏列表回包接收到回调");
        if (d != null){
            if (d != null) {
                try {
                    if (OnKeyCloseActivity.getCloseFragment(activity) != null) {
                        // Success is recorded as soon as the close fragment exists, even when no
                        // row matches the id below.
                        TrajectoryRecorder.getInstance().record("result_success", false, true);
                        DataItemDetail detail = OnKeyCloseActivity.getCloseFragment(activity).getItemById(d.getInt("OpenId"));
                        if (detail != null) {
                            // Status 1 marks a closed row; OnKeyCloseFailConsumer sets the same
                            // field to 2 for a failed one.
                            detail.setIntValue("close_status", 1);
                            detail.setStringValue("ClosePrice", d.getString("ClosePrice"));
                            // Margin values flow from the stored row into the reply, so the
                            // dispatched detail carries the row's "MarginInitial_" and
                            // "OpenMarginRate".
                            d.setStringValue("MarginInitial_", detail.getString("MarginInitial_"));
                            d.setStringValue("OpenMarginRate", detail.getString("OpenMarginRate"));
                            OnKeyCloseActivity.dispatchCloseDetail(activity, d);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }
}
