/*
 * One-method callback that receives a BaseDialog in onPreDismiss.
 */
package app.dialog;

import gw.com.sdk.ui.dialog.BaseDialog;

public interface DialogResultCallback {

    void onPreDismiss(BaseDialog dialog);
}
