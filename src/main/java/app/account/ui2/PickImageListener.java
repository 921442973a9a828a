/*
 * Connects the feedback screen's image strip to the activity. The add tile starts photo picking,
 * and an image click removes that path from the activity's selected paths. A count change opens
 * PreviewActivity with a copy of the selected paths.
 */
package app.account.ui2;

import android.content.Intent;

import gw.com.sdk.ui.tab5_main.FeedbackActivity;
import gw.com.sdk.ui.tab5_main.PreviewActivity;
import gw.com.sdk.ui.views.PickImageView;
import gw.com.sdk.ui.views.PickedImageItem;

import java.util.ArrayList;

public class PickImageListener implements PickImageView.OnPickImageListener {
    public final FeedbackActivity activity;
    public PickImageListener(FeedbackActivity a){
        activity = a;
    }

    @Override
    public void onAddClick(PickImageView pickImageView) {
        FeedbackActivity.pickPhoto(activity);
    }

    @Override
    public void onImageClick(PickImageView pickImageView, PickedImageItem item, String path) {
        FeedbackActivity.getSelectedPaths(activity).remove(path);
    }

    @Override
    public void onCountChanged(PickImageView pickImageView, int count) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        // The paths are copied into an ArrayList because putStringArrayListExtra needs one; the
        // count is passed as the index to show, and the result comes back under request code 24.
        ArrayList<String> paths = new ArrayList<>(FeedbackActivity.getSelectedPaths(activity));
        intent.putStringArrayListExtra("image_path", paths);
        intent.putExtra("image_index", count);
        activity.startActivityForResult(intent, 24);
    }
}
