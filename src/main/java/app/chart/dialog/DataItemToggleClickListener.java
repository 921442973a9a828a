/*
 * Click handler for a property row that toggles a boolean expand flag stored in detail under key.
 * It swaps the arrow icon and shows or hides arrowLayout to match the new flag.
 */
package app.chart.dialog;

import com.app.sdk.R;

import gw.com.sdk.ui.tab2_sub_chart.PropertyActivity;

import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;

public class DataItemToggleClickListener implements android.view.View.OnClickListener {
    public final PropertyActivity.DataAdapter adapter;
    public final DataItemDetail detail;
    public final String key;
    public final PropertyActivity.DataAdapter.PropertyViewHolder holder;

    public DataItemToggleClickListener(PropertyActivity.DataAdapter adapter, DataItemDetail detail, String key, PropertyActivity.DataAdapter.PropertyViewHolder holder) {
        this.adapter = adapter;
        this.detail = detail;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public void onClick(android.view.View v) {
        // Taps that isFastDoubleClick reports as too quick are ignored, so a double tap cannot
        // flip the row twice.
        if (CommonUtils.isFastDoubleClick()) return;
        boolean expanded = detail.getBoolean(key);
        if (expanded) {
            detail.setBooleanValue(key, false);
            holder.arrowImage.setImageResource(R.mipmap.a_small_developdown);
            holder.arrowLayout.setVisibility(android.view.View.GONE);
        } else {
            detail.setBooleanValue(key, true);
            holder.arrowImage.setImageResource(R.mipmap.a_small_developup);
            holder.arrowLayout.setVisibility(android.view.View.VISIBLE);
        }
    }
}
