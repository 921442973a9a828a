package app.warning;

import android.view.View;

import gw.com.sdk.ui.adapter.BaseQuickAdapter;
import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

public class PriceWarnItemClickListener implements BaseQuickAdapter.d_2 {
    public final PriceWarnFragment fragment;

    public PriceWarnItemClickListener(PriceWarnFragment priceWarnFragment) {
        this.fragment = priceWarnFragment;
    }

    /**
     * Item clicks are accepted but do nothing here.
     */
    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
    }
}
