/*
 * Applies a folder choice to the image grid. Position 0 restarts loader 0 to query all images and
 * restores the camera cell setting. Other positions give the chosen folder's cached images
 * straight to the adapter without a query, keep earlier picks marked and hide the camera cell.
 * Either way the grid scrolls back to the top.
 */
package app.ui.picker;

import android.widget.AdapterView;

import com.app.sdk.R;
import com.kf5.sdk.system.image.ImageSelectorFragment;

import app.ui.picker.model.ImageFolder;

public class FolderSelectRunnable implements Runnable {
    public final FolderItemListener outer;
    public final int position;
    public final AdapterView parentView;

    public FolderSelectRunnable(FolderItemListener outer, int position, AdapterView parentView) {
        this.outer = outer;
        this.position = position;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        if (position == 0) {
            // first entry: all images
            outer.outer.fragment.getActivity().getSupportLoaderManager().restartLoader(
                    0,
                    null,
                    ImageSelectorFragment.getLoaderCallbacks(outer.outer.fragment));
            ImageSelectorFragment.getCategoryView(outer.outer.fragment).setText(R.string.kf5_photo_all);
            if (ImageSelectorFragment.isShowCamera(outer.outer.fragment)) {
                ImageSelectorFragment.getImageAdapter(outer.outer.fragment).setShowCamera(true);
            } else {
                ImageSelectorFragment.getImageAdapter(outer.outer.fragment).setShowCamera(false);
            }
        } else {
            ImageFolder folder = (ImageFolder)parentView.getAdapter().getItem(position);
            if (null != folder) {
                ImageSelectorFragment.getImageAdapter(outer.outer.fragment).setData(folder.images);
                ImageSelectorFragment.getCategoryView(outer.outer.fragment).setText(folder.name);
                // Re-applies the earlier picks so images already chosen stay checked in the new
                // folder's grid.
                if (ImageSelectorFragment.getResultList(outer.outer.fragment)!=null &&
                        ImageSelectorFragment.getResultList(outer.outer.fragment).size()>0) {
                    ImageSelectorFragment.getImageAdapter(outer.outer.fragment).setDefaultSelected(ImageSelectorFragment.getResultList(outer.outer.fragment));
                }
            }
            // The camera cell is hidden for any folder position, even when the folder is null.
            ImageSelectorFragment.getImageAdapter(outer.outer.fragment).setShowCamera(false);
        }
        // Scrolls to the top so the new list starts from its first cell.
        ImageSelectorFragment.getGridView(outer.outer.fragment).smoothScrollToPosition(0);
    }
}
