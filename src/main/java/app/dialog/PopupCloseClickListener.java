/*
 * Passes the close icon id to the popup's own click listener and then dismisses the popup, so that
 * listener runs before the dialog closes.
 */
package app.dialog;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;

public class PopupCloseClickListener implements View.OnClickListener {
    public final PopupDoubleBtnDialog dialog;

    public PopupCloseClickListener(PopupDoubleBtnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.clickListener.onBtnClick(R.id.icon_view_close);
        dialog.dismiss();
    }
}
