package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import www.com.library.app.Logger;

import k.c.b.f_2;
import k.c.f.g_2;

public class ProfitConsumer implements g_2<Boolean>{

    public final MainActivity activity;

    public ProfitConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 Boolean isProfit) throws Exception {
        Logger.i(MainActivity.getTag(activity), "isProfit=" + isProfit);
        // The emitted flag is logged and then passed straight on to decide which dialog the
        // activity shows.
        activity.showDialogByStatus(activity, isProfit);
    }

}
