/*
 * Copies the dialog's link to the clipboard, shows a success toast on the host activity and closes
 * the dialog.
 */
package app.share.dialog;

import android.text.TextUtils;
import android.view.View;

import com.app.sdk.R;

import app.ui.common.TextFormatUtil;

import www.com.library.dialog.ToastPopWindow;

public class CopyLinkListener implements View.OnClickListener
{
    public final ShareCopyDialog dialog;
    public CopyLinkListener(ShareCopyDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view)
    {
        // TextUtils.isEmpty treats null and "" alike; with no link the click does nothing and the
        // dialog stays open.
        if (!TextUtils.isEmpty(ShareCopyDialog.getLink(dialog)))
        {
            TextFormatUtil.copyToClipboard(ShareCopyDialog.getLink(dialog));
            new ToastPopWindow(ShareCopyDialog.getHostActivity(dialog), dialog.getContext().getResources().getString(R.string.app_share_copy_success_2)).show();
            dialog.dismiss();
        }

    }
}
