/*
 * Callbacks for selecting, moving and clearing a dragged RecyclerView item, each given the adapter
 * position. A move reports both the source and target holders with their positions.
 */
package app.ui.listener4.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragListener {
    void onItemCleared(RecyclerView.ViewHolder viewHolder, int position);

    void onItemMoved(RecyclerView.ViewHolder viewHolder1, int position1, RecyclerView.ViewHolder viewHolder2, int position2);

    void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);
}
