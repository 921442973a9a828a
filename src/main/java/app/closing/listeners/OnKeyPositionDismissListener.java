/*
 * Dismisses the guide dialog held by the host layout listener's activity and clears that
 * reference.
 */
package app.closing.listeners;

import www.com.library.view.BtnClickListener;

public class OnKeyPositionDismissListener implements BtnClickListener
{
    private final OnKeyPositionLayoutListener host;

    public OnKeyPositionDismissListener(OnKeyPositionLayoutListener host)
    {
        this.host = host;
    }

    @Override
    public void onBtnClick(int buttonId)
    {
        host.activity.guideDialog.dismiss();
        // Nulling the field after dismissing means the activity no longer holds the dismissed
        // dialog.
        host.activity.guideDialog = null;
    }
}
