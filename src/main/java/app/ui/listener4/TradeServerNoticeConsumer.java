/*
 * Sends each Boolean trade server status from a stream to a BaseActivity's onTradeServerNotice.
 */
package app.ui.listener4;

import gw.com.sdk.ui.BaseActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class TradeServerNoticeConsumer implements Consumer<Boolean> {
    /**
     * The activity is fixed at construction, so every status goes to that same activity.
     */
    private final BaseActivity activity;

    public TradeServerNoticeConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Boolean status) throws Exception {
        // Passes each received status unchanged to the activity's onTradeServerNotice.
        activity.onTradeServerNotice(status);
    }
}
