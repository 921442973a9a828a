/*
 * Cancel button handler for the one-key close dialog: it dismisses the dialog unless CommonUtils
 * reports the click as a fast double click, which is ignored.
 */
package app.closing.listeners;

import android.view.View;

import www.com.library.util.CommonUtils;

public class OneKeyCancelClickListener implements View.OnClickListener {

    public final OneKeyCloseDialog dialog;

    public OneKeyCancelClickListener(OneKeyCloseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        dialog.dismiss();
    }
}
