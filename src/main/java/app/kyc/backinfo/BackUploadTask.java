/*
 * Runnable that compresses the chosen back image into a file, stores its path in slot 1 of
 * filePaths and uploads it. BackUploadCallback receives the upload result.
 */
package app.kyc.backinfo;

import android.content.Context;

import app.util2.ImageUtil;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment1;

import java.io.File;

public class BackUploadTask implements Runnable {

   public final UserBackInfoFragment1 fragment;

    public BackUploadTask(UserBackInfoFragment1 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        Context context = fragment.getActivity();
        File m = ImageUtil.compressUriToFile(context, fragment.backUri);
        // When the presenter, the URI or the compressed file is null, nothing is uploaded and no
        // callback runs.
        if (fragment.presenter != null && fragment.backUri != null && m != null) {
            fragment.filePaths[1] = m.getAbsolutePath();
            fragment.presenter.uploadFile(fragment.getActivity(), fragment.filePaths[1], new BackUploadCallback(this));
        }
    }
}
