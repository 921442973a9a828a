/*
 * Button callback that closes the screenshot share dialog; the position passed in is ignored, so
 * every button routed here dismisses it.
 */
package app.share.dialog;

import gw.com.sdk.ui.sharesdk.dialog.ViewScreenShotSharedDialog;

import www.com.library.view.BtnClickListener;

public class ScreenShotDismissListener implements BtnClickListener{

    public final ViewScreenShotSharedDialog dialog;

    public ScreenShotDismissListener(ViewScreenShotSharedDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick(int position)
    {
        dialog.dismiss();
    }
}
