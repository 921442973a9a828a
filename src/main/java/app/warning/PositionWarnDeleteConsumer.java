/*
 * Runs when a position warning delete succeeds and ignores the Bundle it is given. It toasts the
 * success text, scrolls the list back to the top and reloads it.
 */
package app.warning;

import android.os.Bundle;

import com.app.sdk.R;

import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

import app.common.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 合约预警-删除
 */
public class PositionWarnDeleteConsumer implements Consumer<Bundle> {
    public final PositionWarnFragment fragment;


    public PositionWarnDeleteConsumer(PositionWarnFragment positionWarnFragment) {
        this.fragment = positionWarnFragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {

        // The toast is shown on activityOf, while the text comes from hostActivity's resources.
        ToastUtil.showToast(PositionWarnFragment.activityOf(fragment), PositionWarnFragment.hostActivity(fragment).getString(R.string.delete_success));
        fragment.recyclerView.smoothScrollToPosition(0);
        fragment.refreshList();

    }
}
