/*
 * Single-method callback that receives a RecyclerView holder to act on.
 */
package app.chart.recycler;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {
    /**
     * RV子条目Holder回调
     */
    void onHolderBound(RecyclerView.ViewHolder holder);
}
