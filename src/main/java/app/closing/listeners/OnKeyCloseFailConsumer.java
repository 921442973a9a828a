package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.OnKeyCloseActivity;

import app.config2.TrajectoryRecorder;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * Handles a one-click close failure for the current request, either for the whole request or for
 * one row.
 */
public class OnKeyCloseFailConsumer implements Consumer<Bundle>
{
    private final OnKeyCloseActivity activity;

    public OnKeyCloseFailConsumer(OnKeyCloseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception
    {
        Logger.i("OnKeyCloseActivity 一键平仓失败");
        if (bundle == null){
            return;
        }

        int iNotification = bundle.getInt("iNotification");
        // Only failures whose "iNotification" equals the fragment's seqNo (its request sequence
        // number) are handled. Others are ignored.
        if (OnKeyCloseActivity.getCloseFragment(activity) == null || iNotification != OnKeyCloseActivity.getCloseFragment(activity).seqNo){
            return;
        }

        TrajectoryRecorder.getInstance().record("result_fail", false, true);

        final int id = bundle.getInt("id");
        int errCode = bundle.getInt("iValue");
        // An "id" of 0 means the whole request failed and is reported by onOrderError. Any other
        // id marks that one row failed.
        if (id == 0) {
            if (OnKeyCloseActivity.getCloseFragment(activity) != null) {
                OnKeyCloseActivity.getCloseFragment(activity).onOrderError(errCode);
            }
        } else {
            DataItemDetail detail = OnKeyCloseActivity.getCloseFragment(activity).getItemById(id);
            if (detail != null) {
                // The count rises only for rows found. onPriceUpdate gets the running count of
                // rows failed so far, with status 2 and the "iValue" error code.
                OnKeyCloseActivity.addCloseCount(activity, 1);
                detail.setStringValue("errorCode", errCode + "");
                detail.setIntValue("close_status", 2);
                if (OnKeyCloseActivity.getCloseFragment(activity) != null) {
                    OnKeyCloseActivity.getCloseFragment(activity).onPriceUpdate(id, OnKeyCloseActivity.getCloseCount(activity));
                }
            }
        }
    }
}
