/*
 * Opens the folder chooser popup for the image picker. The popup is built on the first click with
 * the fragment's folder adapter and a FolderItemListener, and the same popup is reused on later
 * clicks.
 */
package app.ui.picker;

import android.view.View;

import com.kf5.sdk.system.image.ImageSelectorFragment;

import app.ui.filedir.FileDirPopup;

public class FolderButtonListener implements View.OnClickListener {
    public final ImageSelectorFragment fragment;

    public FolderButtonListener(ImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Creating the popup once keeps a single adapter binding and selection listener across
        // clicks.
        if (ImageSelectorFragment.getFolderPopup(fragment) == null) {
            ImageSelectorFragment.setFolderPopup(fragment,
                    new FileDirPopup(fragment.getActivity(), ImageSelectorFragment.getCategoryView(fragment)));
            ImageSelectorFragment.getFolderPopup(fragment).setAdapter(ImageSelectorFragment.getFolderAdapter(fragment));
            ImageSelectorFragment.getFolderPopup(fragment).setItemSelectListener(new FolderItemListener(this));
        }
        ImageSelectorFragment.getFolderPopup(fragment).show();
    }
}
