/*
 * Reloads the items of the given RecordFilterPopView each time it is run.
 */
package app.report.popview.listener;

import gw.com.sdk.ui.tab3_sub_report.popview.RecordFilterPopView;

public class RecordFilterDismissRunnable implements Runnable {

    public final RecordFilterPopView view;

    public RecordFilterDismissRunnable(RecordFilterPopView view) {
        this.view = view;
    }

    @Override
    public void run() {
        RecordFilterPopView.reloadItems(view);
    }
}
