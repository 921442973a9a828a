/*
 * Reload button listener that reloads the price warning list through refreshList, as pull refresh
 * and a successful delete also do.
 */
package app.warning;

import android.view.View;

import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

public class PriceWarnReloadClickListener implements View.OnClickListener {
    public final PriceWarnFragment fragment;

    public PriceWarnReloadClickListener(PriceWarnFragment priceWarnFragment) {
        fragment = priceWarnFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshList();
    }
}
