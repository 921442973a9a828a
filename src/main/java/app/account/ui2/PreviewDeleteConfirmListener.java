/*
 * Deletes the shown image from the preview pager after confirmation. The path moves from the image
 * list to the selected list, the pager gets a new adapter, and the title shows the new position
 * and count. Deleting the last image closes the activity.
 */
package app.account.ui2;

import android.view.View;

import gw.com.sdk.ui.dialog.DeleteConfirmDialog;
import gw.com.sdk.ui.tab5_main.PreviewActivity;

import java.util.Locale;

public class PreviewDeleteConfirmListener implements DeleteConfirmDialog.DeleteListener {
    public final PreviewActivity previewActivity;

    public PreviewDeleteConfirmListener(PreviewActivity activity) {
        previewActivity = activity;
    }

    @Override
    public void onDeleteClick(DeleteConfirmDialog dialog, View deleteBtn) {
        int currentPosition = previewActivity.viewPager.getCurrentItem();
        // The bounds check skips removal when the list is null or the index is past its end; the
        // pager is still rebuilt.
        if (PreviewActivity.getImagePaths(previewActivity) != null &&
                PreviewActivity.getImagePaths(previewActivity).size() > currentPosition) {
            String deletedPath = PreviewActivity.getImagePaths(previewActivity).remove(currentPosition);
            PreviewActivity.getSelectedPaths(previewActivity).add(deletedPath);
            if (PreviewActivity.getImagePaths(previewActivity).isEmpty()) {
                previewActivity.finish();
                return;
            }
        }
        previewActivity.viewPager.setAdapter(previewActivity.new PreviewPagerAdapter());
        // Restoring the old index shows the following image. For example, removing index 2 of 4
        // leaves 3 images, and the former index 3 appears at 2 with the title 3/3.
        previewActivity.viewPager.setCurrentItem(currentPosition);
        previewActivity.titleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d",
                previewActivity.viewPager.getCurrentItem() + 1,
                PreviewActivity.getImagePaths(previewActivity).size()));
    }
}
