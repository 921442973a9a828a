/*
 * RxJava consumer that logs the profit flag and passes it, together with the activity itself, to
 * showDialogByStatus.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import www.com.library.app.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ProfitConsumer implements Consumer<Boolean>{

    public final MainActivity activity;

    public ProfitConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Boolean isProfit) throws Exception {
        Logger.i(MainActivity.getTag(activity), "isProfit=" + isProfit);
        activity.showDialogByStatus(activity, isProfit);
    }

}
