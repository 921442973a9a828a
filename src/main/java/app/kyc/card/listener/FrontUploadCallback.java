package app.kyc.card.listener;

import gw.com.sdk.ui.kyc.bean.UploadBean;
import gw.com.sdk.ui.kyc.card.UserCardFragment1;

import app.common.ToastUtil;

import www.com.library.interfaces.ReqCallBack;

public class FrontUploadCallback implements ReqCallBack {

    private final FrontUploadTask uploader;

    public FrontUploadCallback(FrontUploadTask uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onReqFailed(String msg) {
        // On failure the message is shown and the submit button reset.
        ToastUtil.showToast(UserCardFragment1.getHostActivity(uploader.fragment), msg);
        uploader.fragment.resetSubmitButton();
    }

    @Override
    public void onReqSuccess(Object object) {
        try {
            // Index 0 holds the front image's server path. A null response or parse error is
            // caught, the submit is skipped and the failure is shown.
            UploadBean uploadBean = uploader.fragment.gson.fromJson(object.toString(), UploadBean.class);
            uploader.fragment.filePaths[0] = uploadBean.data;
            UserCardFragment1.submitFromActivity(uploader.fragment);
        } catch (Exception e) {
            onReqFailed("服务器错误");
        }
    }
}
