package app.kyc.card.listener;

import android.content.Context;

import gw.com.sdk.ui.kyc.bean.UploadBean;
import gw.com.sdk.ui.kyc.card.UserCardFragment1;

import app.common.ToastUtil;

import www.com.library.interfaces.ReqCallBack;

/**
 * Back-image counterpart of FrontUploadCallback, writing slot 1 of filePaths instead of slot 0.
 */
public class BackUploadCallback implements ReqCallBack {

    private final BackUploadTask uploader;

    public BackUploadCallback(BackUploadTask uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onReqFailed(String msg) {
        Context hostContext = UserCardFragment1.getHostActivity(uploader.fragment);
        ToastUtil.showToast(hostContext, msg);
        uploader.fragment.resetSubmitButton();
    }

    @Override
    public void onReqSuccess(Object object) {
        try {
            UploadBean uploadBean = uploader.fragment.gson.fromJson(object.toString(), UploadBean.class);
            // Index 1 holds the back image's server path. A null response or parse error is
            // caught, printed and shown as a failure, and the submit skipped.
            uploader.fragment.filePaths[1] = uploadBean.data;
            UserCardFragment1.submitFromActivity(uploader.fragment);
        } catch (Exception e) {
            e.printStackTrace();
            onReqFailed("服务器错误");
        }
    }
}
