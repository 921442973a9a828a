/*
 * Delayed second half of the screenshot share: hides the loading indicator, then captures
 * shareToFriendLayout and passes the bitmap to ShareUtil.
 */
package app.share.dialog;

import app.share.ShareUtil;

import www.com.library.view.LoadingDialog;

public class ScreenShotSaveRunnable implements Runnable {

    public final ScreenShotShareClickListener owner;

    public ScreenShotSaveRunnable(ScreenShotShareClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            // Hiding first means the indicator is gone even when capture or sharing throws, since
            // any exception is swallowed below.
            LoadingDialog.hideLoading();
            ShareUtil.shareBitmap(owner.dialog.getActivity(), owner.dialog.captureView(owner.dialog.shareToFriendLayout), "");
        }
        catch (Exception e)
        {
        }
    }
}
