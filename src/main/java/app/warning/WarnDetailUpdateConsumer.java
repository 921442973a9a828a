package app.warning;

import gw.com.sdk.ui.sub_warning.WarningActivity;

import www.com.library.model.DataItemDetail;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class WarnDetailUpdateConsumer implements Consumer<DataItemDetail>
{
    public final WarningActivity activity;

    public WarnDetailUpdateConsumer(WarningActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail data)throws Exception
    {
        // With no price view there is nothing to refresh, so the update is dropped.
        if(activity.warnPriceView==null) return;
        // Only updates for this screen's own code id are kept; others are ignored. data must be
        // non-null.
        if(data.getInt("CodeId") == WarningActivity.getCodeId(activity))
        {
            activity.dataItem = data;
            activity.updatePriceView();
        }
    }
}
