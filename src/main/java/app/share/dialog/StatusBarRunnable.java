/*
 * Applies the status bar style (colour, dark icons, fitsSystemWindows) for the screenshot share
 * dialog through ImmersionBar.
 */
package app.share.dialog;

import com.app.sdk.R;

import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.ui.sharesdk.dialog.ViewScreenShotSharedDialog;

public class StatusBarRunnable implements Runnable {
    public final ViewScreenShotSharedDialog dialog;
    public StatusBarRunnable(ViewScreenShotSharedDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // Skips the styling when the host activity is null or finishing, which can be the case by
        // the time a posted runnable runs.
        if (dialog.getActivity() != null && !dialog.getActivity().isFinishing())
            ImmersionBar.with(dialog).statusBarColor(R.color.color_e).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }
}
