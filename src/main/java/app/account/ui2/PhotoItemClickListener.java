/*
 * Toggles a photo's selection when its tile is clicked. A selected path is removed and unchecked.
 * An unselected one is added and checked, unless the adapter already holds maxCount paths. In that
 * case a toast shows the limit and the click ends without notifying. Otherwise the adapter's
 * listener receives the position and path.
 */
package app.account.ui2;

import android.view.View;
import android.widget.Toast;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import java.util.Locale;

public class PhotoItemClickListener implements View.OnClickListener {
    public final PhotoGridAdapter.PhotoHolder holder;
    public final String path;
    public final int position;
    public PhotoItemClickListener(PhotoGridAdapter.PhotoHolder h, String path, int p){
        holder = h;
        this.path = path;
        position = p;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.selectedItems.contains(path)) {
            holder.adapter.selectedItems.remove(path);
            holder.setChecked(false);
        } else {
            // For example, with maxCount 3 and three paths selected, a fourth click only shows the
            // toast; deselecting one first frees a slot.
            if (holder.adapter.selectedItems.size() >= PhotoGridAdapter.getMaxCount(holder.adapter)) {
                String tips = AppMain.getAppString(R.string.feedback_over_max);
                Toast.makeText(AppMain.getApp(), String.format(Locale.getDefault(), tips, PhotoGridAdapter.getMaxCount(holder.adapter)), Toast.LENGTH_SHORT).show();
                return;
            }
            holder.adapter.selectedItems.add(path);
            holder.setChecked(true);
        }

        if (PhotoGridAdapter.getListener(holder.adapter) != null) {
            PhotoGridAdapter.getListener(holder.adapter).onItemClick(holder.adapter, position, path);
        }
    }
}
