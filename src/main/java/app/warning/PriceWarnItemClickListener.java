/*
 * Item click listener for the price warning list that holds a fragment reference but has an empty
 * handler, so row taps have no effect.
 */
package app.warning;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

public class PriceWarnItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final PriceWarnFragment fragment;

    public PriceWarnItemClickListener(PriceWarnFragment priceWarnFragment) {
        this.fragment = priceWarnFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
