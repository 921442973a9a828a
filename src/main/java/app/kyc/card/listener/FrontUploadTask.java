/*
 * Runnable that resolves the front image Uri of UserCardFragment1 to a file and stores its
 * absolute path at index 0 of localFilePaths. It then uploads that path through the fragment's
 * presenter, and FrontUploadCallback handles the reply.
 */
package app.kyc.card.listener;

import android.app.Activity;

import gw.com.sdk.ui.kyc.card.UserCardFragment1;

import java.io.File;

import app.util2.ImageUtil;

public class FrontUploadTask implements Runnable {

    public final UserCardFragment1 fragment;

    public FrontUploadTask(UserCardFragment1 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        Activity hostActivity = fragment.getActivity();
        File file = ImageUtil.getFileFromUri(hostActivity, fragment.frontUri);
        // Only the presenter and the resolved file are checked; if either is null, nothing is
        // uploaded and no callback runs.
        if (fragment.presenter != null && file != null) {
            fragment.localFilePaths[0] = file.getAbsolutePath();
            fragment.presenter.uploadFile(fragment.getActivity(), fragment.localFilePaths[0],new FrontUploadCallback(this));
        }
    }
}
