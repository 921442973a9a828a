/*
 * Refreshes the product-list position fragment according to the account type, in the same steps as
 * PositionFragmentRefreshRunnable. Guest accounts get empty state 0, with the list hidden and the
 * empty text shown. Demo accounts get 4, and other accounts get the stored status type unless it
 * is -1. Every non-guest account then reloads the list.
 */
package app.closing.listeners;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.closing.PositionProductFragment;

public class PositionProductRefreshRunnable implements Runnable
{
    private final PositionProductFragment fragment;

    public PositionProductRefreshRunnable(PositionProductFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST)
        {
            fragment.showEmptyState(0);
            PositionProductFragment.getRecyclerView(fragment).setVisibility(View.GONE);
            PositionProductFragment.getEmptyTextView(fragment).setVisibility(View.VISIBLE);

            // The empty animation is hidden only while the refresh animation is visible.
            if (PositionProductFragment.getLoadingAnim(fragment) != null && PositionProductFragment.getRefreshAnim(fragment).getVisibility() == View.VISIBLE)
            {
                PositionProductFragment.getEmptyAnim(fragment).setVisibility(View.GONE);
            }
        } else
        {
            // The demo test wins over the stored status type.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO)
            {
                fragment.showEmptyState(4);
            } else if (PositionProductFragment.getStatusType(fragment) != -1)
            {
                // -1 means no status type is applied here.
                fragment.showEmptyState(PositionProductFragment.getStatusType(fragment));
            }

            // 展示列表数据
            fragment.refreshList();
        }
    }
}
