/*
 * Consumer for a position warning refresh event. It ignores its Bundle and only switches the
 * fragment to its no-data view through showNoDataOf.
 */
package app.warning;

import android.os.Bundle;

import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 合约预警-刷新
 */
public class PositionWarnRefreshConsumer implements Consumer<Bundle> {
    public final PositionWarnFragment fragment;

    public PositionWarnRefreshConsumer(PositionWarnFragment positionWarnFragment) {
        this.fragment = positionWarnFragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        PositionWarnFragment.showNoDataOf(fragment);
    }
}
