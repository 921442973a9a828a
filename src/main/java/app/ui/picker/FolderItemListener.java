/*
 * When a folder row is picked, marks it selected in the folder adapter at once, then posts a
 * FolderSelectRunnable 100 ms later to switch the image grid to that folder.
 */
package app.ui.picker;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.kf5.sdk.system.image.ImageSelectorFragment;

import app.ui.filedir.FileDirPopup;

public class FolderItemListener implements FileDirPopup.FileDirSelectListener {
    public final FolderButtonListener outer;

    public FolderItemListener(FolderButtonListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemPicked(AdapterView<?> parent, View view, int position, long id) {
        ImageSelectorFragment.getFolderAdapter(outer.fragment).setSelectIndex(position);
        new Handler().postDelayed(new FolderSelectRunnable(this, position, parent), 100);
    }
}
