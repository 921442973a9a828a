/*
 * Loads a selected contract into the warning editor. The DataItemDetail's CodeId and selectZone
 * are stored on the activity, the price input is cleared, the trade parameters and the symbol are
 * refreshed, and that contract's position warning info is requested.
 */
package app.warning;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.sub_warning.WarningActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

/**
 * 预警-详情
 */
public class WarningDetailConsumer implements Consumer<DataItemDetail> {
    public final WarningActivity activity;

    public WarningDetailConsumer(WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail dataItemDetail) throws Exception {
        if (dataItemDetail != null) {
            WarningActivity.setCodeId(activity, dataItemDetail.getInt("CodeId"));
            WarningActivity.setSelectZone(activity, dataItemDetail.getInt("selectZone"));
            activity.dataItem = dataItemDetail;
            activity.warnPriceView.setPoint("");
            //价格设为空
            activity.warnPriceView.pointInput.setText("");
            activity.loadTradeParams();
            WarningActivity.refreshSymbol(activity);
            // The request number is taken from the shared GTSDataListener.curSeq counter, which is
            // then incremented, and it is kept on the activity as well as sent with
            // GetOnePosWarningInfo.
            activity.requestSeq = GTSDataListener.curSeq++;
            AppTerminal.instance().GetOnePosWarningInfo(WarningActivity.getSymbolName(activity), activity.requestSeq);
        }
    }
}
