package app.warning;

import gw.com.sdk.ui.sub_warning.WarningActivity;

import www.com.library.model.DataItemDetail;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class WarnDetailLoadConsumer implements Consumer<DataItemDetail>
{
    public final WarningActivity activity;

    public WarnDetailLoadConsumer(WarningActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail data) throws Exception
    {
        // With no price view there is nothing to refresh, so the detail is dropped.
        if(activity.warnPriceView==null) return;
        // Only details for this screen's own code id are kept; others are ignored. data must be
        // non-null.
        if(data.getInt("CodeId") == WarningActivity.getCodeId(activity))
        {
            activity.dataItem = data;
            activity.updatePriceView();
        }
    }
}
