/*
 * Refreshes the order-list position fragment according to the account type. Guest accounts get
 * empty state 0, with the list hidden and the empty text shown. Demo accounts get 4, and other
 * accounts get the fragment's status type unless it is -1. Every non-guest account then reloads
 * the list.
 */
package app.closing.listeners;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.closing.PositionFragment1;

public class PositionFragmentRefreshRunnable implements Runnable
{
    private final PositionFragment1 fragment;

    public PositionFragmentRefreshRunnable(PositionFragment1 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST)
        {
            fragment.showEmptyState(0);
            PositionFragment1.getRecyclerView(fragment).setVisibility(View.GONE);
            PositionFragment1.getEmptyTextView(fragment).setVisibility(View.VISIBLE);

            // The empty animation is hidden only while the refresh animation is visible.
            if (PositionFragment1.getLoadingAnim(fragment) != null && PositionFragment1.getRefreshAnim(fragment).getVisibility() == View.VISIBLE)
            {
                PositionFragment1.getEmptyAnim(fragment).setVisibility(View.GONE);
            }
        } else
        {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO)
            {
                // The demo check comes first, so a demo account always shows state 4 whatever
                // status type is stored, in line with AccountTypeConsumer.
                fragment.showEmptyState(4);
            } else if (PositionFragment1.getStatusType(fragment) != -1)
            {
                // A status type of -1 skips this call and leaves whatever empty state was last
                // shown.
                fragment.showEmptyState(PositionFragment1.getStatusType(fragment));
            }

            // 展示列表数据
            fragment.refreshList();
        }
    }
}
