/*
 * One-method callback that receives a BaseDialog in onDismiss.
 */
package app.dialog;

import gw.com.sdk.ui.dialog.BaseDialog;

public interface DialogCallback {

    void onDismiss(BaseDialog dialog);
}
