/*
 * Listens for a log upload. On either result it closes the dialog it was given and shows a success
 * or failure toast on the stored context; the owner reference is kept but not read here.
 */
package app.config2;

import android.content.Context;

import gw.com.sdk.recovery.RecoveryManager;

import www.com.library.view.LoadingDialog;

import app.common.ToastUtil;

public class LogUploadListener implements RecoveryManager.UploadListener {
    public final SettingsPresenter owner;
    public final LoadingDialog dialog;
    public final Context context;

    public LogUploadListener(SettingsPresenter owner, LoadingDialog dialog, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onFailure() {
        dialog.dismiss();
        ToastUtil.showToast(context, "日志上传失败");
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
        ToastUtil.showToast(context, "日志上传成功");
    }
}
