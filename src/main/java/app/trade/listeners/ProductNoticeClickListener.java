/*
 * Forwards a click to the notice view's close click listener when one is set; otherwise the click
 * is ignored.
 */
package app.trade.listeners;

import android.view.View;

import gw.com.sdk.ui.tab3_main.ProductNoticeView;

public class ProductNoticeClickListener implements View.OnClickListener
{
    private final ProductNoticeView view;

    public ProductNoticeClickListener(ProductNoticeView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View view)
    {
        if (ProductNoticeView.getCloseClickListener(this.view) != null)
        {
            // The clicked view is passed on, not the ProductNoticeView this listener was built
            // with.
            ProductNoticeView.getCloseClickListener(this.view).onClick(view);
        }
    }
}
