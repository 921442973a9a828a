/*
 * Routes the feedback screen's two photo-source choices: picking an image opens the gallery, while
 * taking a photo first goes through FeedbackActivity's permission check.
 */
package app.account.ui2;

import android.view.View;

import gw.com.sdk.ui.dialog.SelectPhotoDialog;
import gw.com.sdk.ui.tab5_main.FeedbackActivity;

public class PhotoSourceListener implements SelectPhotoDialog.OnPhotoSourceListener {
    public final FeedbackActivity activity;
    public PhotoSourceListener(FeedbackActivity a){
        activity = a;
    }

    @Override
    public void onSelectImage(SelectPhotoDialog dialog, View view) {
        FeedbackActivity.launchGallery(activity);
    }

    @Override
    public void onTakePhoto(SelectPhotoDialog dialog, View view) {
        FeedbackActivity.checkPermissions(activity);
    }
}
