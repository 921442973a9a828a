/*
 * Runnable that compresses the chosen front image into a file, stores its path in slot 0 of
 * filePaths and uploads it. FrontUploadCallback receives the upload result.
 */
package app.kyc.backinfo;

import android.content.Context;

import app.util2.ImageUtil;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment1;

import java.io.File;

public class FrontUploadTask implements Runnable {

    public final UserBackInfoFragment1 fragment;

    public FrontUploadTask(UserBackInfoFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.getActivity();
        File file = ImageUtil.compressUriToFile(context, fragment.frontUri);
        // Only the presenter and the compressed file are checked; if either is null, nothing is
        // uploaded and no callback runs.
        if (fragment.presenter != null && file != null) {
            fragment.filePaths[0] = file.getAbsolutePath();
            fragment.presenter.uploadFile(fragment.getActivity(), fragment.filePaths[0], new FrontUploadCallback(this));
        }
    }
}
