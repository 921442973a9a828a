/*
 * RxJava consumer that applies a received property detail to PropertyActivity. It sets the
 * selected zone from the "selectZone" entry first, then hands over the detail and refreshes. A
 * null result does nothing.
 */
package app.chart.dialog;

import gw.com.sdk.ui.tab2_sub_chart.PropertyActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class PropertyDataConsumer implements Consumer<DataItemDetail> {
    public final PropertyActivity activity;

    public PropertyDataConsumer(PropertyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail res) throws Exception {
        if (res != null) {
            PropertyActivity.setSelectedZone(activity, res.getInt("selectZone"));
            PropertyActivity.onDetailReceived(activity, res);
            PropertyActivity.refreshData(activity);
        }
    }
}
