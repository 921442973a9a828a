/*
 * Runnable that resolves the back image Uri of UserCardFragment1 to a file and stores its absolute
 * path at index 1 of localFilePaths. It then uploads that path through the fragment's presenter,
 * and BackUploadCallback handles the reply.
 */
package app.kyc.card.listener;

import android.app.Activity;

import gw.com.sdk.ui.kyc.card.UserCardFragment1;

import java.io.File;

import app.util2.ImageUtil;

public class BackUploadTask implements Runnable {

    public final UserCardFragment1 fragment;

    public BackUploadTask(UserCardFragment1 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        Activity hostActivity = fragment.getActivity();
        File file = ImageUtil.getFileFromUri(hostActivity, fragment.backUri);
        // If the presenter, the Uri or the file is null, nothing is uploaded and no callback runs.
        if (fragment.presenter != null && fragment.backUri != null && file != null) {
            fragment.localFilePaths[1] = file.getAbsolutePath();
            fragment.presenter.uploadFile(fragment.getActivity(), fragment.localFilePaths[1],
                    new BackUploadCallback(this));
        }
    }
}
