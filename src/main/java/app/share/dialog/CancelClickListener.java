/*
 * Click listener that dismisses the ShareCopyDialog it was built with; the dialog attaches it to
 * its cancel text.
 */
package app.share.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final ShareCopyDialog dialog;
    public CancelClickListener(ShareCopyDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
