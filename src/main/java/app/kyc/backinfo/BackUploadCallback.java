package app.kyc.backinfo;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment1;
import gw.com.sdk.ui.kyc.bean.UploadBean;

import app.common.ToastUtil;
import app.presenter.SessionRequest;

import www.com.library.interfaces.ReqCallBack;

public class BackUploadCallback implements ReqCallBack {

    public final BackUploadTask owner;

    public BackUploadCallback(BackUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onReqFailed(String msg) {
        // On failure the submit button is restored and the message from the request is shown.
        owner.fragment.restoreSubmitButton();
        ToastUtil.showToast(UserBackInfoFragment1.getHostActivity(owner.fragment), msg);
    }

    @Override
    public void onReqSuccess(Object result) {
        // The returned id goes into slot 1 (back) before submitIfReady runs. A parse error
        // leaves the slot unchanged and is shown as a failure.
        try {
            UploadBean bean = SessionRequest.gson.fromJson(result.toString(), UploadBean.class);
            owner.fragment.fileIds[1] = bean.data;
            UserBackInfoFragment1.submitIfReady(owner.fragment);
        } catch (Exception e) {
            onReqFailed("服务器错误");
        }
    }
}
