/*
 * First half of the screenshot share: a click shows a loading dialog and posts
 * ScreenShotSaveRunnable on the share button to run 200 ms later.
 */
package app.share.dialog;

import android.view.View;

import gw.com.sdk.ui.sharesdk.dialog.ViewScreenShotSharedDialog;

import www.com.library.view.LoadingDialog;

public class ScreenShotShareClickListener implements View.OnClickListener {


    public final ViewScreenShotSharedDialog dialog;

    public ScreenShotShareClickListener(ViewScreenShotSharedDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        LoadingDialog.show(dialog.getActivity(), "", "");
        // The capture therefore runs in a later message on the UI thread, not inside this click
        // handler.
        dialog.shareButton.postDelayed(new ScreenShotSaveRunnable(this), 200);
    }
}
