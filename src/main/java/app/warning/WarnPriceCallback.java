package app.warning;

import gw.com.sdk.ui.sub_warning.WarnPriceView;
import gw.com.sdk.ui.sub_warning.WarningActivity;

public class WarnPriceCallback implements WarnPriceView.PriceChangeListener
{
    public final WarningActivity activity;

    public WarnPriceCallback(WarningActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPriceChanged()
    {
        // On every price change the check runs first, then the price view is redrawn.
        activity.checkInputPrice();
        activity.updatePriceView();
    }
}
