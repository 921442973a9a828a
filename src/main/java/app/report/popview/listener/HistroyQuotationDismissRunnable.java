/*
 * Reloads the product list of the given history quotation pop view each time it is run.
 */
package app.report.popview.listener;

import gw.com.sdk.ui.tab3_sub_report.popview.HistroyQuotationPopView;

public class HistroyQuotationDismissRunnable implements Runnable {

    public final HistroyQuotationPopView view;

    public HistroyQuotationDismissRunnable(HistroyQuotationPopView view) {
        this.view = view;
    }

    @Override
    public void run() {
        HistroyQuotationPopView.reloadProducts(view);
    }
}
